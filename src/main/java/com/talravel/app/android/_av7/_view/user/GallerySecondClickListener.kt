/*
 * Handles a click by starting GalleryDetailsActivity for the second entry of the bean's gallery
 * list, sending title, id and description under the same extra keys as the first-entry listener.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.view.View

import com.talravel.app.android._av7.domain.MyClothesGalleryBean

class GallerySecondClickListener(private val callback:UserCenterGalleryListener,
                                private val itemBean : MyClothesGalleryBean) : View.OnClickListener{
    override fun onClick(view: View) {
        // Index 1 needs at least two entries, or this throws.
        val data = itemBean.result?.list?.get(1)
        val intent = Intent(callback.fragment.mContext, GalleryDetailsActivity::class.java)
        intent.putExtra("gallery_title",data?.title)
        intent.putExtra("gallery_id",data?.id.toString())
        intent.putExtra("gallery_desc",data?.description)
        callback.fragment.mContext.startActivity(intent)
    }
}
