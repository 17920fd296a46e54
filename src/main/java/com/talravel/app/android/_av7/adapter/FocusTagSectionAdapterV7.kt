/*
 * Shows tag groups as a sectioned list: each entry of the data list is one section with a header,
 * and the entry's child list supplies that section's item rows. Two shared string lists drive the
 * rows. expandSession holds section indexes as text, and any section listed there shows no items.
 * positionSelectedList holds the selected tag ids. Both lists are handed to the view holders when
 * they bind. When a header or an item reports a change, the adapter calls notifyDataSetChanged so
 * every count and row is read again. Item events are then passed on to the listener, if one is
 * set.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FocusSessionBean
import com.talravel.app.android._av7.view.section_recycler_adapter.ColumnFootViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.FocusTagHeaderViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.FocustTagItemViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedRecyclerViewAdapter
import com.talravel.app.android.utils.LogUtils

class FocusTagSectionAdapterV7(context: Context, dataList : ArrayList<FocusSessionBean.ResultBean>) :
        SectionedRecyclerViewAdapter<FocusTagHeaderViewHolder?, FocustTagItemViewHolder?, ColumnFootViewHolder?>() {
    /**
     * Receives every item add or remove event after the list has been refreshed; it stays null
     * until setLitener is called.
     */
    private var listener: OnColumnChooeseListener? = null
    // 被选中的分类列表
    val positionSelectedList = ArrayList<String>()

    // 被折叠分类列表
    private val expandSession = ArrayList<String>()

    private var mDataList : ArrayList<FocusSessionBean.ResultBean>? = null
    private var mContext : Context
    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to that list appear on
     * the next notifyDataSetChanged.
     */
    init {
        mDataList = dataList
        mContext = context
    }


    /**
     * Marks one id as already selected; nothing stops duplicates, so adding the same id twice
     * stores it twice.
     */
    fun setHistoryId(id : String){
        positionSelectedList.add(id)
    }

    fun setHistoryIdList(id : ArrayList<String>){
        positionSelectedList.addAll(id)
    }

    /**
     * One section per data entry, so an empty list gives no sections.
     */
    override fun getSectionCount(): Int {
        if(mDataList == null) return 0
        return if (mDataList == null) throw NullPointerException() else mDataList!!.size
    }

    /**
     * section must be below getSectionCount, because mDataList!![section] is read directly.
     * Example: a child list of 3 gives 3 rows; if expandSession contains "0", section 0 gives 0
     * rows; a null or empty child list also gives 0.
     */
    override fun getItemCountForSection(section: Int): Int {
        return if (expandSession.contains(section.toString())) 0 else if (mDataList == null || mDataList!![section].child == null || mDataList!![section].child!!.size <= 0) 0 else mDataList!![section].child!!.size
    }

    /**
     * Every section reports a footer, but the footer view is created with GONE visibility, so it
     * takes no space.
     */
    override fun hasFooterInSection(section: Int): Boolean {
        return true
    }

    protected val layoutInflater: LayoutInflater
        /**
         * Builds an inflater from the stored context on each access.
         */
        protected get() = LayoutInflater.from(mContext)

    override fun onCreateSectionHeaderViewHolder(parent: ViewGroup?,
                                                 viewType: Int): FocusTagHeaderViewHolder {
        val view = layoutInflater.inflate(R.layout.v7_focus_tag_head_view,
                parent, false)
        val holder = FocusTagHeaderViewHolder(view)
        holder.setonExpandClose(object: FocusTagHeaderViewHolder.onExpandClose{
            override fun onSessionClose(i: Int) {
                // Refreshes the whole list so that getItemCountForSection reads the collapse list
                // again.
                notifyDataSetChanged()
            }
        })
        return holder
    }

    override fun onCreateSectionFooterViewHolder(parent: ViewGroup?,
                                                 viewType: Int): ColumnFootViewHolder {
        val view = layoutInflater.inflate(R.layout.v7_column_head_view,
                parent, false)
        view.visibility = View.GONE
        return ColumnFootViewHolder(view)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?,
                                        viewType: Int): FocustTagItemViewHolder {
        val view = layoutInflater.inflate(R.layout.v7_column_item_view_layout,
                parent, false)
        val holder = FocustTagItemViewHolder(view)
        holder.setLitener(object : FocustTagItemViewHolder.OnItemAddListener {
            override fun onItemAdd(add: Boolean, name: String, id: String) {
                LogUtils.e("onConlumnChoosed---0>$add" + "  2-->" + id + "   3-->" + name)
                // Refreshes all rows so each one re-reads positionSelectedList, then forwards the
                // event.
                notifyDataSetChanged()
                if (listener != null) {
                    listener!!.onConlumnChoosed(add, name, id)
                }
            }
        })
        return holder
    }

    override fun onBindSectionHeaderViewHolder(holder: FocusTagHeaderViewHolder?, section: Int) {
        if (holder != null) {
            // The header gets the section's data, the shared collapse list and its index, so it
            // can show and change its collapsed state.
            holder.loadData(mDataList?.get(section), expandSession, section,mContext )
        }
    }

    override fun onBindSectionFooterViewHolder(holder: ColumnFootViewHolder?, section: Int) {}

    override fun onBindItemViewHolder(holder: FocustTagItemViewHolder?, section: Int,
                                      position: Int) {
        if (holder != null) {
            // Rows read the selected ids to show their state; the data entry is looked up by
            // section and the row by position.
            holder.loadSessionData(mDataList?.get(section), position, positionSelectedList
                    , expandSession, section)
        }
    }


    fun setLitener(ll: OnColumnChooeseListener) {
        listener = ll
    }

    interface OnColumnChooeseListener {
        fun onConlumnChoosed(add: Boolean, name: String, id: String)
    }

    /**
     * Drops every selection, for example on a reset, and redraws so no row still shows as
     * selected.
     */
    fun clean() {
        positionSelectedList.clear()
        notifyDataSetChanged()
    }

}
