/*
 * Fills the gallery area of UserCenterFragment from the result of a gallery request, acting as its
 * StringCallBackListener. Each callback first sets the fragment's isMyGalleryDataBack flag and
 * calls judgeAllBackDataStatus, and only then touches views. The fragment's combined status is
 * therefore updated even after its view is gone. onSuccess shows up to two gallery entries, each
 * as up to three cover images with a title and a click listener. The error callbacks only switch
 * between the gallery containers and the gallery's empty notice.
 */
package com.talravel.app.android._av7._view.user

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.MyClothesGalleryBean
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Every callback dereferences fragment.view with !!, after returning early once the fragment's
 * view is gone.
 */
class UserCenterGalleryListener(val fragment:UserCenterFragment):StringCallBackListener<BaseResponse> {
    override fun onSuccess(t: BaseResponse?, desc: String?) {

        // The response must be a non-null MyClothesGalleryBean; a null or differently typed
        // response makes this cast throw before any state is set.
        t as MyClothesGalleryBean
        val msg = t.desc
        // The flag is true only when desc is non-empty and contains none of the four listed
        // substrings; an empty or null desc gives false. The flag depends on the message alone,
        // not on how many entries the list holds.
        fragment.isMyGalleryDataBack = !TextUtils.isEmpty(msg)
                && !msg.contains("没")
                && !msg.contains("没有")
                && !msg.contains("无")
                && !msg.contains("暂无")
        fragment.judgeAllBackDataStatus()
        fragment.view ?: return

        val result = t.result

        // size is null when either result or list is null.
        val size = result?.list?.size
        // A null size also passes this test, so a missing list still runs the branch: the lookups
        // below then yield null and every slot gets an empty string. An empty list (size 0) skips
        // the branch and leaves all gallery views as they were.
        if (size!=0){
            fragment.hideEmptyView()
            fragment.view!!.findViewById<RelativeLayout>(R.id.btn_gallery)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_container)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_empty_notice_view)?.visibility = View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.gallery_left_container)?.visibility = View.VISIBLE
            // The right container is hidden here and shown again below only when a second entry
            // exists, so a shorter list never leaves a stale right-hand entry visible.
            fragment.view!!.findViewById<LinearLayout>(R.id.gallery_right_container)?.visibility = View.GONE

            // The first entry's covers fill three slots in the order left, top, bottom. One cover
            // fills only left, two fill left and top, and three or more fill all three, ignoring
            // any beyond the third. Slots without a cover are given an empty string.
            t.result?.list?.get(0)?.cover_picture.let {covers->
                if (!covers.isNullOrEmpty()){
                    if (covers.size == 1){
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic),covers[0])
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic),"")
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic),"")
                    }else if (covers.size==2){
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic),covers[0])
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic),covers[1])
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic),"")
                    }else{
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic),covers[0])
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic),covers[1])
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic),covers[2])
                    }

                }else{

                    ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic),"")
                    ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic),"")
                    ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic),"")
                }
            }
            // The title and click listener are set for the first entry whatever its covers hold.
            // The listener receives this listener and the whole response, not just this entry.
            fragment.view!!.findViewById<TextView>(R.id.gallery_left_bottom_desc).text = t.result?.list?.get(0)?.title
            fragment.view!!.findViewById<LinearLayout>(R.id.gallery_left_container).setOnClickListener(GalleryFirstClickListener(this,t))

            // size is checked for null again because the branch above admits a null size. For
            // example, size 1 stops here with only the left container visible.
            if (size!=null &&size>=2){
                fragment.view!!.findViewById<LinearLayout>(R.id.gallery_right_container)?.visibility = View.VISIBLE
                // Applies the same slot rule as the first entry to the second entry's covers and
                // the right-side image views.
                t.result?.list?.get(1)?.cover_picture.let {covers->
                    if (!covers.isNullOrEmpty()){
                        if (covers.size == 1){
                            ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic),covers[0])
                            ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic),"")
                            ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic),"")
                        }else if (covers.size==2){
                            ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic),covers[0])
                            ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic),covers[1])
                            ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic),"")
                        }else{
                            ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic),covers[0])
                            ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic),covers[1])
                            ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic),covers[2])
                        }

                    }else{
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic),"")
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic),"")
                        ImageLoadUtils.loadImage(fragment.view!!.findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic),"")
                    }
                }
                fragment.view!!.findViewById<TextView>(R.id.gallery_right_bottom_desc).text = t.result?.list?.get(1)?.title
                // Entries after the second are never shown by this listener.
                fragment.view!!.findViewById<LinearLayout>(R.id.gallery_right_container).setOnClickListener(GallerySecondClickListener(this,t))
            }
        }
    }


    override fun onNetError(e: Int, msg: String?) {

        // A network error never brings gallery data back, so the flag is always false.
        fragment.isMyGalleryDataBack = false

        fragment.judgeAllBackDataStatus()
        fragment.view ?: return
        // The gallery's own empty notice is shown and the fragment's general empty view is hidden.
        fragment.view!!.findViewById<RelativeLayout>(R.id.btn_gallery)?.visibility = View.VISIBLE
        fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_container)?.visibility = View.VISIBLE
        fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_empty_notice_view)?.visibility = View.VISIBLE
        fragment.view!!.findViewById<LinearLayout>(R.id.gallery_left_container)?.visibility = View.GONE
        fragment.view!!.findViewById<LinearLayout>(R.id.gallery_right_container)?.visibility = View.GONE
        fragment.hideEmptyView()
    }

    /**
     * The decision reads the error message msg, not any response body. A non-null, non-empty msg
     * that contains none of the listed substrings sets the flag to true even though the request
     * failed.
     */
    override fun onServerError(e: Int, msg: String?) {
        // Uses the same message rule as onSuccess and the same visibility handling as onNetError.
        fragment.isMyGalleryDataBack = msg!=null && !TextUtils.isEmpty(msg)
                && !msg.contains("没")
                && !msg.contains("没有")
                && !msg.contains("无")
                && !msg.contains("暂无")

        fragment.judgeAllBackDataStatus()
        fragment.view ?: return

        // When the flag is true, both containers are shown but no images, titles or click
        // listeners are set here, so they keep whatever an earlier onSuccess gave them.
        // hideEmptyView is called only in the else branch.
        if (fragment.isMyGalleryDataBack){
            fragment.view!!.findViewById<RelativeLayout>(R.id.btn_gallery)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_container)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_empty_notice_view)?.visibility = View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.gallery_left_container)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.gallery_right_container)?.visibility = View.VISIBLE
        }else{
            fragment.view!!.findViewById<RelativeLayout>(R.id.btn_gallery)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_container)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<RelativeLayout>(R.id.rl_gallery_empty_notice_view)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.gallery_left_container)?.visibility = View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.gallery_right_container)?.visibility = View.GONE
            fragment.hideEmptyView()
        }
    }
}
