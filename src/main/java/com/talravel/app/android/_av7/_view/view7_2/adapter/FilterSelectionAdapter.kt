/*
 * Lists filter options and shows in bold black the option chosen for its group; all other options
 * show in normal grey. The chosen options come from a map that setFilterMap fills, keyed by group
 * id (pid). Tapping a row only reports its item to the listener. The highlight changes only after
 * the caller passes a new map and the rows are bound again.
 */
package com.talravel.app.android._av7._view.view7_2.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean

class FilterSelectionAdapter(resId: Int, list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>)
    : BaseQuickAdapter<ColorAnalysisFilterBean.ResultBean.ListBean, BaseViewHolder>(resId, list){

    var positionSelected: ArrayList<String> = arrayListOf("0") // 记录选中位置

    override fun convert(helper: BaseViewHolder?, item: ColorAnalysisFilterBean.ResultBean.ListBean?) {
        val tv_name: TextView? = helper?.getView(R.id.filter_name_item)

        val iv_name: LinearLayout? = helper?.getView(R.id.filtr_name_root)

        // Each pid has at most one chosen entry. Example: with map {"10" -> id "3"}, the item with
        // pid "10" and id "3" is bold, the item with pid "10" and id "4" is grey, and any item
        // with pid "20" is grey.
        if (filterMaps.isNotEmpty() && filterMaps.containsKey(item?.pid)) {
            if (TextUtils.equals(filterMaps[item?.pid]?.id, item?.id)){
                tv_name?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tv_name?.setTextColor(Color.BLACK)
            } else {
                tv_name?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_name?.setTextColor(Color.parseColor("#666666"))
            }
        } else {
            tv_name?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tv_name?.setTextColor(Color.parseColor("#666666"))
        }
        PrintlnUtils.pringLog("FilterSelectionAdapter --->11   " +item?.pid + "        " + item?.id)
        // A null name, or a null item, shows the text "null" because toString is called on the
        // null value.
        tv_name?.text = item?.name.toString()
        iv_name?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // A null item is replaced by a new empty ListBean, so the listener never gets
                // null.
                detailsListener?.OnFilterItemClicked(item?: ColorAnalysisFilterBean.ResultBean.ListBean())
            }
        })
    }

    private var detailsListener: OnFilterItemClickedListener? = null

    fun setOnFilterItemClickedListener(ll: OnFilterItemClickedListener){
        this.detailsListener = ll
    }

    interface OnFilterItemClickedListener {
        fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean)
    }

    private var filterMaps: HashMap<String, MoreFiterBean> = hashMapOf()

    /**
     * The entries are copied into the adapter's own map, so later changes to the caller's map are
     * not seen. Nothing is redrawn here, so the caller has to refresh the list.
     */
    fun setFilterMap(filterMap: HashMap<String, MoreFiterBean>){
        filterMaps.clear()
        filterMaps.putAll(filterMap)
    }

}
