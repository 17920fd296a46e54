/*
 * Shows a full-width popup with a four-column grid of filter options, grouped into one section for
 * each entry in the list given to setDataList. The layout is inflated once in the constructor.
 * setDataList then builds an ElementAdapter and a GridLayoutManager whose span sizes come from
 * SectionedSpanSizeLookup. A tap on a section header or an item goes from its view holder to the
 * adapter's listener and then to the popup. The popup adds the stored parent key and list key,
 * passes all four values to the listener set with setLister, and dismisses itself.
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

class BloggerTypeTwoFilterPopupWindow : PopupWindow {

    private var mContext: Context? = null
    private var mComfirm: TextView? = null
    private var mComfirmContainer: LinearLayout? = null
    private var mIsPictures: Boolean? = false
    private var mLeftKey: String = ""
    private var cacheName = "fitler_cache_shoes_element"
    private var optionMapr = HashMap<String, FilterKtBean.ResultBean.ValueBean>()
    private var mList_key = ""
    /**
     * Along with mList_key, holds the keys from the latest non-empty setDataList call; both are
     * sent with every click the popup reports.
     */
    private var parentKey = ""

    private var mViewContainer: RecyclerView? = null

    /**
     * Read when a click happens, not when the adapter is built, so setLister may be called before
     * or after setDataList.
     */
    private var lister: OnItemClickedLisener? = null


    constructor(context: Context) : super(context) {
        this.initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        this.initView(context)
    }

    /**
     * Both constructors call this; it stores the context that setDataList later needs for the
     * adapter and the grid.
     */
    private fun initView(context: Context) {
        this.mContext = context

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.v7_4_4_blogger_type_two_layout, null)
        contentView = popupView
        // Focusable with outside touches off, so the popup closes from its cancel button or a
        // selection, not from a tap outside it.
        isFocusable = true
        isOutsideTouchable = false
        // 设置弹窗背景透明
        setBackgroundDrawable(BitmapDrawable())
        width = ViewGroup.LayoutParams.MATCH_PARENT
        update()

        // The cancel view only dismisses the popup; it reports no selection to the listener.
        val cancel = popupView?.findViewById<View>(R.id.blogger_filter_cancel)
        mViewContainer = popupView?.findViewById(R.id.blogger_type_two_recycler)
        cancel?.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Null name or list_key is stored as an empty string. An empty item list changes nothing, so
     * the previous adapter and keys stay in place.
     */
    fun setDataList(item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>
                    , name: String?, list_key: String?) {

        if (item.isNotEmpty()) {
            parentKey = name ?: ""
            mList_key = list_key ?: ""
            val elementAdapter = ElementAdapter(mContext!!, item)
            elementAdapter.setLister(object : ElementAdapter.OnItemClickedLisener {
                override fun onItemClicked(name: String?, id: String?) {
                    // Every selection, from a header or an item, leaves through here with the keys
                    // this popup holds, then closes the popup.
                    lister?.onItemClicked(name, id, parentKey, mList_key)
                    dismiss()
                }

            })
            // Four spans per row; SectionedSpanSizeLookup takes the adapter and the manager, so
            // span sizes are decided per position by that class.
            val gridLayoutManager = GridLayoutManager(mContext, 4)
            gridLayoutManager.spanSizeLookup = SectionedSpanSizeLookup(elementAdapter, gridLayoutManager)
            mViewContainer?.layoutManager = gridLayoutManager
            mViewContainer?.adapter = elementAdapter

        }

    }

    fun setLister(ll: OnItemClickedLisener?) {
        lister = ll
    }


    interface OnItemClickedLisener {
        fun onItemClicked(name: String?, id: String?, parentkey: String, list_key: String)
    }

    /**
     * Each ChildBean in the list is one section; its own child list supplies that section's items.
     */
    class ElementAdapter(private val mContext: Context, item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>)
        : SectionedRecyclerViewAdapter<BloggerFilterHeaderView, BloggerFilterItemViewHolder, BloggerFilterFootView>() {
        private var dataList: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>? = item
        private var lister: OnItemClickedLisener? = null

        /**
         * Looked up again on every access, once for each view holder created.
         */
        protected val layoutInflater: LayoutInflater
            get() = LayoutInflater.from(mContext)

        override fun getSectionCount(): Int {
            // A null list gives zero sections, so the grid shows nothing.
            return dataList?.size ?: 0
        }

        override fun getItemCountForSection(section: Int): Int {
            // A section whose child list is null has no items, only its header.
            return dataList?.get(section)?.child?.size ?: 0
        }

        /**
         * No section has a footer; the footer holder below also hides its view with GONE.
         */
        override fun hasFooterInSection(section: Int): Boolean {

            return false
        }

        override fun onCreateSectionHeaderViewHolder(parent: ViewGroup?, viewType: Int): BloggerFilterHeaderView {
            val itemView = layoutInflater.inflate(R.layout.v7_3_item_shoes_element_head_view, parent, false)
            val bloggerFilterHeaderView = BloggerFilterHeaderView(itemView)
            // A header click travels the same path as an item click, so the popup cannot tell
            // which one was tapped.
            bloggerFilterHeaderView.setLitener(object : BloggerFilterHeaderView.OnItemAddListener {
                override fun onItemAdd(name: String, id: String) {
                    PrintlnUtils.pringLog("BloggerFilterHeaderView---->onCreateSectionHeaderViewHolder")
                    lister?.onItemClicked(name, id)
                }

            })
            return bloggerFilterHeaderView
        }

        override fun onCreateSectionFooterViewHolder(parent: ViewGroup?, viewType: Int): BloggerFilterFootView {
            val itemView = layoutInflater.inflate(R.layout.v7_column_head_view, parent, false)
            itemView.visibility = View.GONE
            return BloggerFilterFootView(itemView)
        }

        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BloggerFilterItemViewHolder {


            val itemView = layoutInflater.inflate(R.layout.v7_4_4_item_shoes_element_view, parent, false)
            val bloggerFilterItemViewHolder = BloggerFilterItemViewHolder(itemView)
            bloggerFilterItemViewHolder.setLister(object : BloggerFilterItemViewHolder.OnItemClickedLisener {
                override fun onItemClicked(name: String?, id: String?) {

                    lister?.onItemClicked(name, id)
                }

            })
            return bloggerFilterItemViewHolder
        }

        override fun onBindSectionHeaderViewHolder(holder: BloggerFilterHeaderView?, section: Int) {
            holder?.apply {
                // The header receives the whole ChildBean for its section, not one of its
                // children.
                dataList?.get(section).let {
                    loadData(it)
                }
            }


        }

        override fun onBindItemViewHolder(holder: BloggerFilterItemViewHolder?, section: Int, position: Int) {

            val second = dataList?.get(section)
            val childList = second?.child

            // The item count for a section comes from the same child list, so position stays in
            // range. For example, three children give positions 0 to 2, and an empty list gives no
            // bind calls.
            if (childList != null && childList.isNotEmpty()) {
                val secondBean = second?.child?.get(position)
                holder?.apply {
                    loadData(secondBean)
                }

            }

        }

        override fun onBindSectionFooterViewHolder(holder: BloggerFilterFootView?, section: Int) {
        }

        fun setLister(ll: OnItemClickedLisener?) {
            lister = ll
        }

        interface OnItemClickedLisener {
            fun onItemClicked(name: String?, id: String?)
        }
    }


}
