/*
 * Binds footprint rows held inside a swipe-menu layout: cover image, title, tag line, publish date
 * and view count. A tap on the row body calls onEnteryDetails. A tap on the delete button revealed
 * by swiping calls deleteFootPrint, and removeItem then drops the matching entry and refreshes the
 * whole list. upDateItemStatus sets isFav flags by id without refreshing.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout

class ShoesFootPrintNewSubjectAdapter(deletelayout: Int, deleteList: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(deletelayout, deleteList) {
    private var detailsListener: OnEnteryDetialsSubjectListener? = null

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        var iv_cover_image = helper?.getView<SimpleDraweeView>(R.id.image)
        ImageLoadUtils.loadImage(iv_cover_image, item?.title_picture)
        var content = helper?.getView<EasySwipeMenuLayout>(R.id.root_view)
        var item_content = helper?.getView<RelativeLayout>(R.id.item_content)
        // The cast assumes root_view sits directly in the RecyclerView; otherwise it throws
        // ClassCastException.
        var layoutParams = content?.layoutParams as RecyclerView.LayoutParams
        var tvDes = helper?.getView<TextView>(R.id.tv_title)
        var columnName = helper?.getView<TextView>(R.id.tv_column_name)
        tvDes?.text = item?.title.toString()
        // Example: season "Spring" with an empty area gives "Spring | ", and the next step turns
        // it into "Spring"; the separator survives only when both values are non-empty.
        var tag = "${if (item?.tag_base?.season.isNullOrEmpty()) "" else "${item?.tag_base?.season} | "}${item?.tag_base?.area ?: ""}"
        if (!item?.tag_base?.season.isNullOrEmpty() && !item?.tag_base?.area.isNullOrEmpty()) {
        } else {
            tag = tag.replace(" | ", "")
        }
        columnName?.text = "" + tag
        var time = helper?.getView<TextView>(R.id.tv_time)
        var tv_read_count = helper?.getView<TextView>(R.id.tv_read_count)
        time?.text = "" + item?.publish_date
        var pv = item?.pv
        // A missing view count is shown as "0".
        if (pv == null) pv = "0"
        tv_read_count?.text = "" + pv
        item_content?.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                // A null item is replaced by an empty ListBean so onEnteryDetails always gets a
                // non-null value.
                detailsListener?.onEnteryDetails(item?:InfomationImageListBean.ResultBean.ListBean())
            }
        })
        //右面侧滑点击删除按钮
        helper?.getView<TextView>(R.id.btn_right_delete)?.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                // The item is passed as it is, so the listener must accept null.
                detailsListener?.deleteFootPrint(item)
            }
        })
    }


    /**
     * 从数组中删除数据
     */
    fun removeItem(items: InfomationImageListBean.ResultBean.ListBean?) {
        // Removes only the first entry whose id matches, then stops at once, because the loop
        // walks the same list it removes from; with no match nothing changes, and a null argument
        // matches entries with a null id.
        for (item in mData.iterator()) {
            if (TextUtils.equals(item.id, items?.id)) {
                mData.remove(item)
                notifyDataSetChanged()
                break
            }
        }
    }

    fun setOnEnteryDetialsSubjectListener(ll: OnEnteryDetialsSubjectListener) {
        this.detailsListener = ll
    }

    interface OnEnteryDetialsSubjectListener {
        fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean)
        fun deleteFootPrint(item: InfomationImageListBean.ResultBean.ListBean?)
    }

    /**
     * Sets isFav to true only for status "1" and to false otherwise, on every entry with the same
     * id.
     */
    fun upDateItemStatus(id: String?, status: String?) {
        mData.forEach {
            if (TextUtils.equals(it.id, id)) {
                if (TextUtils.equals(status, "1"))
                    it.isFav = true
                else
                    it.isFav = false
            }
        }

    }
}
