/*
 * Binds InfomationImageListBean.ResultBean.ListBean rows, each with a cover image, title, season
 * and area line, publish time and view count, inside a swipe layout holding a delete button. Taps
 * on the row body and on delete go to one OnEnteryDetialsSubjectListener and have no effect until
 * it is set. The adapter removes nothing itself until removeItem is called, and both
 * upDateItemStatus and removeItem find items by id in its data list.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout

class ClothesCollectionNewSubjectAdapter(resId: Int, listData: ArrayList<InfomationImageListBean.ResultBean.ListBean>): BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId,listData){

    private var detailsListener: OnEnteryDetialsSubjectListener? = null

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        var sdv = helper?.getView<SimpleDraweeView>(R.id.image)
        ImageLoadUtils.loadImage(sdv,item?.title_picture)

        var easyLayout = helper?.getView<EasySwipeMenuLayout>(R.id.root_view)
        var itemLayout = helper?.getView<RelativeLayout>(R.id.item_content) //全部布局
        var lp = easyLayout?.layoutParams as RecyclerView.LayoutParams

        var tvTitle = helper?.getView<TextView>(R.id.tv_title) // 标题
        var tvRptic = helper?.getView<TextView>(R.id.tv_column_name) // 季节 | 地域
        tvTitle?.text = "${item?.title}"

        var rpticContent = StringBuilder()
        // Builds "season | area". For example, season Spring with an empty area gives "Spring | ",
        // which the next line strips to "Spring"; an empty season gives only the area.
        rpticContent.append("${item?.tag_base?.season?:""}"+if (TextUtils.isEmpty(item?.tag_base?.season?:"")) "" else " | ").append("${item?.tag_base?.area?:""}")

        if (TextUtils.isEmpty(item?.tag_base?.season?:"") || TextUtils.isEmpty(item?.tag_base?.area?:"")) rpticContent = StringBuilder(rpticContent.toString().replace(" | ", ""))
        tvRptic?.text = rpticContent.toString()

        var tvTime = helper?.getView<TextView>(R.id.tv_time) // 时间
        var tvVv = helper?.getView<TextView>(R.id.tv_read_count) // 浏览量
        tvTime?.text = "${DateUtils.getDateDiffNoWeek(item?.publish_time)}"
        // A null view count is shown as 0.
        tvVv?.text = "${item?.pv?:"0"}"

        itemLayout?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {

                if (detailsListener != null){
                    // A null item is replaced by a new empty ListBean, so the listener always gets
                    // a non-null value.
                    detailsListener?.onEnteryDetails(item?: InfomationImageListBean.ResultBean.ListBean())
                }
            }
        })


        var btnDeleteThis = helper?.getView<TextView>(R.id.btn_right_delete)
        btnDeleteThis?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Only reports the request with the possibly null item; the row stays until
                // removeItem is called.
                if (detailsListener != null) detailsListener!!.deleteFootPrint(item) // 删除足迹
            }
        })

    }

    public fun setOnEnteryDetialsSubjectListener(lis: OnEnteryDetialsSubjectListener){
        this.detailsListener = lis
    }

    interface OnEnteryDetialsSubjectListener{
        fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean)
        fun deleteFootPrint(item: InfomationImageListBean.ResultBean.ListBean?)
    }

    /**
     * Sets isFav on every item with a matching id: status "1" gives true, and any other value,
     * null included, gives false. Views are not rebound here.
     */
    fun upDateItemStatus(id: String?, status: String?){
        for (item in mData){
            if (TextUtils.equals(item.id, id)){
                if (TextUtils.equals(status, "1")){
                    item.isFav = true
                }else{
                    item.isFav = false
                }
            }
        }
    }

    /**
     * Removes the first item with a matching id and rebinds the list. Breaking right after removal
     * stops the loop from stepping over the changed list, and a null argument matches only an item
     * with a null id.
     */
    fun removeItem(items: InfomationImageListBean.ResultBean.ListBean?) {
        for (item in mData){
            if (TextUtils.equals(item.id, items?.id)){
                mData.remove(item)
                notifyDataSetChanged()
                break
            }
        }
    }
}
