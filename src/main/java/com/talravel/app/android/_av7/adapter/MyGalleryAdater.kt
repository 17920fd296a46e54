/*
 * Adapts a list of picture beans to PicDetailsItemView rows, giving each view its bean and passing
 * its cover taps to the share listener. addData appends more beans and redraws, and setItemFav
 * updates the favourite flag of a bean by position.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.view.LayoutInflater
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.view.PicDetailsItemView
import com.talravel.app.android.base.adapter.MyCommonAdapter
import com.talravel.app.android.base.adapter.ViewHolder
import com.talravel.app.android.utils.LogUtils

class MyGalleryAdater(context: Context, list:ArrayList<FolderSubjectBean.ResultBean.PicListBean>) :
        MyCommonAdapter<FolderSubjectBean.ResultBean.PicListBean>(context,list) {
    /**
     * Position of the row bound most recently, set at the end of builderData.
     */
    var currentPosition = 0
    private var listener: OnShareStartListener? = null
    override fun builderView(inflater: LayoutInflater?): Int {
        return R.layout.v7_fragment_pic_details_layout_model_test_
    }

    override fun builderData(viewHolder: ViewHolder?, obj: Any?, position: Int) {
        LogUtils.e("builderData---->"+position)
        var repBean = obj as FolderSubjectBean.ResultBean.PicListBean
        // Cover taps pass their url, share url and description straight to startShare; with no
        // listener set they are dropped.
        var child = viewHolder?.findViewById(R.id.de_view_view) as PicDetailsItemView?
        child?.setonCoverClickedListener { url, shareUrl, desc ->
            listener?.startShare(url,shareUrl,desc)
        }
        child?.setItemData(repBean)
        currentPosition = position
    }

    fun addData(lists:ArrayList<FolderSubjectBean.ResultBean.PicListBean>){
        list.addAll(lists)
        notifyDataSetChanged()
    }

    fun setItemFav(currentPosition:Int?, collectionId: Boolean){
        // A null position is treated as -1 and skipped; the flag is changed in place, with no
        // redraw.
        if ((currentPosition ?: -1) != -1){
            var errorEc = list.get(currentPosition ?: -1) as FolderSubjectBean.ResultBean.PicListBean
            errorEc.isFav = collectionId
        }
    }

    interface OnShareStartListener{
        fun startShare(imageUrl:String,shareUrl:String,desc:String)
    }
    public fun setOnShareStartListener( ll:OnShareStartListener){
        listener = ll
    }
}
