/*
 * Builds list and keyword requests for the shoes list screen and routes the parsed responses back
 * to the view. Each request method fills a ReqParams with a controller, a func name and paging or
 * filter fields. It serializes that object to JSON with Gson and posts it through ProxyRetrefit to
 * the shared getInfoMationV7ShoesBase endpoint. The integer tag chosen by the caller comes back on
 * the response entity, and onSuccess switches on it to pick the bean type to cast to and the view
 * method to call. The presenter is the callback for every request except updataShoesOftenWords, so
 * a tag with no matching case only hides the refresh indicator.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils
import com.talravel.app.android._av7._contract.ShoesLlistContract
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FocusKeyWordsBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call

/**
 * 鞋款列表的Presenter层
 */
class ShoesListPresenter(view: ShoesLlistContract.ViewInfo,context:Context) : BasePresenter<ShoesLlistContract.ViewInfo>(view), ShoesLlistContract.PresenterInfo, StringCallBackListener<BaseResponse> {

    /**
     * Kept from the constructor: view receives every callback result, and context is handed to
     * ProxyRetrefit with each post.
     */
    var view = view
    var context = context
    /**
     * Prefix for the debug log lines written by the keyword request methods.
     */
    val TAG = "ShoesListPresenter 网络请求--->"
    /**
     * Posts UserCenter/setSubscribeViewTime for the given id with tag 1023 and no toast. Its
     * anonymous listener ignores success and both error paths, so nothing reaches the view or the
     * callbacks below.
     */
    override fun updataShoesOftenWords(id: String?) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.func = "setSubscribeViewTime"
        params.params = ReqParams.Params()
        params.params.id = id
        val gson = Gson()
        val json: String = gson.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val httpStringFactory = HttpStringFactory.getInstance()
        val call: Call<String> = httpStringFactory.retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, InfomationImageListBean::class.java, 1023, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
            }
            override fun onNetError(tag: Int, desc: String?) {
            }
            override fun onServerError(tag: Int, desc: String?) {
            }
        })
    }

    /**
     * 获取列表数据
     * mCurrentColumn:一级关键词ID
     */
    override fun loadDataListFromServer(mCurrentChannel: String, mCurrentColumn: String,
                                        oftenBrowerCloumn: String, ofterBrowerType: String, listType: String, page: Int, tag: Int,
                                        mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>,
                                        keyWords: String, timeBetween: ArrayList<String>,sortHot: String?,
                                        mFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {

        // Builds a ListData/getList request from the current channel, column and page plus every
        // active filter. The page size is fixed at 16 rows per request.
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        //channel 频道
        params.params.channel = mCurrentChannel
        params.params.data_type = listType
        params.params.p = "" + page
        params.params.column = mCurrentColumn
        // Listing type "14" is sent without a sort_type. Every other type carries sortHot, which
        // may be null.
        if (!TextUtils.equals(listType,"14")){
            params.params.sort_type =sortHot //排序类型
        }
        params.params.page_size = "16"
        // Empty keywords are left out of the request rather than sent as an empty string.
        if (!TextUtils.isEmpty(keyWords)) {
            params.params.key_words = keyWords
        }
        //选中的筛选项
        val mColumns: MutableList<String> = ArrayList() //用于存放筛选中的一级关键词的id
        // The current column always leads column_list, so that list is never empty and is always
        // sent.
        mColumns.add(mCurrentColumn)
        val mAttids: MutableList<String> = ArrayList() //用于存放筛选中的二级关键词的id
        // Single-choice filters are split by key: the entry stored under
        // AppConfig.SHOES_SUBCOLUMN_KEY_ID joins column_list, and every other entry's id goes to
        // attr_jun. Example: current column "5" with filters {subcolumn key → id "12", another key
        // → id "30"} gives column_list ["5","12"] and attr_jun ["30"]. The order of filter ids
        // follows HashMap iteration.
        if (mFilterMap != null && mFilterMap.isNotEmpty()) {
            val set: MutableSet<MutableMap.MutableEntry<String, FilterKtBean.ResultBean.ValueBean>> = mFilterMap.entries

            for (entry in set) {
                if (TextUtils.equals(entry.key, AppConfig.SHOES_SUBCOLUMN_KEY_ID)){//三级关键词的id
                    mColumns.add(entry.value.id)
                }else{
                    mAttids.add(entry.value.id) //二级关键词ID
                }
            }
        }

        // Multi-choice filters are flattened: every non-null value in each inner map adds its id
        // to attr_jun, whatever the outer key. Adding an inner map {a → "40", b → "41"} to the
        // example above gives attr_jun holding "30", "40" and "41".
        if (mFilterMuiltMap != null && mFilterMuiltMap.isNotEmpty()) {
            val mEntrySets = mFilterMuiltMap.entries

            for (entry in mEntrySets) {
                val mTempMap = entry.value
                if (mTempMap != null && mTempMap!!.isNotEmpty()) {
                    val set = mTempMap.entries
                    for (entry in set) {
                        if (entry.value != null) {
                            mAttids.add("" + entry.value!!.id)
                        }
                    }
                }
            }
        }

        //二级关键词的id
        if (mAttids != null && mAttids.isNotEmpty()) {
            // attr_jun is assigned only when at least one filter id was collected.
            params.params.attr_jun = mAttids
        }
        //一级关键词的id
        if (mColumns != null && mColumns.isNotEmpty()) {
            params.params.column_list = mColumns
        }
        // A time range is sent only when the list has entries.
        if (timeBetween != null && timeBetween.isNotEmpty()) {
            params.params.time_between = timeBetween
        }
        val gson = Gson()
        val json: String = gson.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val httpStringFactory = HttpStringFactory.getInstance()
        val call: Call<String> = httpStringFactory.retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        // The caller's tag is passed through so onSuccess can route the result. The body is parsed
        // as InfomationImageListBean.
        ProxyRetrefit.getInstance().postParams(context, call, InfomationImageListBean::class.java, tag, "1", this)

    }
    /**
     * 按给定的二级关键词id获取列表数据
     */
    override fun loadOftenDataFromServer(mCurrentChannel: String?,mCurrentColumn: String?,type:String,mPage:Int,mOfterAttids:ArrayList<String>,tag: Int, msg: String,mOftenUpdataId:String) {
        // Same getList request, but attr_jun comes from a ready-made id list and is_cs is set to
        // "1". No sort, keyword, filter-map or time fields are added.
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        //channel 频道
        params.params.channel = mCurrentChannel
        params.params.data_type = type
        params.params.p = "" + mPage
        params.params.column = mCurrentColumn
        params.params.page_size = "16"
        params.params.is_cs = "1"
        val mColumns: MutableList<String> = ArrayList() //用于存放一级关键词的id
        // A null column is sent as an empty string, so column_list still has exactly one entry.
        mColumns.add(mCurrentColumn?:"")
        val mAttids: MutableList<String> = ArrayList() //用于存放二级关键词的id
        if (mOfterAttids!=null && mOfterAttids!!.isNotEmpty()){
            mAttids!!.addAll(mOfterAttids)
        }
        //二级关键词的id
        if (mAttids != null && mAttids!!.isNotEmpty()) {
            params.params.attr_jun = mAttids!!
        }
        //一级关键词的id
        if (mColumns != null && mColumns.isNotEmpty()) {
            params.params.column_list = mColumns
        }
        val gson = Gson()
        val json: String = gson.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val httpStringFactory = HttpStringFactory.getInstance()
        val call: Call<String> = httpStringFactory.retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, call, InfomationImageListBean::class.java, tag, "1", this)

    }

    /**
     * 按关键词获取列表数据
     */
    override fun loadCommendKeyWordsList(mCurrentChannel: String?,type: String, page: String, mOftenKeyWords: String?, tag: Int, msg: String) {
        PrintlnUtils.pringLog(TAG + "loadCommendKeyWordsList ")
        // Searches by keyword through getSearchKWList with 16 rows per page. Unlike the other list
        // requests here, the caller's msg is passed to ProxyRetrefit in place of "1".
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getSearchKWList"
        params.params = ReqParams.Params()
        //channel 频道
        params.params.channel = mCurrentChannel
        params.params.p = "" + page
        params.params.data_type = type

        params.params.key_words = mOftenKeyWords
        params.params.page_size = "16"

        val gson = Gson()
        val json: String = gson.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val httpStringFactory = HttpStringFactory.getInstance()
        val call: Call<String> = httpStringFactory.retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, call, InfomationImageListBean::class.java, tag, msg, this)

    }

    /**
     * 获取关键词列表的头部分
     */
    override fun getCommendKeyData(mCurrentChannel: String?,tag: Int, msg: String) {
        // Asks getCommendHead for the keyword header with data_type fixed at "3". The result is
        // parsed as FocusKeyWordsBean, the type the 400 case casts to.
        PrintlnUtils.pringLog(TAG + "getCommendKeyData ")

        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getCommendHead"
        params.params = ReqParams.Params()
        //channel 频道
        params.params.channel = mCurrentChannel
        params.params.data_type = "3"
        val gson = Gson()
        val json: String = gson.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val httpStringFactory = HttpStringFactory.getInstance()
        val call: Call<String> = httpStringFactory.retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, call, FocusKeyWordsBean::class.java, tag, "1", this)


    }
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // The refresh indicator is hidden before dispatch, so it stops for every tag, including
        // tags no case handles.
        view?.hideLoadRefresh()
        PrintlnUtils.pringLog("是否为空白--------------------》 start  onSuccess-----------》")
        PrintlnUtils.pringLog("是否为空白--------------------》onSuccess--》${entity?.tag}")

        // Each case casts entity to the bean type its request was parsed into. A tag paired with
        // the other bean type would throw ClassCastException here.
        when(entity?.tag){
            // For a non-empty list, this case updates the picture count and the notices, then
            // hands the rows and the raw json to the view with false. For an empty or missing
            // list, it still resets the view with an empty list and "" for absent power and try
            // flags.
            100 ->{
                val    mResultInformBean = entity  as InfomationImageListBean
                if (mResultInformBean!=null && mResultInformBean.result!=null && mResultInformBean.result!!.list!=null && mResultInformBean.result!!.list!!.size>0){
                    view.setPicture(mResultInformBean.result!!.count)
                    view?.setListRightNotice(mResultInformBean.result!!.is_power,mResultInformBean.result!!.is_try,true)
                    view?.setRecyclerListData(mResultInformBean.result!!.list,false,mResultInformBean.result!!.is_power,mResultInformBean.result!!.is_try?:"",json)
                }else{
                    view?.setListRightNotice(mResultInformBean.result?.is_power?:"",mResultInformBean.result?.is_try?:"",true)
                    view?.setRecyclerListData(ArrayList(),false,mResultInformBean.result?.is_power?:"",mResultInformBean.result?.is_try?:"",json)
                }
            }
            // The notice is refreshed only when result exists, and rows are passed with true and
            // no json. An empty list only shows a no-more-data toast and leaves the shown rows
            // unchanged.
            200 ->{//取列表数据  true
                val  mResultInformBean = entity  as InfomationImageListBean
                if (mResultInformBean.result!=null) view?.setListRightNotice(mResultInformBean.result!!.is_power,mResultInformBean.result!!.is_try,false)

                if (mResultInformBean!=null && mResultInformBean.result!=null && mResultInformBean.result!!.list!=null && mResultInformBean.result!!.list!!.size>0){
                    view?.setRecyclerListData(mResultInformBean.result!!.list,true,mResultInformBean.result!!.is_power,mResultInformBean.result!!.is_try?:"","")
                }else{
                    ToastUtils.showShort("没有更多数据了哦~")
                }
            }
            400 ->{ //获取关注的关键词列表
                val    mResultInformBean = entity   as FocusKeyWordsBean
                // The header is skipped for the normal list only when both parts are empty:
                // key_word is missing or show_keyword is not true, and subscribe is null or empty.
                // Example: show_keyword false with two subscribe entries still shows the header.
                if ((mResultInformBean==null || mResultInformBean.result==null || mResultInformBean.result!!.key_word==null || mResultInformBean.result!!.key_word!!.show_keyword!=true)
                        && (mResultInformBean.result?.subscribe==null || mResultInformBean.result!!.subscribe!!.isEmpty())){//如果返回来的数据都是空的
                 view?.setNomalGetList()
                }else{
                    view?.setKeyWordHeader(mResultInformBean.result!!.subscribe,mResultInformBean.result!!.key_word)
                }
            }
            // Also updates the picture count and passes rows to the keyword adapter with false. An
            // empty result gives the adapter an empty list and "" for the missing power and page
            // values.
            500 -> {
                val    mResultInformBean1 = entity  as InfomationImageListBean
                if (mResultInformBean1!=null && mResultInformBean1.result!=null && mResultInformBean1.result!!.list!=null && mResultInformBean1.result!!.list!!.size>0){
                    var commendStr = ""
                    // Every row flagged is_keyword is switched to list_type 3. commendStr keeps
                    // the keyword of the last such row and is handed to the adapter.
                    for (i in mResultInformBean1.result!!.list!!) {
                        if (i.is_keyword?:false){ //是否为关注的关键词
                            i.list_type = 3
                            commendStr = i.keyword?:""
                        }
                    }
                    view.setPicture(mResultInformBean1.result!!.count)
                    view?.setKeyWordCommendAdapter(mResultInformBean1.result!!.list,false,mResultInformBean1.result!!.is_power,mResultInformBean1.result!!.page,commendStr,"")
                }else{
                    view?.setKeyWordCommendAdapter(ArrayList(),false,mResultInformBean1.result?.is_power?:"",mResultInformBean1.result?.page?:"","","")
                }
            }
            // Marks keyword rows the same way as the 500 case, then passes them with true. An
            // empty list only toasts.
            600 -> {
                val    mResultInformBean1 = entity  as InfomationImageListBean
                if (mResultInformBean1!=null && mResultInformBean1.result!=null && mResultInformBean1.result!!.list!=null && mResultInformBean1.result!!.list!!.size>0){//热词取列表获取数据
                    var commendStr = ""
                    for (i in mResultInformBean1!!.result!!.list!!) {
                        if (i.is_keyword?:false){ //是否为关注的关键词
                            i.list_type = 3
                            commendStr = i.keyword?:""
                        }
                    }
                    view?.setKeyWordCommendAdapter(mResultInformBean1!!.result!!.list,true,
                            mResultInformBean1!!.result!!.is_power,
                            mResultInformBean1!!.result!!.page,commendStr,"")
                }else{
                    ToastUtils.showShort("没有更多数据了哦~")
                }

            }
            // Refreshes the notice with false when result exists, then sends the picture count and
            // rows with empty page and keyword. An empty result both toasts and resets the adapter
            // to an empty list.
            303 -> {//体验  false
                val    mResultInformBean1 = entity  as InfomationImageListBean
                if (mResultInformBean1.result!=null) view?.setListRightNotice(mResultInformBean1.result!!.is_power,mResultInformBean1.result!!.is_try,false)

                if (mResultInformBean1!=null && mResultInformBean1.result!=null && mResultInformBean1.result!!.list!=null && mResultInformBean1.result!!.list!!.size>0){
                    view.setPicture(mResultInformBean1.result!!.count)
                    view?.setKeyWordCommendAdapter(mResultInformBean1.result!!.list,false,mResultInformBean1.result!!.is_power,"","","")
                }else{
                    ToastUtils.showShort("没有更多数据了哦~")
                    view?.setKeyWordCommendAdapter(ArrayList(),false,mResultInformBean1.result?.is_power?:"","","","")
                }
            }
            // Like the 303 case, but rows are passed with true, the picture count is not touched,
            // and an empty list only toasts.
            304 ->{//体验  true
                val    mResultInformBean1 = entity  as InfomationImageListBean
                if (mResultInformBean1.result!=null) view?.setListRightNotice(mResultInformBean1.result!!.is_power,mResultInformBean1.result!!.is_try,false)

                if (mResultInformBean1!=null && mResultInformBean1.result!=null && mResultInformBean1.result!!.list!=null && mResultInformBean1.result!!.list!!.size>0){
                    view?.setKeyWordCommendAdapter(mResultInformBean1.result!!.list,true,mResultInformBean1.result!!.is_power,"","","")
                }else{
                    ToastUtils.showShort("没有更多数据了哦~")
                }
            }
            else->{
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        view?.hideLoadRefresh()

        // A failed tag-400 request falls back to the normal list instead of a toast, matching the
        // empty-header path in onSuccess. Any other tag toasts desc.
        if (tag==400){
            view?.setNomalGetList()
        }else{
            ToastUtils.showShort("${desc}")
        }
        PrintlnUtils.pringLog("是否为空白--------------------》onNetError--》${tag}")

    }

    /**
     * Server errors take the same path as network errors: hide the refresh indicator, fall back
     * for tag 400, otherwise toast.
     */
    override fun onServerError(tag: Int, desc: String?) {
        view?.hideLoadRefresh()
        if (tag==400){
            view?.setNomalGetList()
        }else{
            ToastUtils.showShort("${desc}")
        }
        PrintlnUtils.pringLog("是否为空白--------------------》onServerError--》${tag}")

    }
}
