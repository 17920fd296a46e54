/*
 * Shows a full-width popup listing names grouped by first letter, with a sticky header per group,
 * a letter sidebar that jumps the list and a keyword search that swaps the list for a filtered
 * result list. Both constructors run initView, which inflates the layout and wires the cancel
 * button, the keyboard search action and the sidebar. setDataList must be called next: it flattens
 * the grouped children into mdataList, records where each letter starts in realPosition, and
 * installs the adapter and header decoration. Search and sidebar jumps read that shared state, so
 * they do nothing useful until setDataList has filled it.
 */
package com.talravel.app.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.BloggerFilterSpeciaAdapterV7
import com.talravel.app.android._av7.adapter.FilterRightTitleStringAdapterV7
import com.talravel.app.android._av7.view.SidebarV7
import com.talravel.app.android._av7.view.sticky.GroupListener
import com.talravel.app.android._av7.view.sticky.StickyDecoration
import com.talravel.app.android.entity.BloggerFilterAttrBean
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils

/**
 * 品牌的帅选分类
 */
class BloggerTypeThreeFilterPopupWindowBrand : PopupWindow {

    constructor(context: Context) : super(context) {

        // The content view and its listeners exist as soon as construction ends, so setters can be
        // called right away.
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    // 单击选项回调
    private var optyionSelListener: OnOptionSelectedListener? = null
    private var mSideBar: SidebarV7? = null
    private var mTypeOneRecycler: RecyclerView? = null
    private var mSearchText: EditText? = null
    // 搜索结果
    private var mSeachListView: ListView? = null
    private var mNormalContaier: LinearLayout? = null
    private var mContext: Context? = null
    /**
     * Flat list of every name across all groups, in group order; it is the only source the search
     * filters, and it is replaced only when setDataList receives at least one non-empty group.
     */
    private val mdataList = ArrayList<String>()
    private var searchAdapter: FilterRightTitleStringAdapterV7? = null
    private var cancleSearch: TextView? = null
    //是否是图片含有图标
    private var mIsPictures: Boolean? = false
    private var mList_key = ""
    private var parentKey = ""
    /**
     * Maps an upper-cased, trimmed letter to the flat index of the first item in that letter's
     * group; for example, group A with 3 items and then B with 2 gives A→0 and B→3.
     */
    var realPosition = HashMap<String, Int>()
    /**
     * Holds the decoration added by the last setDataList call so the next call can remove it
     * before adding a new one; otherwise headers would be drawn once per call.
     */
    private var mGroupDecoration: RecyclerView.ItemDecoration? = null
    interface OnOptionSelectedListener {
        fun onOptionSelected(name: String, id: String, key: String, mIsPictures: Boolean?)
    }

    private fun initView(context: Context) {
        this.mContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.v7_4_4_blogger_type_three_popup_view, null)

        contentView = view
        // Focus lets the search EditText receive keyboard input inside the popup.
        isFocusable = true      // 设置PopupWindow可获得焦点
        isOutsideTouchable = false    // 设置PopupWindow外部区域不可触摸
        setBackgroundDrawable(BitmapDrawable())
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Applies the changed width and flags to the window if it is already showing.
        update()
        mTypeOneRecycler = view?.findViewById(R.id.specia_recycler)
        mSideBar = view?.findViewById(R.id.specia_side_bar_v7)
        mSearchText = view?.findViewById(R.id.filter_search)
        mSeachListView = view?.findViewById(R.id.serarch_list)
        mNormalContaier = view?.findViewById(R.id.nor_container)
        cancleSearch = view?.findViewById(R.id.cancle_search)
        // Cancel restores the grouped list, hides the results, clears the query and hides itself;
        // INVISIBLE keeps its layout space so the search bar does not shift.
        cancleSearch?.setOnClickListener(View.OnClickListener {
            mNormalContaier?.visibility = View.VISIBLE
            mSeachListView?.visibility = View.GONE
            mSearchText?.setText("")
            cancleSearch?.visibility = View.INVISIBLE
        })
        mSearchText?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled and consumed. An empty keyword shows a
                // toast, while a non-empty keyword with no loaded data silently does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    var keyWords = mSearchText?.text.toString().trim()
                    if (!TextUtils.isEmpty(keyWords)) {
                        if (mdataList.isNotEmpty()) {
                            mNormalContaier?.visibility = View.GONE
                            mSeachListView?.visibility = View.VISIBLE
                            setSeachListData(mdataList, keyWords)
                            KeyboardUtils.hideSoftInput(mSeachListView)
                        }
                    } else {
                        ToastUtils.showShort("请输入搜索的关键字")
                    }
                    return true
                }
                return false
            }
        })
        mSideBar?.setOnTouchTextListener(object : SidebarV7.OnTouchTextPositionChangedListener {
            override fun onTouchTextPositionChanged(text: String?) {
                PrintlnUtils.pringLog("realPosition--->01*" + text + "*   "+"")
                // Letters with no entry in realPosition, such as letters whose group was skipped
                // or never sent, are ignored, so the list does not move.
                if (realPosition != null && text != null && realPosition.containsKey(text)) {
                    var scrolledPosition: Int = realPosition.get(text) ?: -1
                    PrintlnUtils.pringLog("realPosition--->03  " + text + "  " + scrolledPosition)
                    if (scrolledPosition >= 0) {
                        mTypeOneRecycler?.scrollToPosition(scrolledPosition)
                    }
                }
            }
        })
    }

    /**
     * Case-insensitive substring match over non-empty names that keeps their original order; for
     * example, the keyword "ab" matches "xAby" and "ABC". With no match the grouped list is shown
     * again with a toast. Otherwise the result adapter is created on the first search and refilled
     * through upDataList on later ones.
     */
    private fun setSeachListData(mdataList: ArrayList<String>, keyWords: String) {
        var filteredDataList: ArrayList<String>
        filteredDataList = ArrayList()
        for (tag in mdataList) {
            if (!TextUtils.isEmpty(tag)) {
                if (tag.toLowerCase().contains(keyWords.toLowerCase())) {
                    filteredDataList.add(tag);
                }
            }
        }
        if (filteredDataList.isEmpty()) {
            //没有数据
            mNormalContaier?.visibility = View.VISIBLE
            mSeachListView?.visibility = View.GONE
            ToastUtils.showShort("没有搜索到相关内容!")
        } else {
            cancleSearch?.visibility = View.VISIBLE
            if (searchAdapter == null) {
                try {
                    searchAdapter = FilterRightTitleStringAdapterV7(mContext!!, filteredDataList)
                    mSeachListView?.adapter = searchAdapter
                } catch (e: java.lang.Exception) {
                }
            } else {
                searchAdapter?.upDataList(filteredDataList)
            }
        }
    }

    /**
     * Returns early for an empty list or missing context. Groups whose list is null or empty are
     * skipped and get no realPosition entry. If every group is empty, the previous data, positions
     * and adapter stay as they were.
     */
    fun setDataList(list: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>, name: String?, list_key: String?) {
        if (list.isNullOrEmpty() || mContext == null) {
            return
        }
        var realList: ArrayList<String> = ArrayList()
        val newPositions = HashMap<String, Int>()
        list.forEach {
            var letter = it.letter
            var datas = it.list
            if(datas==null || datas.isEmpty()){
                return@forEach
            }
            if (!TextUtils.isEmpty(letter)) {
                // The index is realList.size before this group is appended, which is the flat
                // position of the group's first item.
                newPositions.put(letter.toUpperCase().toString().trim(), realList.size)
                PrintlnUtils.pringLog("realPosition--->#" + letter.toUpperCase() + "#  " + realList.size)
            }
            realList.addAll(it.list)
        }
        if (realList.isNotEmpty()) {
            mdataList.clear()
            mdataList.addAll(realList)
            realPosition.clear()
            realPosition.putAll(newPositions)
            // A fresh layout manager and adapter are built on each call, so the list always shows
            // exactly the new realList.
            var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            mTypeOneRecycler?.layoutManager = linearLayoutManager
            var adaper: BloggerFilterSpeciaAdapterV7 = BloggerFilterSpeciaAdapterV7(R.layout.v7_4_4_item_blogger_, realList)
            val groupDecoration = StickyDecoration.Builder
                    .init(object : GroupListener {
                        // Header names come from the first character of each flat item, not from
                        // the ChildBean letter used for sidebar positions. For example, "apple"
                        // gives "A", and a leading "$" gives the fixed hot-group label. An empty
                        // name makes substring throw, which yields "" here.
                        override fun getGroupName(position: Int): String {
                            return try {
                                var firstString = realList.get(position)?.substring(0, 1) ?: ""
                                if (TextUtils.equals(firstString, "$")) {
                                    firstString = "热门"
                                }
                                firstString.toUpperCase()
                            } catch (e: Exception) {
                                ""
                            }
                        }
                    })
                    .setGroupBackground(mContext!!.resources.getColor(R.color.white))
                    .setGroupHeight(SizeUtils.dp2px(35.0f))
                    .setDivideColor(Color.parseColor("#fff0f2f4"))
                    .setDivideHeight(SizeUtils.dp2px(0.5f))
                    .setGroupTextColor(Color.BLACK)
                    .setGroupTextBold(1)
                    .setGroupTextSize(SizeUtils.sp2px(15.0f))
                    .setTextSideMargin(SizeUtils.dp2px(10.0f))
                    .isAlignLeft(true)
                    .build()
            // Removes the previous call's decoration before adding the new one.
            mGroupDecoration?.let { mTypeOneRecycler?.removeItemDecoration(it) }
            mGroupDecoration = groupDecoration
            mTypeOneRecycler?.addItemDecoration(groupDecoration)
            mTypeOneRecycler?.adapter = adaper

        }
    }

    fun setOnOptionSelectedListener(ll: OnOptionSelectedListener) {
        this.optyionSelListener = ll
    }

    /**
     * The flag is only stored in mIsPictures; it has the same type as the last parameter of
     * OnOptionSelectedListener.
     */
    fun setIsPicture(mIsPicture: Boolean?) {
        mIsPictures = mIsPicture
    }

    /**
     * Binds each ChildBean's tag_name into R.id.name; because of the string template, a null item
     * or name is shown as the text "null".
     */
    class TypeOneAdapter(resId: Int, dataList: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>) : BaseQuickAdapter<BloggerFilterAttrBean.ResultBean.ChildBean, BaseViewHolder>(resId, dataList) {
        override fun convert(helper: BaseViewHolder?, item: BloggerFilterAttrBean.ResultBean.ChildBean?) {
            helper?.setText(R.id.name, "${item?.tag_name}") // 二级列表名称
        }
    }

}
