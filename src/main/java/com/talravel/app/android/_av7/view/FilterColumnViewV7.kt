/*
 * Shows a filter panel that inflates a layout with a RecyclerView and, once given a ResultBean
 * with values, fills it from a ColumnSectionAdapterV7 on a three-column grid whose span sizes come
 * from SectionedSpanSizeLookup. Each choice the adapter reports goes to the registered
 * OnImteSelectedListener, tagged with the key given at construction. A history id reaches the
 * adapter only if setHistoryId runs before setAdapterData. For BaseFilterView it returns its key,
 * an empty selection string and an empty list, and says it is not a level view.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.ColumnSectionAdapterV7
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedRecyclerViewAdapter
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedSpanSizeLookup
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.BaseFilterView

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 两级选择控件
 */
class FilterColumnViewV7 : BaseFilterView {
    /**
     * Key given to the constructor; getKey returns it and every selection callback passes it as
     * the key argument.
     */
    private var leftKey: String = ""
    private lateinit var mContext: Context
    private var mRecyclerView: RecyclerView? = null
    private var mListener: OnImteSelectedListener? = null
    private var mHistoryId: String? = null
    private var adapter: ColumnSectionAdapterV7? = null
    private var mKeyName: String? = null


    /**
     * Both constructors store the key and context before initView, so the layout and RecyclerView
     * exist before any data is set.
     */
    constructor(context: Context, key: String) : super(context) {
        leftKey = key
        mContext = context
        initView(mContext)
    }

    constructor(context: Context, attrs: AttributeSet, key: String) : super(context, attrs) {
        leftKey = key
        mContext = context
        initView(mContext)
    }


    /**
     * keyName  即：最左边 key的名称
     */
    fun setLeftKeyName(keyName: String) {
        this.mKeyName = keyName
    }


    private fun initView(mContext: Context) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.v7_item_filter_column_layout, this)
        mRecyclerView = this.findViewById(R.id.cloumn_recy)
    }


    /**
     * 设置Recyclerview 设置数据
     * bean  初始数据
     */
    fun setAdapterData(bean: FilterKtBean.ResultBean) {
        // A null or empty value list returns early, so any earlier adapter and layout manager stay
        // attached and the old items keep showing.
        if (bean.value == null || bean.value.size < 1) {
            return
        }
        adapter = ColumnSectionAdapterV7(mContext, bean.value)
        // The history id is passed on only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(mHistoryId)) {
            adapter?.setHistoryId(mHistoryId ?: "-1")
        }
        // The callback reads mListener when a choice fires, not when the adapter is built, so a
        // listener registered after setAdapterData still receives events.
        adapter?.setLitener(object : ColumnSectionAdapterV7.OnColumnChooeseListener {
            override fun onConlumnChoosed(isAdd: Boolean, itemName: String, itemId: String) {
                mListener?.onItemSelected(isAdd, leftKey, itemName, itemId)
            }
        })
        mRecyclerView?.adapter = adapter
        // Three spans per row, and the lookup built from this adapter and manager decides how many
        // spans each position takes.
        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.spanSizeLookup = SectionedSpanSizeLookup(adapter as SectionedRecyclerViewAdapter<*, *, *>, layoutManager)
        // Animations are switched off before the layout manager is set, so later item updates
        // apply at once without animating.
        closeDefaultAnimator(mRecyclerView)
        mRecyclerView?.layoutManager = layoutManager
    }

    /**
     * Sets the add, change, move and remove durations to zero; a null view or a null item animator
     * leaves it unchanged.
     */
    fun closeDefaultAnimator(mRvCustomer: RecyclerView?) {
        if (mRvCustomer == null) return
        mRvCustomer.itemAnimator?.addDuration = 0
        mRvCustomer.itemAnimator?.changeDuration = 0
        mRvCustomer.itemAnimator?.moveDuration = 0
        mRvCustomer.itemAnimator?.removeDuration = 0
    }

    /**
     * 设置item监听数据
     */
    fun setOnItemSelectedListener(listener: OnImteSelectedListener) {
        mListener = listener
    }


    override fun getKey(): String {
        return leftKey
    }


    /**
     * 二级装置的间距
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildLayoutPosition(view)
            val left = SizeUtils.dp2px(18f)
            val rightBottom = SizeUtils.dp2px(6f)
            //设置间隔
            if (itemPosition == 0) {//第一个
                outRect.left = left
                outRect.top = left
                outRect.right = rightBottom
                outRect.bottom = rightBottom
            } else if (itemPosition == 1) {//第二个
                outRect.left = rightBottom
                outRect.top = left
                outRect.bottom = rightBottom
                outRect.right = rightBottom
            } else if (itemPosition == 2) {//第三个
                outRect.left = rightBottom
                outRect.top = left
                outRect.bottom = rightBottom
                outRect.right = left
            } else if (itemPosition % 3 == 0) {//左边
                outRect.left = left
                outRect.top = rightBottom
                outRect.bottom = rightBottom
                outRect.right = rightBottom
            } else if (itemPosition % 3 == 1) {//中间
                outRect.left = rightBottom
                outRect.top = rightBottom
                outRect.bottom = rightBottom
                outRect.right = rightBottom
            } else if (itemPosition % 3 == 2) {//右边
                outRect.right = left
                outRect.top = rightBottom
                outRect.bottom = rightBottom
                outRect.left = rightBottom
            }
        }
    }

    /**
     * Always returns an empty string, so this view adds nothing to the combined id-and-key
     * selection.
     */
    override fun getSelectedIdAndKey(): String {
        return ""
    }

    fun setHistoryId(id: String) {
        mHistoryId = id
    }

    /**
     * Delegates clearing to the adapter; before setAdapterData there is no adapter and nothing
     * happens.
     */
    override fun cleanHistoryFilter() {
        adapter?.clean()
    }

    /**
     * Always returns an empty list.
     */
    override fun getIOSData(): ArrayList<LinkedHashMap<String, String>> {
        return ArrayList()
    }

    /**
     * Tells BaseFilterView users that this panel is not a level view, unlike the list-based
     * filter.
     */
    override fun isLevelView(): Boolean {
        return false
    }

    interface OnImteSelectedListener {
        /**
         * selected boolean 是否是添加
         */
        fun onItemSelected(selected: Boolean, key: String, name: String, id: String)

        fun onItemLoadGetName(name: String, id: String)
    }

}
