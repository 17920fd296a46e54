/*
 * Shows a filter panel of RightSpeciaBean entries grouped under sticky letter headers, with a side
 * index bar and a keyword search that swaps the grouped list for a flat result list. Data enters
 * through setAdapterData, which builds the list adapter, applies any stored history id, wires item
 * clicks and replaces the previous sticky decoration. setHistoryId and setOnItemSelectedListener
 * have to be called before setAdapterData for the history selection and its name callback to take
 * effect. Selections from either list are reported to the listener together with leftKey, and
 * getSelectedIdAndKey and getIOSData read the selection back from the list adapter.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.FilterRightTitleAdapterV7
import com.talravel.app.android._av7.adapter.FilterSpeciaAdapterV7
import com.talravel.app.android._av7.domain.RightSpeciaBean
import com.talravel.app.android._av7.view.sticky.GroupListener
import com.talravel.app.android._av7.view.sticky.StickyDecoration
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.BaseFilterView

/**
 * describe:带索引的视图
 */
class FilterSpecialViewV7 : BaseFilterView {

    /**
     * Assigned in both constructors before initView runs, so it is always set once construction
     * finishes.
     */
    private lateinit var mContext: Context
    private var mListener: OnImteSelectedListener? = null
    /**
     * Used as the prefix in getSelectedIdAndKey, as the key in listener callbacks and as the map
     * key of the first getIOSData entry.
     */
    private var leftKey: String = ""
    /**
     * Read only by getIOSData; while it is null or empty, no key item is added there.
     */
    private var mKeyName: String? = null
    /**
     * Read only inside setAdapterData, so a value set after that call has no effect until the data
     * is set again.
     */
    private var mHistoryId: String = ""
    /**
     * Maps side bar text to a list index. Only the second constructor sets it; with the first
     * constructor it stays null and side bar touches are ignored.
     */
    private var keyMaps: HashMap<String, Int>? = null
    private var adapter: FilterSpeciaAdapterV7? = null
    private var searchAdapter: FilterRightTitleAdapterV7? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Holds the same list object that is handed to the list adapter; search, scroll-to-id and
     * group names all read from it.
     */
    private var mDataList: ArrayList<RightSpeciaBean>? = null
    private var mSideBar: SidebarV7? = null
    private var mSearchEdittext: EditText? = null
    private var mSeachListView: ListView? = null
    private var mNormalContaier: LinearLayout? = null
    private var cancleSearch: TextView? = null
    /**
     * Kept so the next setAdapterData call can remove the old decoration before adding a new one,
     * which stops headers being drawn once per call.
     */
    private var mDecoration: StickyDecoration? = null


    /**
     * onItemSelected reports each toggle from either list; onItemLoadGetName reports the name
     * found for the history id when data is loaded.
     */
    interface OnImteSelectedListener {
        fun onItemSelected(selected: Boolean, key: String, name: String, id: String)
        fun onItemLoadGetName(name: String, id: String)
    }


    val TAG: String = "level 2 FilterLevelViewV7--->"


    /**
     * Leaves keyMaps null, so the side bar in a view built this way never scrolls.
     */
    constructor(context: Context, attributeSet: AttributeSet, key: String) : super(context, attributeSet) {
        leftKey = key
        mContext = context
        initView(mContext)
    }

    constructor(context: Context, key: String, keyMap: HashMap<String, Int>) : super(context) {
        leftKey = key
        mContext = context
        keyMaps = keyMap
        initView(mContext)
    }

    fun setLeftKeyName(keyName: String) {
        mKeyName = keyName
    }

    private fun initView(mContext: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates straight into this view, so the findViewById calls below resolve against the
        // inflated children.
        inflater.inflate(R.layout.v7_item_filter_special_layout, this as ViewGroup)

        mRecyclerView = findViewById(R.id.brand_list)
        mSideBar = findViewById<SidebarV7>(R.id.specia_side_bar_v7)
        //siderbar 点击字母回调
        mSideBar?.setOnTouchTextListener(object : SidebarV7.OnTouchTextPositionChangedListener {
            override fun onTouchTextPositionChanged(text: String?) {
                if (keyMaps == null) {
                    return
                }
                // A null letter is looked up under the empty-string key.
                val positon = keyMaps!![text ?: ""]
                LogUtils.e("onTouchTextPositionChanged--->" + text + "   " + positon)
                if (positon == null) {
                    return
                }

                // Only indexes from 0 up to but not including the list size are scrolled to, so a
                // letter mapped below 0 or past the end does nothing.
                if (mDataList == null || positon < 0 || positon >= mDataList!!.size) {
                    return
                }
                mRecyclerView?.scrollToPosition(positon)
            }
        })
        mSearchEdittext = findViewById<EditText>(R.id.filter_search)
        mSeachListView = findViewById<ListView>(R.id.serarch_list)
        mSeachListView?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    if (searchAdapter != null) {
                        // The result of addPosition picks the branch: true mirrors the id into the
                        // list adapter, scrolls to the first entry with that id and reports a
                        // selection; anything else clears the list adapter's selection with
                        // removePositon and reports a deselect.
                        var isAdd = searchAdapter?.addPosition(position)
                        var itemId = searchAdapter?.getItemIdByPositon(position)
                        var itemName = searchAdapter?.getItemNameByPostion(position)
                        if (isAdd == true) {
                            adapter?.addItemId(itemId ?: "")
                            //滚动到对应的位置
                            if (!mDataList.isNullOrEmpty()) {
                                // Linear scan that stops at the first matching id; if no entry
                                // matches, the list does not move.
                                for (index in 0 until mDataList!!.size) {
                                    if (TextUtils.equals(itemId, mDataList?.get(index)?.id)) {
                                        mRecyclerView?.scrollToPosition(index)
                                        break
                                    }
                                }
                            }
                            // isAdd is already known to be true here, so true is always passed.
                            mListener?.onItemSelected(isAdd ?: false, leftKey, itemName ?: "", itemId ?: "")
                        } else {
                            adapter?.removePositon()
                            mListener?.onItemSelected(false, leftKey, itemName ?: "", itemId ?: "")
                        }
                        // Runs after both branches. Any exception thrown in this block, including
                        // one from the listener, is swallowed with no report.
                        KeyboardUtils.hideSoftInput(mSeachListView)

                    }
                } catch (e: Exception) {
                }
            }
        })
        mNormalContaier = findViewById(R.id.nor_container)
        mSearchEdittext?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // Trimmed, so input made only of spaces counts as empty and shows the
                        // prompt toast.
                        var key = mSearchEdittext?.text.toString().trim()
                        if (TextUtils.isEmpty(key)) {
                            ToastUtils.showShort("请输入搜索的关键字")
                        } else if (!mDataList.isNullOrEmpty()) {
                            mNormalContaier?.visibility = View.GONE
                            mSeachListView?.visibility = View.VISIBLE
                            setSeachListData(mDataList!!, key)
                            KeyboardUtils.hideSoftInput(mNormalContaier)
                        }
                        // Consumes only the search action; every other IME action returns false so
                        // the default handling runs.
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        })
        cancleSearch = findViewById<TextView>(R.id.cancle_search)
        cancleSearch?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Restores the grouped list and hides the cancel button; the search adapter and
                // its selection are kept for the next search.
                mNormalContaier?.visibility = View.VISIBLE
                mSeachListView?.visibility = View.GONE
                mSearchEdittext?.setText("")
                cancleSearch?.visibility = View.INVISIBLE
            }
        })
    }


    /**
     * 搜索数据加载
     */
    private fun setSeachListData(mDataList: ArrayList<RightSpeciaBean>, key: String) {
        var mSearchData: ArrayList<RightSpeciaBean> = arrayListOf()
        mDataList.forEach {
            // Case-insensitive substring match that skips entries with an empty name and entries
            // whose firstLetter is "$". For example, the keyword "Ab" matches the name "cabin".
            if (!TextUtils.isEmpty(it.name) && it.name!!.toLowerCase().contains(key.toLowerCase()) && !TextUtils.equals(it.firstLetter, "$")) {
                mSearchData.add(it)
            }
        }
        // The editor handler has already shown the search list, so an empty result switches the
        // grouped list back and leaves the cancel button as it was.
        if (mSearchData.isEmpty()) {
            mNormalContaier?.visibility = View.VISIBLE
            mSeachListView?.visibility = View.GONE
            ToastUtils.showShort("没有搜索到相关内容!")
        } else {
            cancleSearch?.visibility = View.VISIBLE
            // Created once and fed new results on later searches.
            if (searchAdapter == null) {
                searchAdapter = FilterRightTitleAdapterV7(mContext, mSearchData)
                mSeachListView?.adapter = searchAdapter
            } else {
                searchAdapter?.upDataList(mSearchData)
            }
        }
    }

    fun setAdapterData(dataList: ArrayList<RightSpeciaBean>) {
        // An empty list is ignored, so the earlier data, adapter and selection stay in place.
        if (dataList.size < 1) return
        LogUtils.e("dataList--->size--" + dataList.size)
        mDataList = dataList
        val mManager = LinearLayoutManager(mContext);
        mRecyclerView?.setLayoutManager(mManager)
        // A new adapter is built on every call, so earlier selections in the list are not carried
        // over; only mHistoryId is applied again.
        adapter = FilterSpeciaAdapterV7(R.layout.v7_item_filter_right_title_layout, dataList)
        //填充默认的历史搜索标签
        if (!TextUtils.isEmpty(mHistoryId)) {
            adapter?.addItemId(mHistoryId)
            // The name lookup and callback run only when a listener is already registered.
            if (mListener != null) {
                var name = adapter?.getItemNameById(mHistoryId) ?: ""
                mListener?.onItemLoadGetName(name, mHistoryId)
            }
        }

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, pos: Int) {
                // Uses the view's own adapter field rather than the callback parameter to toggle
                // and read the item.
                if (this@FilterSpecialViewV7.adapter != null) {
                    val isAdd = this@FilterSpecialViewV7.adapter?.addPosition(pos)
                    val itemId = this@FilterSpecialViewV7.adapter?.getItemIdByPostion(pos)
                    var itemName = this@FilterSpecialViewV7.adapter?.getItemNameByPostion(pos)
                    mListener?.onItemSelected(isAdd == true, leftKey, itemName ?: "", itemId ?: "")

                }
            }
        })


        val decoration = StickyDecoration.Builder.init(object : GroupListener {
            // The header text comes from the entry's firstLetter, and "$" is shown as 热门. For
            // example, entries at positions 0 and 1 with firstLetter "$" share the 热门 header. An
            // out-of-range position or a missing list gives an empty name.
            override fun getGroupName(position: Int): String {
                try {
                    val key = mDataList?.get(position)?.firstLetter ?: ""
                    if (TextUtils.equals(key, "$")) {
                        return "热门"
                    } else {
                        return key
                    }
                } catch (e: Exception) {
                    return ""
                }
            }
        }) //组名回调
                .setGroupBackground(resources.getColor(R.color.white)) //悬停背景色
                .setGroupHeight(SizeUtils.dp2px(35f)) //设置高度
                .setDivideColor(Color.parseColor("#fff0f2f4")) //设置分割线的颜色
                .setDivideHeight(SizeUtils.dp2px(0.5f)) //设置分割线的高度
                .setGroupTextColor(Color.BLACK) //设置字体颜色
                .setGroupTextBold(1)
                .setGroupTextSize(SizeUtils.sp2px(15f)) //大小
                .setTextSideMargin(SizeUtils.dp2px(10f))
                .isAlignLeft(true) //是否居左
                .build()
        // The old decoration is removed first; otherwise each call would add another set of sticky
        // headers.
        mDecoration?.let { mRecyclerView?.removeItemDecoration(it) }
        mRecyclerView?.addItemDecoration(decoration)
        mDecoration = decoration
        mRecyclerView?.setAdapter(adapter)

    }


    fun setOnItemSelectedListener(listener: OnImteSelectedListener) {
        mListener = listener
    }


    /**
     * Returns an empty string when there is no adapter or no selection. Otherwise it returns
     * leftKey and the ids joined by "-": leftKey "brand" with ids "12" gives "brand-12".
     */
    override fun getSelectedIdAndKey(): String {
        if (adapter == null) {
            return ""
        } else {
            var selectedIds = adapter?.getSelectedIdNew()
            if (TextUtils.isEmpty(selectedIds)) {
                return ""
            } else {
                return leftKey + "-" + selectedIds
            }
        }
    }

    override fun getKey(): String {
        return leftKey
    }

    /**
     * Clears the selection in both adapters without notifying the listener.
     */
    override fun cleanHistoryFilter() {
        adapter?.removePositon()
        searchAdapter?.clearPosition()
    }

    override fun isLevelView(): Boolean {
        return false
    }

    fun setHistoryId(id: String) {
        mHistoryId = id
    }

    /**
     * Returns at most two single-entry maps: first leftKey mapped to mKeyName when both are
     * non-empty, then the selected id string mapped to its name. The name is looked up with the
     * whole getSelectedIdNew string as one id, and if that lookup is empty the list comes back
     * empty.
     */
    override fun getIOSData(): ArrayList<LinkedHashMap<String, String>> {
        var mData: ArrayList<LinkedHashMap<String, String>> = arrayListOf()
        if (adapter != null) {
            var selectedIds = adapter?.getSelectedIdNew()
            var selectedName = adapter?.getItemNameById(selectedIds ?: "")
            if (!TextUtils.isEmpty(selectedIds) && !TextUtils.isEmpty(selectedName)) {
                // add 有选中的值，需要显示key item的填充
                if (!TextUtils.isEmpty(leftKey) && !TextUtils.isEmpty(mKeyName)) {
                    val keyItem: LinkedHashMap<String, String> = linkedMapOf()
                    keyItem.put(leftKey, mKeyName!!)
                    mData.add(keyItem)
                }
                //添加选中的对象
                val item: LinkedHashMap<String, String> = linkedMapOf()
                item.put(selectedIds!!, selectedName!!)
                mData.add(item)
            }
        }
        return mData
    }
}
