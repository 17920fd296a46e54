/*
 * Drives one gallery block of the user center from two requests: CollOldDataCallback fills the
 * left half and CollOldShoesDataCallback fills the right half. Each callback sets its own fragment
 * flag from the result list and desc text, shows or hides its half container, fills its three
 * thumbnails from the first three results and calls judgeAllBackDataStatus. The shared header and
 * outer container, btn_gallery_old and rl_gallery_container_old, are shown by whichever callback
 * has data. They are hidden only when the other callback's flag is also false, and each callback
 * reads the other's flag as it stands when its own response arrives.
 */
package com.talravel.app.android._av7._view.user

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.talravel.app.android.R
import com.talravel.app.android.entity.CollectionItemBean
import com.talravel.app.android.entity.ErrorBean
import com.talravel.app.android.interf.CallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Owns isClothesPicCollectionDataBack and the left half (the gallery_left_*_old views); it reads
 * isShoesPicCollectionDataBack only to decide whether the shared views may be hidden.
 */
class CollOldDataCallback(private val fragment: UserCenterFragment) : CallBackListener<CollectionItemBean> {
    override fun onError(errorBean: ErrorBean?) {
        // A failed request never counts as data, so the section is hidden.
        fragment.isClothesPicCollectionDataBack = false
        // For example, if the right half has already reported data, its flag is true, so this
        // error hides only the left container and the shared header stays visible.
        if (!fragment.isShoesPicCollectionDataBack) {
            (fragment.requireView().findViewById<View>(R.id.btn_gallery_old) as RelativeLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.rl_gallery_container_old) as RelativeLayout?)?.visibility = View.GONE
        }
        (fragment.requireView().findViewById<View>(R.id.gallery_left_container_old) as LinearLayout?)?.visibility = View.GONE
        // Unlike onSuccess, the error path leaves the three left thumbnails as they were.
        fragment.judgeAllBackDataStatus()
    }

    /**
     * Sets the flag, updates visibility and calls the fragment before it loads the thumbnails;
     * because it uses requireView, the fragment's view must exist when it runs.
     */
    override fun onSuccess(itemBean: CollectionItemBean?) {
        // 描述含“没”“无”等字样时视为没有收藏内容
        fragment.isClothesPicCollectionDataBack = itemBean != null && itemBean.result != null && !itemBean.result.isEmpty() && itemBean.desc != null
                && !TextUtils.isEmpty(itemBean.desc) && !itemBean.desc.contains("没") && !itemBean.desc.contains("没有") && !itemBean.desc.contains("无") && !itemBean.desc.contains("暂无")
        // A true flag shows the shared views as well as the left container, whatever the right
        // half reported.
        if (fragment.isClothesPicCollectionDataBack) {
            (fragment.requireView().findViewById<View>(R.id.btn_gallery_old) as RelativeLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.rl_gallery_container_old) as RelativeLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.gallery_left_container_old) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            if (!fragment.isShoesPicCollectionDataBack) {
                (fragment.requireView().findViewById<View>(R.id.btn_gallery_old) as RelativeLayout?)?.visibility = View.GONE
                (fragment.requireView().findViewById<View>(R.id.rl_gallery_container_old) as RelativeLayout?)?.visibility = View.GONE
            }
            (fragment.requireView().findViewById<View>(R.id.gallery_left_container_old) as LinearLayout?)?.visibility = View.GONE
        }
        fragment.judgeAllBackDataStatus()
        // Any false flag clears all three slots even when result has items; for example, two
        // results with a desc containing "没" load empty strings into every left thumbnail.
        if (!fragment.isClothesPicCollectionDataBack || itemBean == null || itemBean.result == null || itemBean.result.isEmpty()) {
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_left_pic_old) as SimpleDraweeView, "")
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_top_pic_old) as SimpleDraweeView, "")
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_bottom_pic_old) as SimpleDraweeView, "")
        } else {
            // Slots fill in the order left, top, bottom: one result fills left, two fill left and
            // top, and three or more fill all three, so with five results items 3 and 4 are not
            // shown.
            if (itemBean.result.size == 1) {
                ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_left_pic_old) as SimpleDraweeView, itemBean.result[0].min_picture)
                ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_top_pic_old) as SimpleDraweeView, "")
                ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_bottom_pic_old) as SimpleDraweeView, "")
            } else if (itemBean.result.size == 2) {
                ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_left_pic_old) as SimpleDraweeView, itemBean.result[0].min_picture)
                ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_top_pic_old) as SimpleDraweeView, itemBean.result[1].min_picture)
                ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_bottom_pic_old) as SimpleDraweeView, "")
            } else {
                ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_left_pic_old) as SimpleDraweeView, itemBean.result[0].min_picture)
                ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_top_pic_old) as SimpleDraweeView, itemBean.result[1].min_picture)
                ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_bottom_pic_old) as SimpleDraweeView, itemBean.result[2].min_picture)
            }
        }
    }
}

/**
 * Mirror of CollOldDataCallback for the right half: it owns isShoesPicCollectionDataBack and the
 * gallery_right_*_old views, and it reads the left flag only before hiding the shared views. Views
 * are reached through fragment.view!!, so the fragment's view must exist whenever a callback runs.
 */
class CollOldShoesDataCallback(private val fragment: UserCenterFragment) :
    CallBackListener<CollectionItemBean> {
    override fun onSuccess(itemBean: CollectionItemBean?) {
        // desc is read with ?. so that a null itemBean gives a null desc here rather than an
        // exception before the null checks below.
        val desc = itemBean?.desc
        // Uses the same rule as the left half: at least one result, and a non-empty desc free of
        // the four listed substrings.
        fragment.isShoesPicCollectionDataBack =
            itemBean != null && itemBean.result != null
                    && itemBean.result.isNotEmpty() && desc != null &&
                    !TextUtils.isEmpty(desc) && !desc.contains("没") &&
                    !desc.contains("没有") && !desc.contains("无") &&
                    !desc.contains("暂无")
        if (fragment.isShoesPicCollectionDataBack) {
            //关于画廊模块
            val btnGalleryOld = fragment.view!!.findViewById<RelativeLayout>(R.id.btn_gallery_old)
            // The ?. calls tolerate a layout without these views, because findViewById returns
            // null when no view has the given id.
            btnGalleryOld?.visibility = View.VISIBLE
            val rlGalleryOld = fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_container_old)
            rlGalleryOld?.visibility = View.VISIBLE
            val galleryContainerOld = fragment.view!!.findViewById<LinearLayout>(R.id.gallery_right_container_old)
            galleryContainerOld?.visibility = View.VISIBLE
        } else {
            //关于画廊模块
            val btnGalleryOld = fragment.view!!.findViewById<RelativeLayout>(R.id.btn_gallery_old)
            // The shared views are hidden only if the left half also has no data; the right
            // container below is hidden either way.
            if (!fragment.isClothesPicCollectionDataBack) btnGalleryOld?.visibility = View.GONE
            val rlGalleryOld = fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_container_old)
            if (!fragment.isClothesPicCollectionDataBack) rlGalleryOld?.visibility = View.GONE
            val galleryContainerOld = fragment.view!!.findViewById<LinearLayout>(R.id.gallery_right_container_old)
            galleryContainerOld?.visibility = View.GONE
        }
        // Runs after the flag and the visibility are settled but before the thumbnails load, in
        // the same order as the left half.
        fragment.judgeAllBackDataStatus()
        // A false flag sends control to the branch that clears all three right thumbnails, even
        // when results exist.
        if (fragment.isShoesPicCollectionDataBack && itemBean != null && itemBean.result != null && itemBean.result.isNotEmpty()) {
            // With one result, only the left slot gets a picture, and the top and bottom slots get
            // empty strings.
            if (itemBean.result.size == 1) {
                val picLeftOld = fragment.view!!.
                findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic_old)
                ImageLoadUtils.loadImage(picLeftOld, itemBean.result[0].min_picture)
                val picLeftOldTop =fragment.view!!.
                findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic_old)
                ImageLoadUtils.loadImage(picLeftOldTop, "")
                val picLeftOldBottom = fragment.view!!.
                findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic_old)
                ImageLoadUtils.loadImage(picLeftOldBottom, "")
            } else if (itemBean.result.size == 2) {
                val picLeftOld = fragment.view!!.
                findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic_old)
                ImageLoadUtils.loadImage(picLeftOld, itemBean.result[0].min_picture)
                val picLeftOldTop = fragment.view!!.
                findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic_old)
                ImageLoadUtils.loadImage(picLeftOldTop, itemBean.result[1].min_picture)
                val picLeftOldBottom = fragment.view!!.
                findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic_old)
                ImageLoadUtils.loadImage(picLeftOldBottom, "")
            } else {
                // With three or more results, only indexes 0, 1 and 2 are shown.
                val picLeftOld = fragment.view!!.
                findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic_old)
                ImageLoadUtils.loadImage(picLeftOld, itemBean.result[0].min_picture)
                val picLeftOldTop = fragment.view!!.
                findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic_old)
                ImageLoadUtils.loadImage(picLeftOldTop, itemBean.result[1].min_picture)
                val picLeftOldBottom =fragment.view!!.
                findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic_old)
                ImageLoadUtils.loadImage(picLeftOldBottom, itemBean.result[2].min_picture)
            }
        } else {
            // Reached for any false flag, for example a null itemBean or a desc containing "无".
            val picLeftOld = fragment.view!!.
            findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic_old)
            ImageLoadUtils.loadImage(picLeftOld, "")
            val picLeftOldTop = fragment.view!!.
            findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic_old)
            ImageLoadUtils.loadImage(picLeftOldTop, "")
            val picLeftOldBottom = fragment.view!!.
            findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic_old)
            ImageLoadUtils.loadImage(picLeftOldBottom, "")
        }
    }

    /**
     * On error the flag is always false, so this part of the section is hidden; thumbnails are
     * left as they were.
     */
    override fun onError(errorBean: ErrorBean?) {
        // Once this flag is false, a later left-half response without data will also hide the
        // shared header and container.
        fragment.isShoesPicCollectionDataBack = false
        //关于画廊模块
        val btnGalleryOld = fragment.view!!.findViewById<RelativeLayout>(R.id.btn_gallery_old)
        if (!fragment.isClothesPicCollectionDataBack) btnGalleryOld?.visibility = View.GONE
        val rlGalleryOld = fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_container_old)
        if (!fragment.isClothesPicCollectionDataBack) rlGalleryOld?.visibility = View.GONE
        val galleryContainerOld = fragment.view!!.findViewById<LinearLayout>(R.id.gallery_right_container_old)
        // The right container is hidden whatever the left half reports.
        galleryContainerOld?.visibility = View.GONE
        // Called last, after the flag is cleared and the views are updated.
        fragment.judgeAllBackDataStatus()
    }

}
