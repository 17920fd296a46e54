/*
 * A horizontal filter row showing a title, an optional "more" link and a list of tappable option
 * chips, with taps reported to a listener. setFilterData has to run first: it marks every option
 * as hot, sets each option's parent_id, stores the item and builds a FilterAdapter in either
 * single-choice or multi-choice mode. The adapter tracks the selection in idList (single choice)
 * or in mapIdList keyed by parent_id (multi choice). It recolors chips in convert, and after each
 * tap it rebuilds its data so that only hot and selected options remain. The outer addNewElement,
 * addNewElement2 and clearnFilter pass their calls to that adapter, so they have no effect until
 * setFilterData has created one.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android.utils.SizeUtils

class ShoesFilterLevelView : LinearLayout {
    private var mContext: Context? = null
    private var mFilterContainer: RecyclerView? = null
    private var adapter: FilterAdapter? = null
    private var mTitle: TextView? = null
    private var moreFilter: TextView? = null
    private var leverListener: OnFilterLevelViewChooesedListener? = null
    private var mItem: FilterKtBean.ResultBean? = null
    /**
     * Decides which mode the adapter uses; setFilterData sets it from is_multiple and passes false
     * to the adapter if it is null.
     */
    private var mIsChooesMoreOption: Boolean?=true
    /**
     * Set from is_pic in setFilterData and passed unchanged to onMoreItemClicked.
     */
    var mIsPicture: Boolean?=false
    /**
     * Holds the current item's key and is sent as the parentId of every multi-choice callback.
     */
    var leftKey: String = ""
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated children to this LinearLayout, which is
        // why the findViewById calls below can find them.
        inflater.inflate(R.layout.v7_3_shoes_filter_view_level_layout, this)
        mFilterContainer = findViewById(R.id.v7_3_shoes_filter_option_container)
        mTitle = findViewById(R.id.title)
        moreFilter = findViewById(R.id.title_more_filter)
        // Taps are only reported once both the data and the listener are set. A null is_level is
        // sent as the string "-1", and a level of 2 is sent as "2".
        moreFilter?.setOnClickListener {
            if (mItem != null && leverListener != null) {
                leverListener?.onMoreItemClicked(mItem?.key ?: "", "" + (mItem?.is_level ?: -1), mIsPicture)
            }
        }
    }


    /**
     * If value is null or empty, the method returns without touching any view, so the row keeps
     * whatever it showed before.
     */
    fun setFilterData(item: FilterKtBean.ResultBean) {
        //如果有数据，则设置数据，否则不显示该项
        if (item.value != null && item.value.size > 0) {
            //是否显示更多项
            if (item.is_more) {
                moreFilter?.visibility = View.VISIBLE
            } else {
                moreFilter?.visibility = View.GONE
            }
            // Every option from this item gets is_hot = 1, so the rebuild loops always keep it.
            // Options added later through addNewElement keep their own is_hot and are dropped when
            // unselected if it is 0.
            for (mm in item.value) {
                run {
                    mm.is_hot = 1
                    // In multi-choice mode each option is keyed by its own id, so mapIdList can
                    // hold one entry per option: tapping ids "a" and "b" gives {a→a, b→b}. In
                    // single-choice mode all options share item.key.
                    if (item.is_multiple) {
                        mm.parent_id = mm.id
                        PrintlnUtils.pringLog("parent_id ---- 0202 " + mm.parent_id)
                    } else {
                        mm.parent_id = item.key
                    }
                }
            }

            mItem = item
            mIsChooesMoreOption = mItem?.is_multiple
            mIsPicture = mItem?.is_pic
            // 设置标题
            mTitle?.text = item.name + ":"
            leftKey = item.key
            //设置显示的选项
            adapter = FilterAdapter(R.layout.v7_3_filter_item_layout_level, item.value, item.key, mIsChooesMoreOption?:false, item.is_pic)
            adapter?.setOnFilterLevelChooesedListener(object : FilterAdapter.OnFilterLevelChooesedListener {
                override fun onFilterChooesed(item: FilterKtBean.ResultBean.ValueBean?, add: Boolean, parentId: String) {
                    if (leverListener != null) leverListener!!.onFilterChooesed(item, add, parentId)
                }

                // The adapter's map is sent on with leftKey as the key. The map is the adapter's
                // own instance, so later taps change the map the listener received.
                override fun onFilterMuilteChooesed(mapIdList: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {
                    if (leverListener != null) {
                        leverListener?.onFilterMuiltechooesed(leftKey, mapIdList)
                    }
                }
            })
            val layoutManager = LinearLayoutManager(mContext)
            // The options scroll horizontally in one row.
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mFilterContainer?.layoutManager = layoutManager
            mFilterContainer?.adapter = adapter
        }

    }

    fun setOnFilterLevelChooesedListener(ll: OnFilterLevelViewChooesedListener) {
        leverListener = ll
    }

    /**
     * Holds the row's options and both selection sets. Only one of the two sets is used, chosen by
     * isChooeseMore.
     */
    class FilterAdapter(resId: Int, list: ArrayList<FilterKtBean.ResultBean.ValueBean>, private val parentId: String, private var isChooeseMore: Boolean, private var isPicture: Boolean) : BaseQuickAdapter<FilterKtBean.ResultBean.ValueBean, BaseViewHolder>(resId, list) {
        /**
         * Selection for single-choice mode; it holds at most one id after any tap or
         * addNewElement.
         */
        private var idList: ArrayList<String> = ArrayList()
        /**
         * Selection for multi-choice mode, keyed by parent_id; a chip counts as selected only if
         * the entry's id equals its own.
         */
        private var mapIdList: HashMap<String, FilterKtBean.ResultBean.ValueBean> = HashMap()
        private var listener: OnFilterLevelChooesedListener? = null
        override fun convert(helper: BaseViewHolder?, item: FilterKtBean.ResultBean.ValueBean?) {
            val contentView = helper?.getView<TextView>(R.id.filter_namme)
            val rootView1 = helper?.getView<LinearLayout>(R.id.root_view)
            contentView?.text = item?.name
            val lp = rootView1?.layoutParams as RecyclerView.LayoutParams


            // The first chip gets no left margin and every other chip gets 9dp on both sides, so
            // neighbouring chips are 18dp apart.
            if (helper != null && helper.layoutPosition == 0) {
                lp.setMargins(SizeUtils.dp2px(0f), 0, SizeUtils.dp2px(9f), 0)
            } else {
                lp.setMargins(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            }


            if (!isChooeseMore) {
                if (idList.contains(item?.id)) {
                    contentView?.setTextColor(Color.parseColor("#ff3B73"))
                } else {
                    contentView?.setTextColor(Color.parseColor("#000000"))
                }
            } else {
                // The chip is highlighted only when the entry stored under its parent_id is this
                // same option. In single-choice mode all options share a parent_id, so only one
                // can match there.
                if (mapIdList.containsKey(item?.parent_id) && TextUtils.equals(mapIdList.get(item?.parent_id)?.id, item?.id ?: "")) {
                    contentView?.setTextColor(Color.parseColor("#ff3B73"))
                } else {
                    contentView?.setTextColor(Color.parseColor("#000000"))
                }
            }


            rootView1!!.setOnClickListener {
                if (!isChooeseMore) {
                    //不是多选，就直接回调
                    if (idList.contains(item?.id ?: "")) {
                        //当前这个已经被选中，就取消掉
                        idList.clear()
                        if (listener != null) listener!!.onFilterChooesed(item, false, parentId)
                    } else {
                        //当前这个项，没有被选中，就选中
                        //要把之前的所有都选中取消掉
                        idList.clear()
                        item?.is_picture = isPicture
                        idList.add(item?.id ?: "")

                        if (listener != null) listener!!.onFilterChooesed(item, true, parentId)
                    }

                    // Keeps hot options plus the selected one. If data is [x(is_hot 0, id "9"), a,
                    // b] with "9" selected and a is tapped, idList becomes ["a"] and x drops out,
                    // leaving [a, b].
                    val keptItems = ArrayList<FilterKtBean.ResultBean.ValueBean>()
                    for (t in mData) {
                        if (t.is_hot == 0 && !idList.contains(t.id)) {
                            continue
                        } else {
                            keptItems.add(t)
                        }
                    }
                    // Replacing the data redraws every chip, so convert repaints the highlight
                    // colors.
                    setNewData(keptItems)
                } else {
                    //多选，先处理数据，然后再回调
                    PrintlnUtils.pringLog("item--->" + item?.parent_id.toString() + "  " )
                    // The same test as in convert decides whether this tap removes the entry or
                    // adds it.
                    if (mapIdList.containsKey(item?.parent_id) && TextUtils.equals(mapIdList.get(item?.parent_id)?.id, item?.id)) {
                        //当前被选中，就移除
                        mapIdList.remove(item?.parent_id)
                    } else {
                        //当前没被选中，就更新
                        item?.is_picture = isPicture
                        // In single-choice mode this put replaces the previous choice under the
                        // shared key. In multi-choice mode it adds a new entry.
                        mapIdList.put(item?.parent_id ?: "", item ?: FilterKtBean.ResultBean.ValueBean())
                    }

                    if (listener != null) {
                        listener!!.onFilterMuilteChooesed(mapIdList)
                    }

                    val keptItems = ArrayList<FilterKtBean.ResultBean.ValueBean>()
                    for (t in mData) {
                        // An option is kept if it is hot or if it is the one stored under its
                        // parent_id; anything else is dropped.
                        if (t.is_hot != 1 && (!mapIdList.containsKey(t.parent_id) || !TextUtils.equals(mapIdList.get(t.parent_id)?.id, t.id))) {
                            continue
                        } else {
                            keptItems.add(t)
                        }
                    }
                    setNewData(keptItems)
                }
            }
        }


        fun setOnFilterLevelChooesedListener(ll: OnFilterLevelChooesedListener) {
            listener = ll
        }


        interface OnFilterLevelChooesedListener {
            fun onFilterChooesed(item: FilterKtBean.ResultBean.ValueBean?, add: Boolean, parentId: String)
            fun onFilterMuilteChooesed(mapIdList: HashMap<String, FilterKtBean.ResultBean.ValueBean>)
        }

        /**
         * Makes bean the only single-choice selection and puts it at the front if the data does
         * not already contain it. The rebuild then drops every other non-hot option.
         */
        fun addNewElement(bean: FilterKtBean.ResultBean.ValueBean) {
            idList.clear()
            idList.add(bean.id ?: "")
            PrintlnUtils.pringLog("addNewElement--->" + bean.parent_id.toString() + "  " + bean.id.toString())
            if (!mData.contains(bean)) mData.add(0, bean)

            val keptItems = ArrayList<FilterKtBean.ResultBean.ValueBean>()
            for (t in mData) {
                if (t.is_hot == 0 && !idList.contains(t.id)) {
                    continue
                } else {
                    keptItems.add(t)
                }
            }
            setNewData(keptItems)
            notifyDataSetChanged()
        }

        /**
         * A null or empty map is ignored, so the current selection stays. Otherwise mapIdList is
         * rebuilt keyed by each value's parent_id rather than by the incoming keys.
         */
        fun addNewElement2(mapIdList2: HashMap<String, FilterKtBean.ResultBean.ValueBean>?) {
            if (mapIdList2 != null && !mapIdList2.isEmpty()) {
                mapIdList.clear()
                val iterator = mapIdList2.entries.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val value = next.value
                    if (!mData.contains(value)) {
                        mapIdList.put(value.parent_id, value)
                        PrintlnUtils.pringLog("addNewElement2---->" + value.parent_id.toString() + "   " + value.id.toString() + "  " + value.name.toString())
                        mData.add(0, value)
                     } else {
                        mapIdList.put(value.parent_id, value)
                        PrintlnUtils.pringLog("addNewElement3---->" + value.parent_id.toString() + "   " + value.id.toString() + "  " + value.name.toString())
                    }
                }

                // Non-hot items that are no longer selected get removed from the data
                val staleItems = ArrayList<FilterKtBean.ResultBean.ValueBean>()
                // Removal here only checks whether the parent_id is a key, not whether the ids
                // match. The items are gathered first and removed afterwards, so mData is not
                // changed while it is being iterated.
                for (t in mData) {
                    if (t.is_hot != 1 && !mapIdList.containsKey(t.parent_id)) {
                        staleItems.add(t)
                    }
                }

                if (!staleItems.isEmpty()){
                    for (t in staleItems){
                        if (mData.contains(t)){
                            mData.remove(t)
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }

        /**
         * Clears both selection sets and repaints. Non-hot options added earlier stay in the list
         * until the next tap rebuilds it.
         */
        fun cleanFilter() {
            idList.clear()
            mapIdList.clear()
            notifyDataSetChanged()
        }
    }


    interface OnFilterLevelViewChooesedListener {
        fun onFilterChooesed(item: FilterKtBean.ResultBean.ValueBean?, add: Boolean, parentId: String)
        /**
         * parentId here receives leftKey, not the adapter's parentId.
         */
        fun onFilterMuiltechooesed(parentId: String, mapIdList: HashMap<String, FilterKtBean.ResultBean.ValueBean>)
        fun onMoreItemClicked(key: String, is_level: String, mIsPicture: Boolean?)
    }

    fun addNewElement(bean: FilterKtBean.ResultBean.ValueBean) {
        adapter?.addNewElement(bean)
    }

    fun addNewElement2(s: HashMap<String, FilterKtBean.ResultBean.ValueBean>?) {
        adapter?.addNewElement2(s)

    }

    fun clearnFilter() {
        adapter?.cleanFilter()
    }
}
