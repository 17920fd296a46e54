/*
 * A full-screen popup that shows filter options in sections on a four-column grid, lets the user
 * pick one option per section, and returns the picks through a listener when confirm is tapped.
 * loadFilterData restores earlier picks for the given left key, shows a cached option list if one
 * parses, and in every branch asks the server again. onSuccess either fills the grid (tag 100) or
 * only refreshes the cache (tag 200). setAdapter builds an ElementAdapter that keeps its own pick
 * map and reports each change back, and the popup mirrors that map into optionMapr, which the
 * confirm button sends out.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedRecyclerViewAdapter
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedSpanSizeLookup
import com.talravel.app.android._av7.view.section_recycler_adapter.ShoesElementFootViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.ShoesElementHeaderViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.ShoesElementItemViewHolder
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call

class ShoesMoreElementFilterPopupWindow : PopupWindow, StringCallBackListener<BaseResponse> {

    /**
     * Called on confirm with the picks, mLeftKey and mIsPictures; when it is null, confirm still
     * dismisses the popup if there are picks.
     */
    private var optyionSelListener: com.talravel.app.android._av7.view.ShoesMoreElementFilterPopupWindow.OnOptionSelectedListener? = null
    private var mContext: Context? = null
    private var mViewContainer: RecyclerView? = null
    private var mComfirmContainer: LinearLayout? = null
    private var mComfirm: TextView? = null
    /**
     * Never read here except to pass it back on confirm; setIsPicture sets it.
     */
    private var mIsPictures: Boolean? = false
    /**
     * Set by loadFilterData, sent to the server as attr_list_pid and returned with the picks.
     */
    private var mLeftKey: String = ""
    /**
     * Rebuilt on each loadFilterData call; onSuccess saves under whatever value it holds when the
     * response arrives, not when the request was sent.
     */
    private var cacheName: String = "fitler_cache_shoes_element"
    /**
     * Current picks keyed by section id, one value per key; seeded in loadFilterData, replaced on
     * each adapter change and read on confirm.
     */
    private var optionMapr: HashMap<String, FilterKtBean.ResultBean.ValueBean> = HashMap()

    constructor(context: Context) : super(context) {
        initView(context)

    }


    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)

    }


    /**
     * Makes the popup fill the screen and take focus, wires the close and confirm buttons, and
     * keeps the recycler so that setAdapter can fill it later.
     */
    private fun initView(context: Context) {
        this.mContext = context;
        val inflater = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val closeInflater = inflater.inflate(R.layout.v7_3_shoes_more_element_filter_popup_view, null)
        contentView = closeInflater
        isFocusable = true
        isOutsideTouchable = false
        val cw = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(BitmapDrawable())
        setHeight(cw)
        setWidth(cw)
        setAnimationStyle(R.style.mypopStyle)
        update()
        val close = contentView.findViewById<View>(R.id.iv_shulu_popup_close)
        mComfirm = contentView.findViewById(R.id.confirm_chooese_element)
        mComfirmContainer = contentView.findViewById(R.id.confirm_chooese_element_container) as LinearLayout?
        mComfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // With no picks, confirm does nothing and the popup stays open; onElementSelecteds
                // hides the confirm bar in that state.
                if (!optionMapr.isEmpty()) {
                    if (optyionSelListener != null)
                        optyionSelListener!!.onOptionSelected(optionMapr, mLeftKey, mIsPictures)
                    dismiss()
                }
            }

        })
        mViewContainer = contentView.findViewById<RecyclerView>(R.id.filter_element_recycler)
        close?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * mFilterMuiltMap maps left keys to their pick maps, and only the entry for key is used; for
     * example, key "12" with {"12": {"3": v}} puts "3" to v into optionMapr and shows the confirm
     * bar.
     */
    fun loadFilterData(mCurrentChannel: String?, mCurrentColumn: String?, listType: String?, key: String, mFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        mContext?.let {
            mLeftKey = key
            // The cache key combines the channel, column, list type and left key, so each column
            // keeps its own cached list.
            cacheName = "fitler_cache_shoes_element" + "fitler_cache_shoes_element" + mCurrentChannel + mCurrentColumn + listType + key
            // Seeding must come before any setAdapter call below, because ElementAdapter copies
            // optionMapr only when it is built, so later seeds would not show as selected.
            if (!mFilterMuiltMap.isEmpty() && mFilterMuiltMap.containsKey(mLeftKey)) {
                var temp = mFilterMuiltMap.get(mLeftKey)
                if (temp != null && !temp.isEmpty()) {
                    optionMapr.putAll(temp)
                    mComfirmContainer?.visibility = View.VISIBLE
                }
            }
            // Cache hit: show the cached list at once and fetch with tag 200, which only refreshes
            // the cache. Cache miss, empty result or bad JSON: fetch with tag 100, which fills the
            // grid when the reply comes.
            val localData = CacheResourceUtisl.getInstance().getLocalDataFilter(cacheName);
            if (TextUtils.isEmpty(localData)) {
                getData(mCurrentChannel, mCurrentColumn, listType, key, 100)
            } else {
                try {
                    val filterBase = Gson().fromJson<FilterKtBean>(localData, FilterKtBean::class.java)
                    if (filterBase != null && filterBase.result != null && filterBase.result!!.isNotEmpty()) {
                        var result = filterBase.result[0].value
                        setAdapter(result)
                        getData(mCurrentChannel, mCurrentColumn, listType, key, 200)
                    } else {
                        getData(mCurrentChannel, mCurrentColumn, listType, key, 100)
                    }
                } catch (e: Exception) {
                    getData(mCurrentChannel, mCurrentColumn, listType, key, 100)
                }
            }
        }
    }

    /**
     * Posts a JSON body for ListData.getAttrList to the service; tag goes to ProxyRetrefit, and
     * onSuccess branches on entity.tag to choose between showing and caching only.
     */
    fun getData(mCurrentChannel: String?, mCurrentColumn: String?, listType: String?, key: String, tag: Int) {
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getAttrList";
        params.params = ReqParams.Params()
        params.params.channel = mCurrentChannel
        params.params.data_type = listType
        params.params.is_more = "1"  //是不是更多
        params.params.attr_list_pid = key //左边列表 参数
        var temp = ArrayList<String>()
        // The column list always holds exactly one entry, with a null column sent as an empty
        // string, so the check below always passes.
        temp.add(mCurrentColumn ?: "");
        if (temp != null && !temp.isEmpty()) {
            params.params.column_list = temp
        }
        val reqBody: String = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqBody)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, FilterKtBean::class.java, tag, "1", this)
    }

    /**
     * Tag 100 fills the grid and caches the raw json; tag 200 only caches it, so the cached list
     * stays on screen until the next load. A null entity or any other tag is ignored, and an empty
     * result is never cached, so it cannot overwrite a good cache.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                var filterKtBean = entity as FilterKtBean
                if (filterKtBean != null && filterKtBean.result != null && !filterKtBean.result.isEmpty()) {
                    var result = filterKtBean.result[0].value
                    setAdapter(result)
                    CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json, cacheName)
                }
            }
            200 -> {
                var filterKtBean = entity as FilterKtBean
                if (filterKtBean != null && filterKtBean.result != null && !filterKtBean.result.isEmpty()) {
                    CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json, cacheName)
                }
            }
        }
    }

    /**
     * Stamps each child with its section id as parent_id so that picks can be keyed by section,
     * then builds a new adapter on every call; result must be an ArrayList at runtime or the cast
     * throws.
     */
    private fun setAdapter(result: List<FilterKtBean.ResultBean.ValueBean>) {
        for (valueBean in result) {
            if (valueBean.child != null && !valueBean.child.isEmpty()) {
                for (child in valueBean.child) {
                    child.parent_id = valueBean.id
                }
            }
        }
        var adapter: ElementAdapter = ElementAdapter(mContext!!, result as ArrayList<FilterKtBean.ResultBean.ValueBean>, optionMapr)
        // Four columns; SectionedSpanSizeLookup gets both the adapter and the manager to set each
        // row's span.
        var layoutManager = GridLayoutManager(mContext, 4)
        layoutManager.setSpanSizeLookup(SectionedSpanSizeLookup(adapter, layoutManager))
        mViewContainer?.setLayoutManager(layoutManager);
        mViewContainer?.setAdapter(adapter);
        adapter.setOnElementSelectedListener(object : ElementAdapter.OnElementSelectedListener {
            override fun onElementSelected(name: String, id: String, key: String) {
            }

            // Mirrors the adapter's picks by copying them, so optionMapr and the adapter map stay
            // separate objects; the confirm bar shows only while at least one pick exists.
            override fun onElementSelecteds(chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {
                if (chooessMap.isEmpty()) {
                    optionMapr.clear()
                    mComfirmContainer?.visibility = View.GONE
                } else {
                    optionMapr.clear()
                    optionMapr.putAll(chooessMap)
                    mComfirmContainer?.visibility = View.VISIBLE
                }
            }

        })


    }


    /**
     * Each ValueBean in dataList is a section header and its child list holds that section's
     * items; no section has a footer.
     */
    class ElementAdapter(context: Context, dataList: ArrayList<FilterKtBean.ResultBean.ValueBean>, optionMapr: HashMap<String, FilterKtBean.ResultBean.ValueBean>) : SectionedRecyclerViewAdapter<ShoesElementHeaderViewHolder, ShoesElementItemViewHolder, ShoesElementFootViewHolder>() {

        private var mDataList = dataList
        private var mContext: Context? = context;
        private var elementListener: OnElementSelectedListener? = null
        /**
         * The adapter's own pick map, keyed by parent id and started from a copy of the popup's
         * picks; item holders read it to draw their selected state.
         */
        private var chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean> = HashMap()


        init {
            if (!optionMapr.isEmpty()) {
                chooessMap.putAll(optionMapr)
            }
        }

        protected fun getLayoutInflater(): LayoutInflater {
            return LayoutInflater.from(mContext);
        }

        override fun getSectionCount(): Int {
            return mDataList.size
        }

        override fun getItemCountForSection(section: Int): Int {
            return mDataList[section].child.size;
        }

        override fun hasFooterInSection(section: Int): Boolean {
            return false
        }

        override fun onCreateSectionHeaderViewHolder(parent: ViewGroup?, viewType: Int): ShoesElementHeaderViewHolder {
            val view: View = getLayoutInflater().inflate(R.layout.v7_3_item_shoes_element_head_view, parent, false);
            var viewHolder: ShoesElementHeaderViewHolder = ShoesElementHeaderViewHolder(view);
            viewHolder.setonExpandClose(object : ShoesElementHeaderViewHolder.onExpandClose {
                // Redraws every row when the header holder reports a close.
                override fun onSessionClose(section: Int) {
                    notifyDataSetChanged()
                }
            })
            return viewHolder
        }

        /**
         * Never shown, since hasFooterInSection returns false; the view is also hidden.
         */
        override fun onCreateSectionFooterViewHolder(parent: ViewGroup?, viewType: Int): ShoesElementFootViewHolder {
            val view: View = getLayoutInflater().inflate(R.layout.v7_column_head_view, parent, false);
            view.visibility = View.GONE
            return ShoesElementFootViewHolder(view)
        }

        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ShoesElementItemViewHolder {
            val view: View = getLayoutInflater().inflate(R.layout.v7_3_item_shoes_element_view, parent, false);
            val viewHolder = ShoesElementItemViewHolder(view);
            viewHolder.setLitener(object : ShoesElementItemViewHolder.OnItemAddListener {
                // Toggles one pick per parent id; the add flag is not consulted. Example: with
                // {"5": id "7"}, tapping "7" under "5" removes the entry, tapping "8" under "5"
                // replaces it, and tapping under "6" adds a second entry.
                override fun onItemAdd(add: Boolean, name: String, id: String, parentId: String) {
                    var valueBean: FilterKtBean.ResultBean.ValueBean = FilterKtBean.ResultBean.ValueBean()
                    valueBean.id = id
                    valueBean.name = name
                    valueBean.parent_id = parentId
                    if (chooessMap.containsKey(parentId)) {
                        var temp = chooessMap[parentId]
                        if (TextUtils.equals(temp?.id, id)) {
                            chooessMap.remove(parentId)
                        } else {
                            chooessMap.put(parentId, valueBean)
                        }
                    } else {
                        chooessMap.put(parentId, valueBean)
                    }
                    // Redraw before reporting, so that every item shows the new selection state;
                    // the listener gets the live map itself, not a copy.
                    notifyDataSetChanged()
                    elementListener?.onElementSelecteds(chooessMap)
                }

            })
            return viewHolder
        }

        override fun onBindSectionHeaderViewHolder(holder: ShoesElementHeaderViewHolder?, section: Int) {
            holder?.loadData(mDataList[section])
        }

        override fun onBindSectionFooterViewHolder(holder: ShoesElementFootViewHolder?, section: Int) {

        }

        override fun onBindItemViewHolder(holder: ShoesElementItemViewHolder?, section: Int, position: Int) {
            // Passes the item, its section's id and the pick map, so the holder can mark the item
            // and send back the section id as parentId.
            holder?.loadSessionData(mDataList[section].child[position], mDataList[section].id, chooessMap)
        }

        /**
         * The popup implements onElementSelected as empty and relies only on onElementSelecteds.
         */
        interface OnElementSelectedListener {
            fun onElementSelected(name: String, id: String, key: String)
            fun onElementSelecteds(chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>)
        }

        fun setOnElementSelectedListener(ll: com.talravel.app.android._av7.view.ShoesMoreElementFilterPopupWindow.ElementAdapter.OnElementSelectedListener) {
            this.elementListener = ll
        }

    }

    interface OnOptionSelectedListener {
        /**
         * Receives the popup's optionMapr itself, so later changes to the popup's picks show
         * through the same map.
         */
        fun onOptionSelected(optionMapr: HashMap<String, FilterKtBean.ResultBean.ValueBean>, leftKey: String, mIsPictures: Boolean?)
    }

    fun setOnOptionSelectedListener(ll: OnOptionSelectedListener) {
        this.optyionSelListener = ll
    }

    /**
     * Only stored here and handed back on confirm.
     */
    fun setIsPicture(mIsPicture: Boolean?) {
        this.mIsPictures = mIsPicture
    }

    /**
     * Both error paths only show a toast; a cached list, if one was shown, stays on screen, and no
     * retry is made.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("网络出小差了，哦哦！")

    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort("获取更多筛选项出错了")

    }
}
