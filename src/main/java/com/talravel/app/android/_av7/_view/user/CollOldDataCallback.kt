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
 * Drives the old gallery section: a header, a container and a left block with up to three
 * thumbnails.
 */
class CollOldDataCallback(private val fragment: UserCenterFragment) : CallBackListener<CollectionItemBean> {
    override fun onError(errorBean: ErrorBean?) {
        // A null errorBean gives a null desc, so the section is hidden.
        val desc: String? = errorBean?.desc
        fragment.isClothesPicCollectionDataBack = desc != null && !TextUtils.isEmpty(desc) &&
                !desc.contains("没") && !desc.contains("没有") && !desc.contains("无") && !desc.contains("暂无")
        if (fragment.isClothesPicCollectionDataBack) {
            (fragment.requireView().findViewById<View>(R.id.btn_gallery_old) as RelativeLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.rl_gallery_container_old) as RelativeLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.gallery_left_container_old) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            (fragment.requireView().findViewById<View>(R.id.btn_gallery_old) as RelativeLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.rl_gallery_container_old) as RelativeLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.gallery_left_container_old) as LinearLayout?)?.visibility = View.GONE
        }
        // The fragment is notified only after the visibility has been set.
        fragment.judgeAllBackDataStatus()
    }

    /**
     * The section shows only when result is non-empty and desc passes the same word check as in
     * onError.
     */
    override fun onSuccess(itemBean: CollectionItemBean?) {
        // 描述含“没”“无”等字样时视为没有收藏内容
        fragment.isClothesPicCollectionDataBack = itemBean != null && itemBean.result != null && !itemBean.result.isEmpty() && itemBean.desc != null
                && !TextUtils.isEmpty(itemBean.desc) && !itemBean.desc.contains("没") && !itemBean.desc.contains("没有") && !itemBean.desc.contains("无") && !itemBean.desc.contains("暂无")
        if (fragment.isClothesPicCollectionDataBack) {
            (fragment.requireView().findViewById<View>(R.id.btn_gallery_old) as RelativeLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.rl_gallery_container_old) as RelativeLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.gallery_left_container_old) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            (fragment.requireView().findViewById<View>(R.id.btn_gallery_old) as RelativeLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.rl_gallery_container_old) as RelativeLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.gallery_left_container_old) as LinearLayout?)?.visibility = View.GONE
        }
        fragment.judgeAllBackDataStatus()
        // When the flag is false, all three thumbnails are cleared even if result has items.
        // Example: 4 items with a desc containing 无 leave every slot empty.
        if (!fragment.isClothesPicCollectionDataBack || itemBean == null || itemBean.result == null || itemBean.result.isEmpty()) {
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_left_pic_old) as SimpleDraweeView, "")
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_top_pic_old) as SimpleDraweeView, "")
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.gallery_left_bottom_pic_old) as SimpleDraweeView, "")
        } else {
            // Slots fill in order left, top, bottom from result[0], result[1] and result[2]. One
            // item fills left only, two fill left and top, and three or more fill all three, with
            // the rest ignored.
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
