/*
 * Shows a full-screen popup of filter options grouped into sections, where at most one option
 * across all sections can be picked at a time. loadFilterData seeds the selection from a per-key
 * backup map or from a history id. It then renders from locally cached JSON when that parses and
 * requests fresh data either way. The request tag decides whether the response renders and caches
 * (100) or only refreshes the cache (200). The nested ElementAdapter keeps its own copy of the
 * selection and reports each change back, which the popup mirrors into optionMapr and uses to show
 * or hide the confirm bar.
 */
package com.talravel.app.android._av7.view

import android.annotation.SuppressLint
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
import com.talravel.app.android._av7.view.section_recycler_adapter.ShoesElementItemViewHolderSingle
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

/**
 * Receives its own network responses through StringCallBackListener, because getData passes this
 * as the callback.
 */
class ShoesMoreElementFilterPopupWindowSingle : PopupWindow, StringCallBackListener<BaseResponse> {

    /**
     * Set once in initView; loadFilterData returns early and setAdapter throws while it is null.
     */
    private var mContext: Context? = null
    private var mViewContainer: RecyclerView? = null
    private var optyionSelListener: OnOptionSelectedListener? = null
    /**
     * Current selection, stored under the fixed key "9". loadFilterData only adds to it and never
     * clears it, so entries survive repeated loads until the adapter reports a replacement.
     */
    private var optionMapr: HashMap<String, FilterKtBean.ResultBean.ValueBean> = HashMap()
    private var mComfirm: TextView? = null
    private var mComfirmContainer: LinearLayout? = null
    /**
     * Not read here, only forwarded unchanged to the listener on confirm.
     */
    private var mIsPictures: Boolean? = false
    /**
     * Set from the key argument of loadFilterData; it picks the backup entry from the multi map
     * and is passed to the listener.
     */
    private var mLeftKey: String? = ""
    /**
     * Used only when no backup selection was restored, to preselect one option by id.
     */
    private var mHistId: String? = ""
    /**
     * Default name; loadFilterData overwrites it so each channel, column, list type and key
     * combination gets its own cache entry.
     */
    private var cacheName:String ="fitler_cache_shoes_element"  //一周缓存

    /**
     * Both constructors end in initView, so the content view and click handlers exist before any
     * other method runs.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    @SuppressLint("InflateParams")
    private fun initView(context: Context) {
        this.mContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The popup has no parent at inflate time, hence the null root and the suppressed lint
        // warning.
        val contentView = inflater.inflate(R.layout.v7_3_shoes_more_element_filter_popup_view, null)
        this.contentView = contentView
        this.isFocusable = true //设置PopupWindow可获得焦点
        this.isOutsideTouchable = false //设置PopupWindow外部不可触摸
        this.setBackgroundDrawable(BitmapDrawable())  //设置PopupWindow弹出窗体的背景
        // Full width and height, so the popup covers the screen and the dismiss area sits inside
        // it.
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.animationStyle = R.style.mypopStyle  //设置动画
        this.update()
        // Tapping this area dismisses without notifying the listener; optionMapr keeps whatever
        // was selected.
        val clearDetail = contentView?.findViewById<View>(R.id.click_to_dismiss)
        mComfirm = contentView?.findViewById(R.id.confirm_chooese_element)
        mComfirmContainer=contentView?.findViewById(R.id.confirm_chooese_element_container)
        mComfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // With an empty selection, confirm does nothing: no callback and the popup stays
                // open.
                if (optionMapr?.isEmpty() != true) {
                    if (optyionSelListener != null) {
                        // The live optionMapr instance is passed, so a listener that keeps it sees
                        // later changes made by this popup.
                        optyionSelListener?.onOptionSelected(optionMapr, mLeftKey ?: "", mIsPictures)
                    }
                    dismiss()
                }
            }
        })
        mViewContainer = contentView?.findViewById(R.id.filter_element_recycler)
        clearDetail?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }

        })
    }

    /**
     * Steps run in a fixed order: backup selection, then history id, then cache, then network.
     * setHisSingleId must be called before this for the history id to apply.
     */
    fun loadFilterData(mCurrentChannel: String?, mCurrentColumn: String?, listType: String?, key: String,mFilterMuiltMap:HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        if (mContext == null) {
            return
        }
        mLeftKey=key
        // Example: channel "a", column "b", type "c", key "d" gives the fixed prefix twice
        // followed by "abcd". A null argument is appended as the text "null".
        cacheName="fitler_cache_shoes_element"+"fitler_cache_shoes_element"+mCurrentChannel+mCurrentColumn+listType+key
        //加入备份的已选数据
        if(!mFilterMuiltMap.isEmpty() && mFilterMuiltMap.containsKey(mLeftKey?:"")){
            var mMap= mFilterMuiltMap.get(mLeftKey?:"")
            if(mMap!=null &&!mMap.isEmpty()){
                optionMapr.putAll(mMap)
                mComfirmContainer?.visibility=View.VISIBLE
            }
        }
        // Example: nothing restored and mHistId "12" gives optionMapr = {"9": value with id "12"}.
        // The confirm bar is not made visible on this path.
        if(optionMapr.isEmpty() && !TextUtils.isEmpty(mHistId)){
            var mInitialMap= java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>()
            var mValue=FilterKtBean.ResultBean.ValueBean()
            mValue.id=mHistId!!
            mInitialMap.put("9",mValue)
            optionMapr.putAll(mInitialMap)
        }
        //判断是否有缓存数据
        val mString = CacheResourceUtisl.getInstance().getLocalDataFilter(cacheName)
        if (TextUtils.isEmpty(mString)) {
            // No cache, so tag 100 makes the response both render and be cached.
            getData(mCurrentChannel, mCurrentColumn, listType, key, 100)
        } else {
            try {
                val bean: FilterKtBean? = Gson().fromJson(mString, FilterKtBean::class.java)
                if (bean != null && bean.result != null && bean.result?.size!! > 0) {
                    // Only the first result's value list is shown. The tag 200 request then only
                    // rewrites the stored JSON, so new data appears on a later load.
                    setAdapter(bean.result!![0].value!!)
                    getData(mCurrentChannel, mCurrentColumn, listType, key, 200)
                } else {
                    getData(mCurrentChannel, mCurrentColumn, listType, key, 100)

                }
            } catch (e: Exception) {
                // A cache that fails to parse is treated like no cache at all.
                getData(mCurrentChannel, mCurrentColumn, listType, key, 100)
            }
        }
    }

    /**
     * Posts a JSON body built from the arguments. The tag selects the branch that onSuccess takes
     * for the response.
     */
    fun getData(mCurrentChannel: String?, mCurrentColumn: String?, listType: String?, key: String, tag: Int) {
        val params = ReqParams()
        params.controller ="ListData"
        params.func = "getAttrList"
        params.params = ReqParams.Params()
        params.params.channel = mCurrentChannel
        params.params.data_type = listType
        params.params.is_more = "1"
        params.params.attr_list_pid = key
        // The column list always holds exactly one entry, which is an empty string when the column
        // is null.
        var mCurrentList = ArrayList<String>()
        mCurrentList.add(mCurrentColumn ?: "")
        if (!mCurrentList.isEmpty()) {
            params.params.column_list = mCurrentList
        }
        val strEntity = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        val observable = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, observable, FilterKtBean::class.java, tag, "1", this)
    }

    /**
     * getData requests FilterKtBean, hence the cast. The raw json string is cached rather than the
     * parsed entity, and a result list that is null or empty changes nothing.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                val bean = entity as FilterKtBean
                if (bean != null && bean.result != null && bean?.result?.size!! > 0) {
                    setAdapter(bean.result!![0].value!!)
                    CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json,cacheName)
                }
            }
            200 -> {
                val bean = entity as FilterKtBean
                if (bean != null && bean.result != null && bean?.result?.size!! > 0) {
                    CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json,cacheName)
                }
            }
        }
    }

    /**
     * Stamps each child's parent_id with its section's id, then builds a fresh adapter on every
     * call. optionMapr is passed in as the starting selection.
     */
    private fun setAdapter(result: List<FilterKtBean.ResultBean.ValueBean>) {
        for(single in result){
            single?.child?.forEach {
                it.parent_id=single.id
            }
        }
        if(mContext==null){
            throw NullPointerException()
        }
        val mAdapter = ElementAdapter(mContext!!, result as ArrayList<FilterKtBean.ResultBean.ValueBean>, optionMapr)
        // Four options per row; the sectioned span lookup decides how many spans headers take.
        val mManager = GridLayoutManager(mContext, 4)
        mManager.spanSizeLookup = SectionedSpanSizeLookup(mAdapter, mManager)
        mViewContainer?.layoutManager = mManager
        mViewContainer?.adapter = mAdapter
        mAdapter.setOnElementSelectedListener(object : ElementAdapter.OnElementSelectedListener {

            // The adapter's map replaces optionMapr rather than merging into it. For example,
            // picking B after A leaves only B, and deselecting the last pick empties the map and
            // hides the confirm bar.
            override fun onElementSelecteds(chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {
                if (chooessMap.isEmpty()) {
                    optionMapr?.clear()
                    mComfirmContainer?.visibility=View.GONE
                } else {
                    optionMapr?.clear()
                    optionMapr?.putAll(chooessMap)
                    mComfirmContainer?.visibility=View.VISIBLE
                }

            }

            override fun onElementSelected(name: String, id: String, key: String) {
            }

        })
    }


    /**
     * Network and server errors both only toast. A list already rendered from cache stays on
     * screen; otherwise the list stays empty.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("网络出小差了，哦哦！")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort("获取更多筛选项出错了")
    }

    fun setOnOptionSelectedListener(ll: OnOptionSelectedListener) {
        this.optyionSelListener = ll
    }

    fun setIsPicture(mIsPicture: Boolean?) {
        mIsPictures = mIsPicture
    }

    /**
     * Must be set before loadFilterData, which is the only place mHistId is read.
     */
    fun setHisSingleId(histId:String?){
        mHistId=histId
    }

    /**
     * Sections are the top-level values and items are their children; sections have no footers.
     */
    class ElementAdapter(context: Context, dataList: ArrayList<FilterKtBean.ResultBean.ValueBean>, optionMapr: HashMap<String, FilterKtBean.ResultBean.ValueBean>) :
            SectionedRecyclerViewAdapter<ShoesElementHeaderViewHolder, ShoesElementItemViewHolderSingle, ShoesElementFootViewHolder>() {

        private var mDataList: ArrayList<FilterKtBean.ResultBean.ValueBean>? = ArrayList()
        private var mContext: Context? = null
        private var chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>? = HashMap()
        private var elementListener: OnElementSelectedListener? = null

        /**
         * Null child lists become empty lists so getItemCountForSection can read their size.
         * Children named "全部" get their parent's name as realName. The initial selection is copied
         * into this adapter's own map, so later changes reach the popup only through the listener.
         */
        init {
            mContext = context
            for (item in dataList) {
                val childList = item.child
                if (childList == null) {
                    item.child = ArrayList()
                } else {
                    for (temp in childList) {
                        if (temp.name == "全部") {
                            temp.realName = item.name
                        }
                    }
                }
            }
            mDataList = dataList
            if (optionMapr?.isEmpty() != true) {
                chooessMap?.putAll(optionMapr)
            }
        }

        protected val layoutInflater: LayoutInflater
            get() = LayoutInflater.from(mContext)

        override fun getSectionCount(): Int {
            return mDataList!!.size
        }

        override fun getItemCountForSection(section: Int): Int {
            // Relies on init having replaced null child lists.
            return mDataList!![section].child.size
        }

        override fun hasFooterInSection(section: Int): Boolean {

            // No section shows a footer, and the footer view is also created hidden.
            return false

        }

        override fun onCreateSectionHeaderViewHolder(parent: ViewGroup?, viewType: Int): ShoesElementHeaderViewHolder {
            val view = layoutInflater.inflate(R.layout.v7_3_item_shoes_element_head_view, parent, false)
            val holder = ShoesElementHeaderViewHolder(view)
            holder.setonExpandClose(object : ShoesElementHeaderViewHolder.onExpandClose {
                // Any expand or collapse in a header rebinds the whole list.
                override fun onSessionClose(position: Int) {
                    notifyDataSetChanged()
                }

            })
            return holder
        }

        override fun onCreateSectionFooterViewHolder(parent: ViewGroup?, viewType: Int): ShoesElementFootViewHolder {
            val view = layoutInflater.inflate(R.layout.v7_column_head_view, parent, false)
            view.visibility = View.GONE
            return ShoesElementFootViewHolder(view)
        }

        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ShoesElementItemViewHolderSingle {
            val view = layoutInflater.inflate(R.layout.v7_3_item_shoes_element_view, parent, false)
            val holder = ShoesElementItemViewHolderSingle(view)
            holder.setLitener(object : ShoesElementItemViewHolderSingle.OnItemAddListener {
                // Single choice under key "9". With {"9": id 5}, tapping id 5 removes it and
                // leaves the map empty, while tapping id 7 replaces the entry with id 7.
                override fun onItemAdd(add: Boolean, name: String, id: String, parentId: String) {
                    var mChooessInfo = FilterKtBean.ResultBean.ValueBean()
                    mChooessInfo.id = id
                    mChooessInfo.name = name
                    mChooessInfo.parent_id = parentId

                    //单选：点击已选中的项则取消，否则替换为当前项
                    if (chooessMap?.containsKey("9") == true ) {
                        val mParcel = chooessMap?.get("9")
                        if (mParcel != null && TextUtils.equals(mParcel.id, id)) {
                            chooessMap?.remove("9")
                        } else {
                            chooessMap?.clear()
                            chooessMap?.put("9", mChooessInfo)
                        }
                    } else {
                        chooessMap?.clear()
                        chooessMap?.put("9", mChooessInfo)
                    }
                    // Rebinding everything lets the previously chosen item show as deselected.
                    notifyDataSetChanged()
                    if (elementListener != null) {
                        // Sends the adapter's own map; the popup copies its entries instead of
                        // keeping a reference to it.
                        elementListener?.onElementSelecteds(chooessMap ?: HashMap())
                    }
                }

            })
            return holder
        }

        override fun onBindSectionHeaderViewHolder(holder: ShoesElementHeaderViewHolder?, section: Int) {
            holder?.loadData(mDataList!![section])
        }

        override fun onBindSectionFooterViewHolder(holder: ShoesElementFootViewHolder?, section: Int) {

        }

        override fun onBindItemViewHolder(holder: ShoesElementItemViewHolderSingle?, section: Int, position: Int) {
            // Each item gets its child value, its section's id as parent id, and the shared
            // selection map to decide whether it shows as selected.
            holder?.loadSessionData(mDataList!![section].child[position], mDataList!![section].id, chooessMap ?: HashMap())
        }

        interface OnElementSelectedListener {
            fun onElementSelecteds(chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>)
            fun onElementSelected(name: String, id: String, key: String)
        }

        fun setOnElementSelectedListener(ll: OnElementSelectedListener) {
            this.elementListener = ll
        }

    }

    interface OnOptionSelectedListener {
        /**
         * Called only from the confirm button, and only with a non-empty selection.
         */
        fun onOptionSelected(optionMapr: HashMap<String, FilterKtBean.ResultBean.ValueBean>, leftKey: String, mIsPictures: Boolean?)
    }
}
