/*
 * A full-width popup shows filter choices as a four-column grid grouped into sections, and reports
 * the chosen entry together with the parent key and list key it was given. The constructors call
 * initView, which inflates the layout and makes a tap on the outer container close the popup.
 * setDataList must then be called with a non-empty list to build an ElementAdapter and a grid
 * manager. A tap on a header or an item passes from the view holder to ElementAdapter's listener,
 * then to this popup's listener, and the popup then closes.
 */
package com.talravel.app.android.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedRecyclerViewAdapter
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedSpanSizeLookup
import com.talravel.app.android._av7.view.section_recycler_adapter.blogger.BloggerFilterFootView
import com.talravel.app.android._av7.view.section_recycler_adapter.blogger.BloggerFilterHeaderView
import com.talravel.app.android._av7.view.section_recycler_adapter.blogger.BloggerFilterItemViewHolder
import com.talravel.app.android.entity.BloggerFilterAttrBean

import java.util.ArrayList
import java.util.HashMap

class BloggerTypeTwoFilterPopupWindowBrand : PopupWindow {


    /**
     * setDataList gives this recycler a new layout manager and a new adapter on each call, so
     * earlier selection state is dropped.
     */
    private var mViewContainer: RecyclerView? = null
    private var mLeftKey: String = ""

    /**
     * Receives the name and id of the tapped entry plus parentKey and mList_key. While it is null,
     * a tap only dismisses the popup.
     */
    private var lister: OnItemClickedLisener? = null

    private var mComfirm: TextView? = null
    private var mContext: Context? = null

    private var optionMapr = HashMap<String, FilterKtBean.ResultBean.ValueBean>()
    private var mComfirmContainer: LinearLayout? = null
    private var mIsPictures: Boolean? = false
    private var cacheName: String = "fitler_cache_shoes_element"
    private var mList_key: String = ""
    private var parentKey: String = ""

    interface OnItemClickedLisener {
        fun onItemClicked(name: String?, id: String?, parentkey: String, list_key: String)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with no parent, so the popup's size comes from the width set
        // below rather than from a container.
        var view = inflater.inflate(R.layout.v7_4_4_blogger_type_two_layout, null)
        contentView = view
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(BitmapDrawable())
        width = LinearLayout.LayoutParams.MATCH_PARENT
        // update() applies the MATCH_PARENT width to the popup.
        update()

        var viewLayout = view?.findViewById<View>(R.id.v7_brand_container)
        mViewContainer = view?.findViewById<RecyclerView>(R.id.blogger_type_two_recycler)
        // Only a tap on the container closes the popup here, since isOutsideTouchable is false.
        viewLayout?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * An empty list returns at once and leaves any earlier adapter and keys in place. mContext!!
     * relies on initView having run, which both constructors do.
     */
    fun setDataList(item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>, name: String?, list_key: String?) {
        if (item.isEmpty()) {
            return
        }
        // Null arguments are stored as "", so the click callback always gets non-null keys.
        parentKey = name ?: ""
        mList_key = list_key ?: ""
        var adapter = ElementAdapter(mContext!!, item)
        // The listener reads parentKey and mList_key when the tap happens, so a later setDataList
        // call changes what earlier adapters report.
        adapter.setLister(object : ElementAdapter.OnItemClickedLisener {
            override fun onItemClicked(name: String?, id: String?) {
                lister?.onItemClicked(name, id, parentKey, mList_key)
                dismiss()
            }
        })
        var gridLayoutManager = GridLayoutManager(this.mContext, 4)
        // The grid has 4 columns, and each cell's span size comes from SectionedSpanSizeLookup,
        // which is built over this adapter and this manager.
        gridLayoutManager.spanSizeLookup = SectionedSpanSizeLookup(adapter, gridLayoutManager)
        this.mViewContainer?.layoutManager = gridLayoutManager
        mViewContainer?.adapter = adapter
    }


    fun setLister(ll: OnItemClickedLisener?) {
        lister = ll
    }


    /**
     * Each ChildBean becomes one section with its own header. The section's child list supplies
     * the items, and no section has a footer.
     */
    class ElementAdapter(context: Context, item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>) : SectionedRecyclerViewAdapter<BloggerFilterHeaderView, BloggerFilterItemViewHolder, BloggerFilterFootView>() {
        private var dataList: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>? = item
        private var mContext: Context? = context
        private var lister: OnItemClickedLisener? = null
        /**
         * Holds the selected id. Every change either clears the list or replaces it with one id,
         * so it holds zero or one entry.
         */
        private var postionIdList: ArrayList<String> = ArrayList<String>()

        override fun getSectionCount(): Int {
            return dataList?.size ?: 0
        }

        override fun getItemCountForSection(section: Int): Int {
            var cale = dataList?.get(section)
            // A section whose child list is null shows no items.
            return cale?.child?.size ?: 0
        }

        override fun hasFooterInSection(section: Int): Boolean {
            return false
        }

        override fun onCreateSectionHeaderViewHolder(parent: ViewGroup?, viewType: Int): BloggerFilterHeaderView {
            val view = getLayoutInflater().inflate(R.layout.v7_3_item_shoes_element_head_view, parent, false)
            var vIewHolder = BloggerFilterHeaderView(view)
            vIewHolder.setLitener(object : BloggerFilterHeaderView.OnItemAddListener {
                override fun onItemAdd(name: String, id: String) {
                    PrintlnUtils.pringLog("BloggerFilterHeaderView---->onCreateSectionHeaderViewHolder")
                    lister?.onItemClicked(name, id)

                    // single selection: clicking the selected id clears it, otherwise it replaces the selection
                    if (postionIdList.contains(id)) {
                        postionIdList.remove(id)
                    } else {
                        postionIdList.clear()
                        postionIdList.add(id)
                    }
                    notifyDataSetChanged()
                }
            })

            return vIewHolder
        }

        override fun onCreateSectionFooterViewHolder(parent: ViewGroup?, viewType: Int): BloggerFilterFootView {
            // The footer view is hidden, since hasFooterInSection returns false for every section.
            val view = getLayoutInflater().inflate(R.layout.v7_column_head_view, parent, false)
            view.visibility = View.GONE
            return BloggerFilterFootView(view)
        }

        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BloggerFilterItemViewHolder {
            val view = getLayoutInflater().inflate(R.layout.v7_4_4_item_shoes_element_view, parent, false)
            var vIewHolder = BloggerFilterItemViewHolder(view)
            vIewHolder.setLister(object : BloggerFilterItemViewHolder.OnItemClickedLisener {
                override fun onItemClicked(name: String?, id: String?) {
                    lister?.onItemClicked(name, id)
                    // For example, a tap on id "7" while the list is ["3"] leaves ["7"], and a
                    // second tap on "7" leaves []. A null id is stored as "".
                    if (postionIdList.contains(id)) {
                        postionIdList?.remove(id)
                    } else {
                        postionIdList?.clear()
                        postionIdList?.add(id ?: "")
                    }
                    // Rebinding every holder lets each setTextColor call see the new selection.
                    notifyDataSetChanged()
                }
            })
            return vIewHolder
        }

        override fun onBindSectionHeaderViewHolder(holder: BloggerFilterHeaderView?, section: Int) {
            holder?.loadData(dataList?.get(section))
            // The header's color depends on whether its data matches the id in postionIdList.
            holder?.setTextColor(postionIdList, dataList?.get(section))
        }

        override fun onBindSectionFooterViewHolder(holder: BloggerFilterFootView?, section: Int) {
        }

        override fun onBindItemViewHolder(holder: BloggerFilterItemViewHolder?, section: Int, position: Int) {
            var curShift = dataList?.get(section)
            var childSecond = curShift?.child
            // This guard skips binding when a section has no children. Otherwise position indexes
            // that section's child list.
            if (childSecond == null || childSecond.isEmpty()) {
                return
            }
            holder?.loadData(if (curShift != null && childSecond != null) curShift.child?.get(position) else null)
            holder?.setTextColor(postionIdList, if (curShift != null && childSecond != null) curShift.child?.get(position) else null)
        }

        /**
         * 获取主要的inflater
         */
        protected fun getLayoutInflater(): LayoutInflater {
            // The inflater comes from the context passed to the constructor.
            return LayoutInflater.from(mContext)
        }

        fun setLister(ll: OnItemClickedLisener?) {
            lister = ll
        }

        interface OnItemClickedLisener {
            fun onItemClicked(name: String?, id: String?)
        }

    }


}
