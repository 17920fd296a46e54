/*
 * Feeds a sectioned RecyclerView in which each entry of the data list is one section and that
 * entry's child list supplies the section's items. Headers are inflated but hidden, every section
 * gets a footer built from the same head layout, and each item cell renders an image, name and id
 * along with the shared list of selected ids. When an item cell reports an add or remove, the
 * whole list is redrawn and the event is passed on to the listener set through setLitener.
 * setHistoryId seeds selected ids, and clean empties them and redraws.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.view.section_recycler_adapter.ColumnFootViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.ColumnHeaderViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.ColumnItemViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedRecyclerViewAdapter
import com.talravel.app.android.utils.LogUtils

class ColumnSectionAdapterV7 : SectionedRecyclerViewAdapter<ColumnHeaderViewHolder, ColumnItemViewHolder, ColumnFootViewHolder> {

    private var listener: OnColumnChooeseListener? = null

    private var mContext: Context? = null

    /**
     * This list itself, not a copy, is handed to every item holder in render. setHistoryId appends
     * to it without checking for duplicates.
     */
    private val positionSelectedList: ArrayList<String> = ArrayList()

    private var mDataList: ArrayList<FilterKtBean.ResultBean.ValueBean>? = null

    constructor(context: Context, dataList: ArrayList<FilterKtBean.ResultBean.ValueBean>) {
        this.mContext = context
        this.mDataList = dataList
    }

    fun setHistoryId(id: String) {
        positionSelectedList.add(id)
    }

    override fun getSectionCount(): Int {
        return mDataList?.size ?: 0
    }

    override fun onBindSectionFooterViewHolder(holder: ColumnFootViewHolder?, section: Int) {
    }

    override fun onBindSectionHeaderViewHolder(holder: ColumnHeaderViewHolder?, section: Int) {

    }

    override fun getItemCountForSection(section: Int): Int {
        val bean = mDataList?.get(section)?.child
        // A section whose child list is null or empty contributes zero items.
        return if (bean != null && bean.size > 0) bean.size else 0
    }

    override fun hasFooterInSection(section: Int): Boolean {
        // Every section shows a footer, even one with no items.
        return true
    }

    protected fun getLayoutInflater(): LayoutInflater {
        return LayoutInflater.from(mContext)
    }

    override fun onCreateSectionHeaderViewHolder(parent: ViewGroup?, viewType: Int): ColumnHeaderViewHolder {
        val layout = getLayoutInflater().inflate(R.layout.v7_column_head_view, parent, false)
        // Set to GONE so sections show no visible header, although the adapter still creates one.
        layout?.visibility = View.GONE
        return ColumnHeaderViewHolder(layout)
    }

    override fun onCreateSectionFooterViewHolder(parent: ViewGroup?, viewType: Int): ColumnFootViewHolder {
        // Footers reuse the header layout but, unlike headers, stay visible.
        val view = getLayoutInflater().inflate(R.layout.v7_column_head_view, parent, false)
        return ColumnFootViewHolder(view)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ColumnItemViewHolder {
        val view = getLayoutInflater().inflate(R.layout.v7_column_item_view_layout, parent, false)
        var holder = ColumnItemViewHolder(view)
        holder.setLitener(object : ColumnItemViewHolder.OnItemAddListener {
            override fun onItemAdd(add: Boolean, name: String, id: String) {
                LogUtils.e("onConlumnChoosed---0>" + add + "  2-->" + id + "   3-->" + name)
                // Redraws all sections first, so every cell renders against the current selection
                // list before the listener hears of the change.
                notifyDataSetChanged()
                if (null != listener) listener?.onConlumnChoosed(add, name, id)
            }

        })
        return holder
    }

    override fun onBindItemViewHolder(holder: ColumnItemViewHolder?, section: Int, position: Int) {
        LogUtils.e("onBindItemViewHolder  " + section + "   " + position)
        val dataList = mDataList?.get(section)?.child
        if (null == dataList || dataList.size <= 0) return
        // A position past the end of the child list binds nothing.
        if (position < dataList.size) {
            holder?.render(dataList.get(position).img_url, position, positionSelectedList, dataList.get(position).id, dataList.get(position).name)
        }
    }

    fun setLitener(ll: OnColumnChooeseListener) {
        this.listener = ll
    }

    interface OnColumnChooeseListener {
        fun onConlumnChoosed(add: Boolean, name: String, id: String)
    }

    fun clean() {
        // Clearing without a redraw would leave cells showing stale selections, so the list is
        // refreshed right after.
        positionSelectedList.clear()
        notifyDataSetChanged()
    }
}
