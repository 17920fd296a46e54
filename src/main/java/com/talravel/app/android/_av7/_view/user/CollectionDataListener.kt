/*
 * Turns a list result of saved shoe items into the fragment's collection section. Each callback
 * first stores a has-data flag on the fragment and calls judgeAllBackDataStatus. Only when the
 * fragment still has a view does it show or hide the section. onSuccess also fills at most two
 * slots with a title and a picture and wires picture taps to goToCollectionShoes. That method
 * opens the detail screen only for items whose right flag is true.
 */
package com.talravel.app.android._av7._view.user

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.utils.ShoesJumpUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.entity.ErrorBean
import com.talravel.app.android.interf.CallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Fills the two shoe collection slots of the fragment's view from a list result. Every callback
 * dereferences fragment.view with !!, after returning early once the fragment's view is gone.
 */
class CollectionDataListener(  private val fragment: UserCenterFragment):CallBackListener<InfomationImageListBean> {

    override fun onSuccess(entity: InfomationImageListBean) {
        PrintlnUtils.pringLog("鞋包 收藏---->onSuccess")
        // The flag is true only for a non-null result with at least one item. It is set and
        // reported before the view check, so the fragment hears back even when its view is gone.
        fragment.isShoesCollectionDataBack=entity.result!=null && !entity.result.list.isNullOrEmpty()
        fragment.judgeAllBackDataStatus()
        // This returns when the fragment has no view, so the !! calls below cannot throw at this
        // point.
        fragment.view ?: return
        // The four containers follow the same empty test as the flag, so the section is shown
        // exactly when the flag is true.
        if(entity.result==null|| entity.result.list.isNullOrEmpty()){
            fragment.view!!.findViewById<RelativeLayout>(R.id.btn_collection)?.visibility=View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_collection_container)?.visibility=View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.btn_left_collection)?.visibility=View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.btn_right_collection)?.visibility=View.GONE
        }else{
            fragment.view!!.findViewById<RelativeLayout>(R.id.btn_collection)?.visibility=View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_collection_container)?.visibility=View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.btn_left_collection)?.visibility=View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.btn_right_collection)?.visibility=View.VISIBLE

        }
        // With no items, both texts are cleared and both pictures are reloaded with an empty
        // address, so nothing from an earlier result is set again.
        if(entity.result==null|| entity.result.list.isNullOrEmpty()){
            val tv_left_collection= fragment.view!!.findViewById(R.id.collection_left_desc) as TextView
            tv_left_collection.text=""
            val tv_right_collection= fragment.view!!.findViewById(R.id.collection_right_desc) as TextView
            tv_right_collection.text=""
            ImageLoadUtils.loadImage(fragment.view!!.findViewById(R.id.collection_left_pic), "")
            ImageLoadUtils.loadImage(fragment.view!!.findViewById(R.id.collection_right_pic), "")
        }else{
            // Only items 0 and 1 are read. A list of five fills the left slot from item 0 and the
            // right slot from item 1, and the other three are ignored.
            if(entity.result.list.size==1){
                //有一条数据的情况 只显示一条数据
                val tv_left_collection= fragment.view!!.findViewById(R.id.collection_left_desc) as TextView
                tv_left_collection.text=entity.result.list[0].title
                val tv_right_collection= fragment.view!!.findViewById(R.id.collection_right_desc) as TextView
                tv_right_collection.text=""
                ImageLoadUtils.loadImage(fragment.view!!.findViewById(R.id.collection_left_pic), entity.result.list[0].title_picture)
                ImageLoadUtils.loadImage(fragment.view!!.findViewById(R.id.collection_right_pic), "")
            }else{//有两条数据则显示两条数据
                val tv_left_collection= fragment.view!!.findViewById(R.id.collection_left_desc) as TextView
                tv_left_collection.text=entity.result.list[0].title
                val tv_right_collection= fragment.view!!.findViewById(R.id.collection_right_desc) as TextView
                tv_right_collection.text=entity.result.list[1].title
                ImageLoadUtils.loadImage(fragment.view!!.findViewById(R.id.collection_left_pic), entity.result.list[0].title_picture)
                ImageLoadUtils.loadImage(fragment.view!!.findViewById(R.id.collection_right_pic), entity.result.list[1].title_picture)


            }


        }
        // The listeners are set again on every success and capture this entity. A tap re-reads its
        // list and checks the size, so with one item a right-picture tap does nothing.
        fragment.view!!.findViewById<SimpleDraweeView>(R.id.collection_left_pic).setOnClickListener {
            val list = entity.result?.list
            if (list != null && list.size >= 1) {
                goToCollectionShoes(list[0])
            }
        }
        fragment.view!!.findViewById<SimpleDraweeView>(R.id.collection_right_pic).setOnClickListener {
            val list = entity.result?.list
            if (list != null && list.size >= 2) {
                goToCollectionShoes(list[1])
            }
        }
    }
    /**
     * When isRight or isRightB is null it counts as false and only a short toast is shown.
     * Otherwise a null temp_type or channel is passed as "".
     */
    fun goToCollectionShoes(item: InfomationImageListBean.ResultBean.ListBean) {
        if((item.isRight?.isRightB?:false)){
            PrintlnUtils.pringLog("ShoesFootPrintNewSubjectAdapter----"+item?.temp_type)
            ShoesJumpUtils.jumpShoesDetailsActivity(item.temp_type?:"",item,fragment.ktContext,item?.channel?:"")
        }else{
            ToastUtils.showShort("您当前权限不足,无法浏览~")
        }
    }
    override fun onError(errorBean: ErrorBean) {
        PrintlnUtils.pringLog("鞋包 收藏---->onError")
        // The flag is true only when desc is non-empty and contains none of the listed no-data
        // markers. So any other error text keeps the section visible, while a null desc or one
        // containing 无 hides it.
        val desc=errorBean?.desc
        //错误描述表示没有数据时 收藏栏则不显示
        fragment.isShoesCollectionDataBack= desc!=null && !TextUtils.isEmpty(desc)
                && !( desc!!.contains("没") || desc!!.contains("没有") || desc!!.contains("无") || desc!!.contains("暂无"))

        fragment.judgeAllBackDataStatus()
        fragment.view ?: return

        // Unlike onSuccess, this path leaves the slot texts, pictures and click listeners as they
        // were and changes only visibility.
        if(fragment.isShoesCollectionDataBack){
            fragment.view!!.findViewById<RelativeLayout>(R.id.btn_collection)?.visibility=View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_collection_container)?.visibility=View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.btn_left_collection)?.visibility=View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.btn_right_collection)?.visibility=View.VISIBLE
        }else{
            fragment.view!!.findViewById<RelativeLayout>(R.id.btn_collection)?.visibility=View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_collection_container)?.visibility=View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.btn_left_collection)?.visibility=View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.btn_right_collection)?.visibility=View.GONE
        }
    }
}
