/*
 * Shows a single-column filter list: it inflates a layout with a ListView, and setAdapterData
 * wraps the values in a FilterRightNormalAdapterV7. Any stored history id is applied to the
 * adapter and its name is reported through onItemLoadGetName. Clicks toggle a position in the
 * adapter and forward the resulting flag, key, name and id to the listener. The selection is read
 * back as a "key-id" string and as a list of maps. setHistoryId and setOnItemSelectedListener must
 * run before setAdapterData for the history to be applied and reported.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.FilterRightNormalAdapterV7
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.view.BaseFilterView

import java.util.ArrayList
import java.util.LinkedHashMap

class FilterNormalViewV7 : BaseFilterView {
    private var mKeyName: String? = null
    /**
     * An empty value means no history; it is set by setHistoryId and used only inside
     * setAdapterData.
     */
    private var mHistoryId = ""
    private var mListener: OnImteSelectedListener? = null
    lateinit var mListView: ListView
    private var adapter: FilterRightNormalAdapterV7? = null
    lateinit var mContext: Context
    /**
     * Key from the constructor, used as the prefix in getSelectedIdAndKey and as the key in
     * callbacks and in getIOSData.
     */
    var mKey = ""


    /**
     * 取回选中的 ID 与标题
     * @return
     */
    override fun getSelectedIdAndKey(): String {
        // Example: with mKey "price" and selected id "3" the result is "price-3"; without an
        // adapter or with an empty id it is "".
        if (adapter == null) {
            return ""
        }
        val selectedIdNew = adapter?.getSelectedIdNew()
        return if (TextUtils.isEmpty(selectedIdNew)) "" else "$mKey-$selectedIdNew"
    }

    override fun cleanHistoryFilter() {
        if (adapter != null) {
            adapter?.removeAllHistory()
        }
    }

    override fun getKey(): String {
        return mKey
    }


    constructor(context: Context, key: String) : super(context) {
        mContext = context
        mKey = key
        initView(mContext)
    }

    constructor(context: Context, attrs: AttributeSet, key: String) : super(context, attrs) {
        mKey = key
        mContext = context
        initView(mContext)
    }


    /**
     * 设置标题的字段
     * keyName  即：最左边 key的名称
     */
    fun setLeftKeyName(keyName: String) {
        this.mKeyName = keyName
    }

    private fun initView(context: Context) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.item_filter_normal_layout, this)
        mListView = this.findViewById(R.id.nor_list)
        // The listener is registered once here and checks the adapter only at click time, so
        // clicks before setAdapterData are ignored.
        mListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (adapter != null) {
                    // addPosition's result becomes the selected flag; null results fall back to
                    // false and to empty strings for the name and id.
                    val isSelected = adapter?.addPosition(position)
                    val itemIdByPosition = adapter?.getItemIdByPosition(position)
                    val itemNameByPosition = adapter?.getItemNameByPosition(position)
                    if (mListener != null) {
                        mListener?.onItemSelected(isSelected?:false,mKey, itemNameByPosition?:"", itemIdByPosition?:"")
                    }
                }
            }
        }
    }

    fun setAdapterData(dataList: List<FilterKtBean.ResultBean.ValueBean>) {
        // An empty list returns early and keeps any earlier adapter on the ListView.
        if (dataList.size < 1) {
            return
        }
        adapter = FilterRightNormalAdapterV7(mContext, dataList)
        LogUtils.e("FilterRightNormalAdapterV7---->$mHistoryId")
        // History is applied before the adapter is attached, so the first draw already shows it.
        if (!TextUtils.isEmpty(mHistoryId)) {
            adapter?.addHistoryId(mHistoryId)
            // A listener registered after this point never receives the history name, and a
            // missing name is sent as "".
            if (null != mListener) {
                val name = adapter?.getNameById(mHistoryId)?:""
                mListener?.onItemLoadGetName(name,mHistoryId)
            }
        }

        mListView.adapter = adapter
    }

    /**
     * 设置item监听数据
     */
    fun setOnItemSelectedListener(listener: OnImteSelectedListener) {
        mListener = listener
    }

    fun setHistoryId(id: String) {
        mHistoryId = id

    }

    override fun getIOSData(): ArrayList<LinkedHashMap<String, String>> {
        // Gives back an empty list unless both the selected id and its name are non-empty.
        // Example: mKey "area", mKeyName "Area" and id "5" named "North" give [{area=Area},
        // {5=North}]. With mKeyName unset, only [{5=North}] is returned.
        val list = arrayListOf<LinkedHashMap<String, String>>()
        if (adapter != null) {
            val selectedIdNew = adapter?.getSelectedIdNew()
            val nameById = adapter?.getNameById(selectedIdNew?:"")
            if (TextUtils.isEmpty(selectedIdNew) || TextUtils.isEmpty(nameById)) {
                return list
            }
            if (!TextUtils.isEmpty(mKey) && !TextUtils.isEmpty(mKeyName)) {
                val map = LinkedHashMap<String, String>()
                map[mKey] = mKeyName?:""
                list.add(map)
            }
            val map = LinkedHashMap<String, String>()
            map[selectedIdNew ?: ""] = nameById ?: ""
            list.add(map)
        }
        return list
    }

    /**
     * Marks this list as a level view for BaseFilterView users, unlike the column filter.
     */
    override fun isLevelView(): Boolean {
        return true
    }

    interface OnImteSelectedListener {
        fun onItemSelected(selected: Boolean, key: String, name: String, id: String)
        fun onItemLoadGetName(name: String,id:String)
    }
}
