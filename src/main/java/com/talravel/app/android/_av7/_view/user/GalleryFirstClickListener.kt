/*
 * Handles a click by starting GalleryDetailsActivity for the first entry of the bean's gallery
 * list, passing its title, id and description as extras through the callback fragment's context.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.view.View

import com.talravel.app.android._av7.domain.MyClothesGalleryBean

/*
 * description ：打开第一个画廊条目的详情页
 */
class GalleryFirstClickListener(private val callback:UserCenterGalleryListener,
                                private val itemBean : MyClothesGalleryBean) : View.OnClickListener{
    override fun onClick(view: View) {
        // A null result or list gives null extras, and an empty list throws.
        val data = itemBean.result?.list?.get(0)
        val intent = Intent(callback.fragment.mContext, GalleryDetailsActivity::class.java)
        intent.putExtra("gallery_title",data?.title)
        intent.putExtra("gallery_id",data?.id.toString())
        intent.putExtra("gallery_desc",data?.description)
        callback.fragment.mContext.startActivity(intent)
    }

}
