/*
 * Builds paginated picture-list requests for many search modes (by image, color, color group,
 * keyword, tag, album, similarity and details) and maps the replies back to the view. Every loader
 * fills a request bean, serializes it with Gson to a JSON body and posts it through ProxyRetrefit
 * with a numeric tag, passing this presenter as the callback. onSuccess then switches on the
 * reply's tag. Most list replies go through setImageViewPager, which converts list items into
 * FolderSubjectBean picture beans before calling view.initViewPager. Favourite and bottom-detail
 * replies update the view directly.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.PictureImageContract
import com.talravel.app.android._av7._view.info7_2.fragment.GroupColorRelativeIamgeFragment
import com.talravel.app.android._av7._view.info7_2.shoes.color.MultiColorMatchSearchActivity
import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.InfomationImageListBeanNew
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ReqParamsPicture
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * One instance serves as both the presenter and the shared result listener, so every request from
 * the loaders ends in this class's onSuccess, onNetError or onServerError unless a method passes
 * its own listener, as getSimilarPic does.
 */
class PictureImagePresenter : BasePresenter<PictureImageContract.ViewInfo>, PictureImageContract.PresenterInfo, StringCallBackListener<BaseResponse> {
    /**
     * Kept here as well as being handed to the BasePresenter constructor, so the callbacks below
     * can call view methods directly.
     */
    var view: PictureImageContract.ViewInfo
    /**
     * Passed to every ProxyRetrefit post call below.
     */
    var context: Context


    /**
     * Shown when a list page comes back without a result or list, and for server errors on every
     * tag except 601, 602 and 200, so a failed page load reads to the user as the end of the list.
     */
    private val lastPageDesc = "已经是最后一张啦~"

    /**
     * Both arguments are stored before any loader runs, so the loaders and callbacks can use them
     * straight away.
     */
    constructor(view: PictureImageContract.ViewInfo, context: Context) : super(view) {
        this.view = view
        this.context = context
    }

    /**
     * Image search by an uploaded file, on the older "ListData" controller, with a fixed page size
     * of 20 and an empty keyword; the reply comes back under tag 900 and is shown through
     * setImageViewPager.
     */
    override fun loadSearchByImageNextPage(mChannelId: String?, page: Int, fileData: String?) {
        val reqParam = ReqParams()
        reqParam.controller = "ListData"
        reqParam.func = "getList"
        reqParam.params = ReqParams.Params()
        reqParam.params.channel = mChannelId
        reqParam.params.data_type = "3"
        // The page number travels as a string. For example, page 3 becomes "3".
        reqParam.params.p = page.toString() + ""
        reqParam.params.page_size = "20"
        reqParam.params.key_words = ""
        val hashMap = HashMap<String,String>()
        // A null fileData is sent as an empty filename rather than leaving the picture map empty.
        hashMap.put("filename", fileData?:"")
        reqParam.params.picture = hashMap
        // The default Gson instance leaves null fields out of the JSON, so any params field not
        // set here does not appear in the request at all.
        val param = Gson().toJson(reqParam)
        // Every loader in this class posts its JSON this way, as a UTF-8 JSON request body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param)
        // Every loader uses the same ApiService endpoint; only the controller, func and params in
        // the JSON body tell the requests apart.
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 900 is one of the tags that onSuccess sends to setImageViewPager with loadMore set
        // to true.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 900, "-1", this)
    }

    /**
     * Color search driven by a single color value, with optional extra attribute ids; the reply
     * comes back under tag 1000.
     */
    override fun loadPanTongSearchIamgeByColor(mChannel:String?,mPage: Int, mPanTongRgb: String?, arrList: ArrayList<String>?) {
        val reqParam = ReqParams()
        reqParam.controller = "ListData7D2"
        reqParam.func = "getList"
        reqParam.params = ReqParams.Params()
        reqParam.params.channel = mChannel
        reqParam.params.data_type = "3"
        reqParam.params.p = "" + mPage
        reqParam.params.page_size = "20"
        val arrs = ArrayList<String>()
        // The color list always holds exactly one entry, and a null mPanTongRgb is sent as "".
        arrs.add(mPanTongRgb?:"")
        reqParam.params.color = arrs
        // attr_jun is only set when there is at least one id, so with a null or empty arrList the
        // key is left out of the JSON because it stays null.
        if (arrList!=null&&!arrList.isEmpty()){
            val arrList2 = ArrayList<String>()
            for (s in arrList){
                arrList2.add(s)
            }
            reqParam.params.attr_jun = arrList2
        }
        // Serialized only after all optional fields are settled, because the JSON is a snapshot of
        // the bean at this point.
        val param = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Handled in onSuccess together with the other list tags.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 1000, "-1", this)

    }

    /**
     * Color-analysis listing with filters; the reply comes back under tag 1010. A non-empty
     * mColorScheme wins over mImageRGB, so only one of color_scheme or color is sent. Filter
     * entries under key "2" become album ids in column_list, and all other entries become
     * attribute ids in attr_jun. Example: filterMap {"2"→id A, "5"→id B}, brandId X, columnId C
     * gives column_list [A] and attr_jun [B, X]; C is ignored because an album was already chosen.
     */
    override fun loadColorAnalysisImageNextPage(mChannel: String?, page: Int, filterMap: HashMap<String, MoreFiterBean>?, mColorScheme: String?, mImageRGB: String?,brandId:String?,columnId:String,mSortType:String?) {

        // Uses the nested ReqParamsR, because only that bean carries ai_style_piclist.
        val reqParam = ReqParamsR()
        reqParam.controller = "ListData7D2"
        reqParam.func = "getList"
        reqParam.params = ReqParamsR.Params()
        reqParam.params!!.channel = mChannel
        reqParam.params!!.data_type = "3"
        reqParam.params!!.p = page.toString() + ""
        reqParam.params!!.sort_type = mSortType
        reqParam.params!!.page_size = "20"
        // TextUtils.isEmpty treats null and "" alike, so a null or empty scheme falls through to
        // the RGB branch, and if both are empty neither color field is sent.
        if (!TextUtils.isEmpty(mColorScheme)) {
            val list = ArrayList<String>()
            list.add(mColorScheme!!)
            reqParam.params!!.color_scheme = list
        } else if (!TextUtils.isEmpty(mImageRGB)) {
            val arrayList = ArrayList<String>()
            arrayList.add(mImageRGB!!)
            reqParam.params!!.color = arrayList
        }

        // arrStrList2 collects attr_jun ids from the filters and the brand, and arrStrList1 is
        // only used as the fallback column_list.
        val arrStrList2 = ArrayList<String>()
        val arrStrList1 = ArrayList<String>()
        // An entry whose id is null still adds "" to its list, so the list is not empty and its
        // key is sent.
        if (filterMap != null && !filterMap.isEmpty()) {
            //筛选后的其他参数,加到arrStrList2
            val arrStrList3 = ArrayList<String>()
            // HashMap iteration order is not insertion order, so the order of ids in column_list
            // and attr_jun follows the map's own iteration.
            for ((key, value) in filterMap) {
                if (TextUtils.equals(key, "2")) {
                    //  arrStrList3中储存的是   专辑
                    arrStrList3.add(value.id ?: "")
                } else {
                    //arrStrList2中储存的是 其他筛选项
                    arrStrList2.add(value.id ?: "")
                }
            }
            //如果包含了专辑
            if (!arrStrList3.isEmpty()) {
                reqParam.params!!.column_list = arrStrList3
            }
        }
        // Only the first filter value with a non-empty ai_style_piclist is used, in HashMap
        // iteration order. If no value has one, the field keeps its default "", which is
        // serialized because it is not null.
        if (filterMap != null) {
            //如果包含了AI主题
            for ((_, value) in filterMap) {
                if(!TextUtils.isEmpty(value.ai_style_piclist)){
                    reqParam.params!!.ai_style_piclist = value.ai_style_piclist
                    break;
                }
            }
        }
        // The columnId fallback applies only when no album filter set column_list. Example: an
        // empty filterMap with columnId "C" sends column_list ["C"].
        if (reqParam.params!!.column_list == null&&!TextUtils.isEmpty(columnId)) {
            //如果其他筛选项-就一个大栏目id
            arrStrList1.add(columnId)
            reqParam.params!!.column_list = arrStrList1
        }
        // The brand id is appended after the filter ids, so it is always last in attr_jun when
        // present.
        if (!TextUtils.isEmpty(brandId)) {
            //品牌的筛选，其参数加到arrStrList2中
            arrStrList2.add(brandId!!)
        }
        if (!arrStrList2.isEmpty()) {
            reqParam.params!!.attr_jun = arrStrList2
        }

        val param = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // This shares tag 1010 with loadColorGroupRelativeIamgeNextPage and
        // loadColorGroupSearchNextPage, so onSuccess cannot tell these replies apart and handles
        // them all in one way.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 1010, "-1", this)
    }

    /**
     * Request bean for the color-group query. The module, no_cache and nested params are
     * serialized together as one JSON object.
     */
    class ReqParamRS {
        var module = "app"
        var controller: String? = ""
        var func: String? = ""
        /**
         * Read from AppConfig when the bean is created.
         */
        var no_cache = AppConfig.REQ_CACHE
        var params: Params? = null


        /**
         * Fields left null stay out of the default Gson output. platform and version are always
         * filled.
         */
        class Params {
            var channel: String? = ""//	int	频道id
            var data_type: String? = ""
            var p: String? = ""
            var sort_type: String? = ""
            var page_size: String? = ""
            var color_scheme: ArrayList<String>? = null                //例如 ["AD438F_AD438F_7B345A_34183E_FFFFFF_FFFFFF"]
            var color: ArrayList<String>? = null                //例如 ["AD438F"]
            var platform = "android"
            var version: String? = null
            var attr_jun: ArrayList<String>? = null                //品牌
            var column_list: ArrayList<String>? = null                  // 专辑
            var color_group:ArrayList<String>? = null                  // 色组

            /**
             * version is read from the current user info each time a Params is constructed, so the
             * value sent follows whatever AppManager holds at that moment.
             */
            init {
               version = AppManager.getInstance().userInfo.appVersion
            }
        }

    }
    /**
     * Request bean used by the color-analysis and color-group-relative loaders. It matches
     * ReqParamRS except for the extra ai_style_piclist field.
     */
    class ReqParamsR {
        var module = "app"
        var controller: String? = ""
        var func: String? = ""
        var no_cache = AppConfig.REQ_CACHE
        var params: Params? = null


        class Params {
            var channel: String? = ""//	int	频道id
            var data_type: String? = ""
            var p: String? = ""
            var sort_type: String? = ""
            var page_size: String? = ""
            var color_scheme: ArrayList<String>? = null                //例如 ["AD438F_AD438F_7B345A_34183E_FFFFFF_FFFFFF"]
            var color: ArrayList<String>? = null                //例如 ["AD438F"]
            var platform = "android"
            var version: String? = null
            var attr_jun: ArrayList<String>? = null                //品牌
            var column_list: ArrayList<String>? = null                  // 专辑
            /**
             * This field is non-null with an empty default, so it is always present in the JSON,
             * even when no AI style was chosen.
             */
            var  ai_style_piclist:String = ""                   //ai风格的筛选
            var color_group:ArrayList<String>? = null                  // 颜色组

            /**
             * Same as ReqParamRS: the version comes from AppManager at construction.
             */
            init {
                version = AppManager.getInstance().userInfo.appVersion
            }
        }

    }

    /**
     * Color-group listing that sends mColorRGB as the single color_group entry and uses tag 1011.
     * Brand and non-album filter ids share attr_jun; album ids under key "2" go to column_list.
     */
    override fun loadColorAnalysisImageNextPageColorGroup(mChannel: String?, mPage: Int, mFilterMap: HashMap<String, MoreFiterBean>?, mColorScheme: String?, mColorRGB: String?,brandId:String?, columnId: String,mSortType:String?) {
        val reqParams = ReqParamRS()
        reqParams.controller = "ListData7D2"
        reqParams.func = "getList"
        reqParams.params = ReqParamRS.Params()
        reqParams.params!!.channel = mChannel
        reqParams.params!!.data_type = "3"
        reqParams.params!!.p = mPage.toString() + ""
        reqParams.params!!.sort_type = mSortType
        reqParams.params!!.page_size = "20"
        // color_group always has exactly one element, and a null mColorRGB becomes "".
        val s = ArrayList<String>()
        s.add(mColorRGB?:"")
        reqParams.params!!.color_group = s
        val arrStrList1 = ArrayList<String>()
        // Here the brand id is added before the filter ids, so it comes first in attr_jun, unlike
        // the color-analysis loader.
        if (!TextUtils.isEmpty(brandId)) {
            arrStrList1.add(brandId!!)
        }
        //筛选
        if (mFilterMap != null && !mFilterMap.isEmpty()) {
            val arrStrList2 = ArrayList<String>()
            for ((key, value) in mFilterMap) {
                if (TextUtils.equals(key, "2")) {
                    //  arrStrList2中储存的是   专辑
                    arrStrList2.add(value.id ?: "")
                } else {
                    //arrStrList1中储存的是 其他筛选项
                    arrStrList1.add(value.id ?: "")
                }
            }
            //如果包含了专辑
            if (!arrStrList2.isEmpty()) {
                reqParams.params!!.column_list = arrStrList2
            }
        }


        // Example: brandId X with filterMap {"7"→id B} gives attr_jun [X, B].
        if (!arrStrList1.isEmpty()) {
            reqParams.params!!.attr_jun = arrStrList1
        }
        val param = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 1011 is part of the list-tag group in onSuccess.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 1011, "-1", this)

    }

    /**
     * Searches pictures related to a set of colors; the whole colorList is sent as color, and the
     * reply comes back under tag 1020.
     */
    override fun loadColorBlockRelativePic(channel: String?, mPage: Int, colorList: ArrayList<String>) {
        val reqParam = ReqParams()
        reqParam.controller = "ListData7D2"
        reqParam.func = "getList"
        reqParam.params = ReqParams.Params()
        reqParam.params!!.channel = channel?:""
        reqParam.params!!.data_type = "3"
        reqParam.params!!.p = mPage.toString()
        reqParam.params!!.page_size = "20"
        val colorArr = ArrayList<String>()
        // Copies the caller's list into a new one, so later changes to colorList do not affect the
        // bean before serialization. An empty list is sent as an empty JSON array.
        colorArr.addAll(colorList)
        reqParam.params.color = colorArr
        val param = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Handled with the other list tags in onSuccess.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 1020, "-1", this)

    }

    /**
     * Color-group-relative listing with the same filter, brand and columnId rules as
     * loadColorAnalysisImageNextPage, except that mColorScheme is sent as the single color_group
     * entry instead of color_scheme or color.
     */
    override fun loadColorGroupRelativeIamgeNextPage(mChannel: String?, page: Int, filterMap: HashMap<String, MoreFiterBean>?, mColorScheme: String?, mImageRGB: String?,brandId:String?, columnId: String,mSortType:String?) {
        val reqParam = ReqParamsR()
        reqParam.controller = "ListData7D2"
        reqParam.func = "getList"
        reqParam.params = ReqParamsR.Params()
        reqParam.params!!.channel = mChannel
        reqParam.params!!.data_type = "3"
        reqParam.params!!.p = page.toString() + ""
        reqParam.params!!.sort_type = mSortType
        reqParam.params!!.page_size = "20"

        // A null mColorScheme is sent as a one-element list holding "".
        val arrlist = ArrayList<String>()
        arrlist.add(mColorScheme?:"")
        reqParam.params!!.color_group = arrlist
        val arrStrList2 = ArrayList<String>()
        val arrStrList1 = ArrayList<String>()
        if (filterMap != null && !filterMap.isEmpty()) {
            //筛选后的其他参数,加到arrStrList2
            val arrStrList3 = ArrayList<String>()
            for ((key, value) in filterMap) {
                if (TextUtils.equals(key, "2")) {
                    //  arrStrList3中储存的是   专辑
                    arrStrList3.add(value.id ?: "")
                } else {
                    //arrStrList2中储存的是 其他筛选项
                    arrStrList2.add(value.id ?: "")
                }
            }
            //如果包含了专辑
            if (!arrStrList3.isEmpty()) {
                reqParam.params!!.column_list = arrStrList3
            }
        }

        // The columnId fallback fills column_list only when no album filter was present and
        // columnId is non-empty.
        if (reqParam.params!!.column_list == null&&!TextUtils.isEmpty(columnId)) {
            //如果其他筛选项-就一个大栏目id
            arrStrList1.add(columnId)
            reqParam.params!!.column_list = arrStrList1
        }
        // The brand goes last in attr_jun, after the non-album filter ids.
        if (!TextUtils.isEmpty(brandId)) {
            //品牌的筛选，其参数加到arrStrList2中
            arrStrList2.add(brandId!!)
        }
        if (!arrStrList2.isEmpty()) {
            reqParam.params!!.attr_jun = arrStrList2
        }
        val param = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Posted under tag 1010, like the color-analysis loader.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 1010, "-1", this)
    }



    /**
     * Color-group search that sends the caller's whole mColorList as color_group and uses the
     * request bean nested in GroupColorRelativeIamgeFragment. Album filters under key "2" take
     * priority over mColumnId; the rest go to attr_jun.
     */
    override fun loadColorGroupSearchNextPage(mChannel:String?,page: Int, filterMap: HashMap<String, MoreFiterBean>?, mColorList: ArrayList<String>, mColumnId: String?,mSortType:String?){
        val reqParam = GroupColorRelativeIamgeFragment.ReqParams()
        reqParam.controller = "ListData7D2"
        reqParam.func = "getList"
        reqParam.params = GroupColorRelativeIamgeFragment.ReqParams.Params()
        reqParam.params!!.channel = mChannel
        reqParam.params!!.data_type = "3"
        reqParam.params!!.p = page.toString() + ""
        // A null sort type is sent as "", not left out of the JSON.
        reqParam.params!!.sort_type = mSortType?:""
        reqParam.params!!.page_size = "20"
        // The caller's list instance is assigned directly, not copied.
        reqParam.params!!.color_group = mColorList
        val arrStrList2 = ArrayList<String>()
        val arrStrList1 = ArrayList<String>()
        // Unlike the loaders above, album ids and other ids here live in arrStrList2 and
        // arrStrList1 respectively.
        if (filterMap != null && !filterMap.isEmpty()) {
            //筛选后的其他参数,加到arrStrList1

            for ((key, value) in filterMap) {
                if (TextUtils.equals(key, "2")) {
                    //  arrStrList2中储存的是   专辑
                    arrStrList2.add(value.id ?: "")
                } else {
                    //arrStrList1中储存的是 其他筛选项
                    arrStrList1.add(value.id ?: "")
                }
            }
            //如果包含了专辑
            if (!arrStrList2.isEmpty()) {
                reqParam.params!!.column_list = arrStrList2
            }
        }

        // mColumnId is used only when no album filter was found, and it is skipped when it is
        // null, empty, or the literal text "null". Example: filterMap null with mColumnId "12"
        // gives column_list ["12"]; mColumnId "null" gives no column_list.
        if (arrStrList2.isEmpty() && !TextUtils.isEmpty(mColumnId)&&!TextUtils.equals(mColumnId,"null")&&!arrStrList2.contains(mColumnId)) {
            //如果其他筛选项-就一个大栏目id
            arrStrList2.add(mColumnId?:"")
            reqParam.params!!.column_list = arrStrList2
        }

        // Sent only when at least one non-album filter id exists.
        if (!arrStrList1.isEmpty()) {
            reqParam.params!!.attr_jun = arrStrList1
        }
        val param = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 1010, "-1", this)

    }

    /**
     * Keyword search across all columns, using column "0" and column_list ["0"] with
     * need_all_picture "1"; the reply comes back under tag 1030.
     */
    override fun loadSearchKeyWordNextPage(mChannel: String?, mPage: Int, mKeyWords: String?) {
        val reqParam = ReqParams()
        reqParam.controller = "ListData7D2"
        reqParam.func = "getList"
        reqParam.params = ReqParams.Params()
        reqParam.params.channel = mChannel
        reqParam.params.data_type = "3"
        reqParam.params.p = "" + mPage
        // The single column and the column list both carry "0" here, and loadSerchIamgeFor740
        // sends the same pair.
        reqParam.params.column = "0"
        val arrListColumn = ArrayList<String>()
        arrListColumn.add("0")
        reqParam.params.column_list = arrListColumn
        reqParam.params.need_all_picture = "1"
        reqParam.params.page_size = "20"
        reqParam.params.key_words = mKeyWords
        // No sort_type is set, so it is sent only if ReqParams gives it a non-null default.
        val f = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),f)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Handled with the other list tags in onSuccess.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 1030, "-1", this)

    }

    /**
     * Image search that sends the uploaded filename and, when present, a position map inside the
     * picture object; the reply comes back under tag 1040.
     */
    override fun loadSerchIamgeFor740(mChannel:String?,mColumn: String?,mFileData: String?,mSortType:String?,posMap:HashMap<String,String>?,mPage: Int) {
        val reqParam = ReqParamsPicture()
        reqParam.controller = "ListData7D2"
        reqParam.func = "getList"
        reqParam.params = ReqParamsPicture.Params()
        reqParam.params.channel = mChannel
        reqParam.params.data_type = "3"
        reqParam.params.p = "" +  mPage
        reqParam.params.sort_type = mSortType

        //以图搜图
        reqParam.params.column = "0"
        // Searches across every column, as in the keyword search.
        val arrListColumn = ArrayList<String>()
        arrListColumn.add("0")
        reqParam.params.column_list = arrListColumn
        reqParam.params.need_all_picture = "1"
        reqParam.params.page_size = "20"
        // The map is typed String to Any so it can hold both the filename string and the nested
        // pos map in one JSON object.
        val pictureMap = HashMap<String,Any>()
        pictureMap.put("filename", mFileData?:"")
        // The pos key is left out entirely when posMap is null or empty, so the request then
        // carries only the filename.
        if(posMap!=null&&!posMap.isEmpty()){
            pictureMap.put("pos",posMap)
        }
        reqParam.params.picture = pictureMap

        val f = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),f)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 1040 is routed to setImageViewPager in onSuccess.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 1040, "-1", this)

    }

    /**
     * Multi-color match that sends one color entry per ColorBean, taken from color_rgb_number,
     * using the request bean nested in MultiColorMatchSearchActivity. Album filters under key "2"
     * go to column_list and the rest to attr_jun. The reply comes back under tag 1041.
     */
    override fun loadColorMuiltMatch(mChannel:String?,mColumn: String?,mFilterMap:HashMap<String, MoreFiterBean>?,mSortType: String?,colorList:ArrayList<ColorBean>,mPage: Int) {
        val reqParam = MultiColorMatchSearchActivity.ReqParams()
        reqParam.controller = "ListData7D2"
        reqParam.func = "getList"
        reqParam.params = MultiColorMatchSearchActivity.ReqParams.Params()
        reqParam.params!!.channel = mChannel
        reqParam.params!!.data_type = "3"
        reqParam.params!!.p = mPage.toString() + ""
        reqParam.params!!.page_size = "20"
        reqParam.params!!.sort_type = mSortType
        //多色组
        val arrColor = ArrayList<String>()
        // An empty colorList leaves arrColor empty, and it is still assigned below, so the request
        // carries an empty color array rather than no color key.
        if(!colorList.isEmpty()){
            for(bean in colorList){
                // A null bean or null color_rgb_number adds "", which keeps the list the same
                // length as colorList.
                arrColor.add(bean?.color_rgb_number?:"")
            }
        }
        //多色组
        reqParam.params!!.color = arrColor


        // There is no brand or column fallback here; attr_jun holds only non-album filter ids.
        val arrStirList1 = ArrayList<String>()
        if (mFilterMap != null && !mFilterMap.isEmpty()) {
            //筛选后的其他参数,加到arrStirList1
            val arrStirList2 = ArrayList<String>()
            for ((key, value) in mFilterMap) {
                if (TextUtils.equals(key, "2")) {
                    //  arrStirList2中储存的是   专辑
                    arrStirList2.add(value.id ?: "")
                } else {
                    //arrStirList1中储存的是 其他筛选项
                    arrStirList1.add(value.id ?: "")
                }
            }
            //如果包含了专辑
            if (!arrStirList2.isEmpty()) {
                reqParam.params!!.column_list = arrStirList2
            }
        }
        if (!arrStirList1.isEmpty()) {
            reqParam.params!!.attr_jun = arrStirList1
        }

        val param = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // This loader alone uses postParamsNoToast with "1" among the list loaders; tag 1041 is
        // still handled in the list-tag branch of onSuccess.
        ProxyRetrefit.getInstance().postParamsNoToast(context, listCall, InfomationImageListBean::class.java, 1041, "1", this)

    }

    /**
     * Brand keyword search on the "ListDataKw" controller, which expresses every condition as a
     * type/value pair in args. The brand pair is always first, followed by the keyword, the album,
     * and then each searchMap entry. Page size is 16, and the reply comes back under tag 1043.
     */
    override fun loadSearchDataBrand745(mChannel: String, mColumn: String, mPage: Int, keyWords: String, searchMap: HashMap<String, String>,mSortType:String?,brandId:String?) {
        val reqParam = ReqParams()
        reqParam.controller = "ListDataKw"
        reqParam.func = "getList"
        reqParam.params = ReqParams.Params()
        reqParam.params!!.channel = mChannel
        reqParam.params!!.data_type = "3"
        reqParam.params!!.p = mPage.toString() + ""
        // A new Params is expected to have args null, so args is created here before the first
        // add.
        if (reqParam.params!!.args == null) {
            reqParam.params!!.args = ArrayList()
        }
        reqParam.params!!.is_index = "1"

        //品牌 的满足条件
        val brandMap = HashMap<String,String>()
        // The brand pair is added even when brandId is null, in which case the value is "".
        brandMap["type"] = "6"
        brandMap["value"] = brandId?:""
        reqParam.params!!.args!!.add(brandMap)

        //关键词的参数
        if (!TextUtils.isEmpty(keyWords)) {
            val params = HashMap<String, String>()
            params["type"] = "key_word"
            params["value"] = keyWords
            if (reqParam.params!!.args == null || reqParam.params!!.args!!.isEmpty())
                reqParam.params!!.args = ArrayList()
            reqParam.params!!.args!!.add(params)
        }

        //专辑参数（如果有）
        if (!TextUtils.isEmpty(mColumn)) {
            val params2 = HashMap<String, String>()
            params2["type"] = "columnattr"
            params2["value"] = mColumn
            if (reqParam.params!!.args == null || reqParam.params!!.args!!.isEmpty())
                reqParam.params!!.args = ArrayList()
            reqParam.params!!.args!!.add(params2)
        }

        //筛选参数
        if (!searchMap.isEmpty()) {
            for ((id, tagStr) in searchMap) {
                val params = HashMap<String, String>()
                params["type"] = tagStr
                params["value"] = id
                reqParam.params!!.args!!.add(params)
            }
        }
        // Set after args is built; a null mSortType stays out of the JSON.
        reqParam.params!!.sort_type = mSortType

        reqParam.params!!.page_size = "16"
        val f = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),f)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 1043 is parsed as InfomationImageListBean and shown through setImageViewPager.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBean::class.java, 1043, "1", this)
    }

    /**
     * Keyword search on "ListDataKw" that parses its reply as InfomationImageListBeanNew under tag
     * 1042. Filter pairs from searchMap replace the keyword, and the keyword is sent only when
     * searchMap is empty. Example: searchMap {"33"→"season"}, keyword "dress" and column "0" give
     * args [{type: "season", value: "33"}].
     */
    override fun loadSearchData745(mChannel: String, mColumn: String, mPage: Int, mKeyWords: String, searchMap: HashMap<String, String>,mSortType:String?) {

        val reqParam = ReqParams()
        reqParam.controller = "ListDataKw"
        reqParam.func = "getList"
        reqParam.params = ReqParams.Params()
        reqParam.params!!.channel = mChannel
        reqParam.params!!.data_type = "3"
        reqParam.params!!.p = mPage.toString() + ""

        // is_index "1" is set by both ListDataKw loaders.
        reqParam.params!!.is_index = "1"
        if (reqParam.params!!.args == null) {
            reqParam.params!!.args = ArrayList()
        }
        // flag is true when there are no filters, and that selects the keyword branch.
        val flag = searchMap.isEmpty()
        if (!flag) {
            if (reqParam.params!!.args == null) {
                reqParam.params!!.args = ArrayList()
            }
            for ((id, tagStr) in searchMap) {
                val params = HashMap<String, String>()
                params["type"] = tagStr
                params["value"] = id
                reqParam.params!!.args!!.add(params)
            }
        } else if (!TextUtils.isEmpty(mKeyWords)) {//searchMap为空，关键字不为空
            val params = HashMap<String, String>()
            params["type"] = "key_word"
            params["value"] = mKeyWords
            if (reqParam.params!!.args == null || reqParam.params!!.args!!.isEmpty())
                reqParam.params!!.args = ArrayList()
            reqParam.params!!.args!!.add(params)
        }

        // Column "0" is treated as no album, so no columnattr pair is sent for it.
        if (!TextUtils.isEmpty(mColumn) && !TextUtils.equals(mColumn, "0")) {
            val params2 = HashMap<String, String>()
            params2["type"] = "columnattr"
            params2["value"] = mColumn
            if (reqParam.params!!.args == null || reqParam.params!!.args!!.isEmpty())
                reqParam.params!!.args = ArrayList()
            reqParam.params!!.args!!.add(params2)
        }
         reqParam.params!!.sort_type = mSortType

        // Both ListDataKw searches use pages of 16, while most getList loaders use 20.
        reqParam.params!!.page_size = "16"
        val f = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),f)
        val listCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 1042 has its own branch in onSuccess because the reply class differs.
        ProxyRetrefit.getInstance().postParams(context, listCall, InfomationImageListBeanNew::class.java, 1042, "1", this)
    }

    /**
     * Loads one page of a gallery folder's pictures, by folder id, on the "UserCenter" controller;
     * the reply comes back under tag 800.
     */
    override fun loadGalleryDetailsNextPage(mGalleryId: String?,mPage: Int) {

        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "getFolderPicture"
        reqParams.params = ReqParams.Params()
        // f_id carries the folder id; a null mGalleryId leaves it out of the JSON.
        reqParams.params.f_id = mGalleryId
        reqParams.params.p = mPage.toString()
        reqParams.params.page_size = "20"
        val reStr = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // The result is shown through setImageViewPager like the other list tags.
        ProxyRetrefit.getInstance().postParamsNoToast(context, bean, InfomationImageListBean::class.java, 800, "-1", this)

    }

    /**
     * Pages through pictures similar to the current one; the reply comes back under tag 700 and is
     * routed to the main list, unlike getSimilarPic, which feeds the bottom view.
     */
    override fun loadSimilarPictureNextPage(mCurrentPictureId: String?,mPage: Int) {
        val params = ReqParams()
        params.controller = "DetailData"
        params.func = "getSimilarPic"
        params.params = ReqParams.Params()
        params.params!!.id = mCurrentPictureId?:""
        params.params!!.p = mPage.toString() +""
        params.params.page_size = "20"
        // The channel is read from SharedPrefsUtils under the "new_v7_his_channal" key rather than
        // taken as a parameter, so it reflects whatever was last stored there.
        params.params.channel = SharedPrefsUtils.getString("new_v7_his_channal")
        val reStr = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 700 goes through the list-tag branch of onSuccess.
        ProxyRetrefit.getInstance().postParamsNoToast(context, bean, InfomationImageListBean::class.java, 700, "-1", this)
    }

    /**
     * Removes a picture from favourites; a successful reply under tag 602 shows a toast and calls
     * view.setFavStatus(false).
     */
    override fun deleteCollection(picTureId: String?, detailType: Int) {
      val reqParam = ReqParams()
      reqParam.controller = "UserCenter"
      reqParam.params = ReqParams.Params()
      reqParam.func = "delFav"
       reqParam.params!!.id = picTureId
       // Both favourite calls send type "3".
       reqParam.params!!.type = "3"
       val reStr = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // The reply is parsed only as BaseResponse, since onSuccess reads nothing from it but the
        // tag.
        ProxyRetrefit.getInstance().postParams(context, bean, BaseResponse::class.java, 602, "-1", this)

    }

    /**
     * Adds a picture to favourites in the given folder; a successful reply under tag 601 calls
     * view.setFavStatus(true).
     */
    override fun startCollection(picTureId: String?, galleryId: String?, detailType: Int) {
       val reqParam = ReqParams()
       reqParam.controller = "UserCenter"
       reqParam.params = ReqParams.Params()
       reqParam.func = "addFav"
       reqParam.params!!.id = picTureId
       reqParam.params!!.type = "3"
       // A null galleryId leaves pic_folder_id out of the JSON.
       reqParam.params!!.pic_folder_id = galleryId
       val reStr = Gson().toJson(reqParam)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Server errors for 601 and 602 show the server's own message rather than lastPageDesc.
        ProxyRetrefit.getInstance().postParams(context, bean, BaseResponse::class.java, 601, "-1", this)

    }

    /**
     * Lists pictures carrying a tag id, using func "getArchive" and pages of 16; the reply comes
     * back under tag 500.
     */
    override fun loadTagSearchNextPage(mTagId: String?,mPage:Int,mChannel:String?) {
        LogUtils.e("PictureImagePresenter--》loadTagSearchNextPage")
        val params = ReqParams()
        params.controller = "ListData"
        params.params = ReqParams.Params()
        // The tag id travels in the attr field.
        params.params!!.attr = mTagId
        params.params!!.channel = mChannel
        params.params!!.p = mPage.toString()
        params.params!!.page_size = "16"
        params.func = "getArchive"
        val reStr = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 500 is part of the list-tag group in onSuccess.
        ProxyRetrefit.getInstance().postParams(context, bean, InfomationImageListBean::class.java, 500, "-1",this)
    }

    /**
     * Loads the next page of related pictures for a subject, sending the item's id as subject_id
     * and the current picture id as mid; the reply comes back under tag 400.
     */
    override fun loadPinJieNextPage(mItem: InfomationImageListBean.ResultBean.ListBean?, mPage: Int,mCurrentId: String?) {
        LogUtils.e("PictureImagePresenter--》loadPinJieNextPage")
        val params = ReqParams()
        params.controller ="DetailData"
        params.params = ReqParams.Params()
        // A null item or item id is sent as an empty subject_id.
        params.params!!.subject_id = mItem?.id?:""
        params.params.mid = mCurrentId
        params.params.p = mPage.toString()
        params.params.page_size = "16"
        params.params.type = "1"
        params.func = "getNotMontage"
        val reStr = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 400 is routed through setImageViewPager.
        ProxyRetrefit.getInstance().postParamsNoToast(context, bean, InfomationImageListBean::class.java, 400, "-1", this)
    }

    /**
     * Loads the next page of an album's pictures by subject id, with pages of 16. The reply comes
     * back under tag 300 as a FolderSubjectBean.
     */
    override fun loadFolderNextPage(mFoldId: String?, mPage: Int) {
        LogUtils.e("PictureImagePresenter--》loadFolderNextPage")
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.params!!.subject_id = mFoldId?:""
        params.params!!.p = mPage.toString()
        params.params!!.page_size = "16"
        params.func = "getPicList"
        val reStr = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 300 replies already hold FolderSubjectBean picture beans, so onSuccess hands
        // pic_list straight to initViewPager without going through setImageViewPager.
        ProxyRetrefit.getInstance().postParams(context, bean, FolderSubjectBean::class.java, 300, "-1", this)
    }

    /**
     * General list paging that sends the main column, an optional sub-column and extra attribute
     * ids, leaving out attribute ids already present as columns. Example: columnId "5",
     * subColumnId "7" and arrList ["7","9"] give column_list ["5","7"] and attr_jun ["9"]. The
     * reply comes back under tag 100.
     */
    override fun loadNextPage(mChannel: String, mKeyWords: String, mPage: Int, mListType: String, arrList: ArrayList<String>?, columnId: String, subColumnId: String, sortType: String) {
        LogUtils.e("PictureImagePresenter--->loadNextPage")
        val params = ReqParams()
        params.controller = "ListData7D2"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params!!.channel = mChannel
        // Unlike the other getList loaders, the data_type comes from the caller instead of the
        // fixed "3".
        params.params!!.data_type = mListType
        params.params!!.p = mPage.toString()
        params.params!!.page_size = "16"
        params.params!!.key_words = mKeyWords
        params.params!!.column = columnId
        if (!TextUtils.isEmpty(sortType)) {
            params.params!!.sort_type = sortType
        }

        // idlist always contains columnId, even when it is "", so column_list below is always set.
        val idlist = ArrayList<String>()
        idlist.add(columnId)
        //如果有子栏目也加到id中
        if (!TextUtils.isEmpty(subColumnId)) {
            idlist.add(subColumnId)
        }
        // Ids already in idlist are skipped, and attr_jun is sent only if some id remains.
        if (arrList != null && !arrList.isEmpty()) {
            val arrstr = ArrayList<String>()
            for (s in arrList) {
                //跳过已在栏目id中的项
                if (!idlist.contains(s)) {
                    arrstr.add(s)
                }
            }
            if (!arrstr.isEmpty()) {
                params.params!!.attr_jun = arrstr
            }
        }

        if (!idlist.isEmpty()) {
            params.params!!.column_list = idlist
        }
        val reStr = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 100 is part of the list-tag group in onSuccess.
        ProxyRetrefit.getInstance().postParams(context, bean, InfomationImageListBean::class.java, 100, "-1", this)
    }

    /**
     * Converts list-item beans into FolderSubjectBean picture beans field by field, then passes
     * the whole page to view.initViewPager with the given loadMore flag. onSuccess always passes
     * true.
     */
    override fun setImageViewPager(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        // An empty list shows the network-error toast and returns, so the view receives nothing.
        // This is also the path taken when a reply holds an empty but non-null list.
        if(list.isEmpty()){
            ToastUtils.showShort("网络出错了哟")
            return
        }
        val arraylist = ArrayList<FolderSubjectBean.ResultBean.PicListBean>()
        for(bean in list){
            val  picListBean =  FolderSubjectBean.ResultBean.PicListBean()
            picListBean.id = bean.id
            picListBean.temp_type = bean.temp_type
            picListBean.isFav = bean.isFav
            if(!TextUtils.isEmpty(bean.ref_subject_id)){
                picListBean.ref_subject_id = bean.ref_subject_id
            }
            // Every converted picture ends up with a download_url object, even when the source has
            // none.
            if(picListBean.download_url == null){
                picListBean.download_url = FolderSubjectBean.ResultBean.PicListBean.DownLoadUrlBean()
            }
            val downLoadBeanSub = bean.download_url
            if(downLoadBeanSub!=null){
                // Only non-empty jpg, zip and pdf links are copied, so empty source links never
                // overwrite the fields of the new bean.
                if(!TextUtils.isEmpty(downLoadBeanSub.jpg)){
                    picListBean.download_url!!.jpg = downLoadBeanSub.jpg
                }
                if(!TextUtils.isEmpty(downLoadBeanSub.zip)){
                    picListBean.download_url!!.zip = downLoadBeanSub.zip
                }
                if(!TextUtils.isEmpty(downLoadBeanSub.pdf)){
                    picListBean.download_url!!.pdf = downLoadBeanSub.pdf
                }
            }
            // ref_subject_id and ref_folder_id are copied only when non-empty, while the plain
            // fields that follow are copied as they are, nulls included.
            if(!TextUtils.isEmpty(bean.ref_folder_id)){
                picListBean.ref_folder_id = bean.ref_folder_id
            }
            picListBean.title_picture = bean.title_picture
            picListBean.share_url = bean.share_url
            picListBean.vip_picture = bean.vip_picture
            picListBean.titile = bean.title
            picListBean.channel = bean.channel
            val listBeans = bean.color_group
            // color_group is created only when the source list has at least one entry; otherwise
            // it stays at its default.
            if(listBeans!=null&&listBeans.size>0){
                picListBean.color_group = ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>()
                for(resultDetailB in listBeans){
                   val colorBean = FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean()
                    colorBean.code = resultDetailB.code
                    colorBean.color_rgb = resultDetailB.color_rgb
                    colorBean.color_rgbhex = resultDetailB.color_rgbhex
                    colorBean.color_rgbstr = resultDetailB.color_rgbstr
                    colorBean.name_zh = resultDetailB.name_zh
                    colorBean.name_en = resultDetailB.name_en
                    colorBean.name = resultDetailB.name
                    colorBean.hue = resultDetailB.hue
                    colorBean.id = resultDetailB.id
                    colorBean.type = resultDetailB.type
                    colorBean.ratio = resultDetailB.ratio
                    picListBean.color_group!!.add(colorBean)
                }
            }
            val tagBaseBeanSrc = bean.tag_base
            if(tagBaseBeanSrc!=null){
                picListBean.tag_base = FolderSubjectBean.ResultBean.PicListBean.TagBaseBean()

                picListBean.tag_base!!.area = tagBaseBeanSrc.area
                // The brand value is taken from the source's brand_more, not from a field named
                // brand.
                picListBean.tag_base!!.brand = tagBaseBeanSrc.brand_more
                picListBean.tag_base!!.season = tagBaseBeanSrc.season
                picListBean.tag_base!!.fashion = tagBaseBeanSrc.fashion
                picListBean.tag_base!!.style = tagBaseBeanSrc.style



            }
            val attrTagSource = bean.attr_tag
            if(attrTagSource!=null){
                 // A non-null source attr_tag always yields a list, which is empty when the source
                 // list is empty.
                 var attrTag = picListBean.attr_tag
                if(attrTag == null){
                    attrTag = ArrayList<FolderSubjectBean.ResultBean.PicListBean.AttrTagBean>()
                    picListBean.attr_tag = attrTag
                }
                for(bean2 in attrTagSource){
                    val  attrTagBean =  FolderSubjectBean.ResultBean.PicListBean.AttrTagBean()
                    attrTagBean.name = bean2.name
                    attrTagBean.pid = bean2.pid
                    attrTagBean.tag_str = bean2.tag_str
                    attrTagBean.tag_id = bean2.tag_id
                    attrTagBean.tag_str_zh = bean2.tag_str_zh

                    attrTag!!.add(attrTagBean)
                }

            }
            // The source flags isRightB, isRightD and isRightS are copied to the same flags of the picture.
            if(bean.isRight!=null){
                if(picListBean.isRight == null){
                    picListBean.isRight  = FolderSubjectBean.ResultBean.PicListBean.IsRightBean()
                }
                picListBean.isRight!!.isRightB = bean.isRight!!.isRightB
                picListBean.isRight!!.isRightD = bean.isRight!!.isRightD
                picListBean.isRight!!.isRightS = bean.isRight!!.isRightS

            }


            // Output keeps the same order as the input list.
            arraylist.add(picListBean)

        }
        view.initViewPager(arraylist,loadMore)


    }
    /**
     * Fetches the first 10 similar pictures and passes them, with the caller's picture and
     * subsidiary lists and page, to view.initBottomViewUI. It uses its own listener, so this
     * presenter's onSuccess is not involved.
     */
    fun getSimilarPic(picturenId: String, tag: Int, msg: String, picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>,page:Int) {
        LogUtils.e("getSimilar-->pic =  发送请求"+picturenId)
        val params = ReqParams()
        params.controller = "DetailData"
        params.func = "getSimilarPic"
        params.params = ReqParams.Params()
        params.params!!.id = picturenId
        // The request always asks for page "1" with 10 items; the page argument is only passed on
        // to the view.
        params.params.p = "1"
        params.params.page_size = "10"
        // The channel comes from the same SharedPrefsUtils key as loadSimilarPictureNextPage.
        params.params.channel = SharedPrefsUtils.getString("new_v7_his_channal")
        val reStr = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // The caller supplies the tag and msg. The result is handled by the anonymous listener
        // below instead of by the routing in onSuccess.
        ProxyRetrefit.getInstance().postParamsNoToast(context, bean, InfomationImageListBean::class.java, tag, msg, object :StringCallBackListener<BaseResponse>{
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val similarBean = entity as InfomationImageListBean
                // A null result, null list or empty list still calls initBottomViewUI, with an
                // empty similar list, so the bottom view is built either way.
                if(similarBean.result != null&&similarBean.result.list!=null&& similarBean.result.list!!.size>0){
                    view.initBottomViewUI(picture_list,subsidiary_list,similarBean.result.list,page)
                }else{
                    view.initBottomViewUI(picture_list,subsidiary_list,ArrayList<InfomationImageListBean.ResultBean.ListBean>(),page)

                }

            }

            // On a network or server error the listener does nothing, so initBottomViewUI is not
            // called and no toast is shown.
            override fun onNetError(tag: Int, desc: String?) {
            }

            override fun onServerError(tag: Int, desc: String?) {
            }
        })

    }

    /**
     * Routes every reply posted with this presenter as listener by its tag. Tags not listed here
     * are ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            // These tags all expect an InfomationImageListBean, and the cast fails if a reply of
            // another class arrives under one of them.
            100, 500, 400, 1010, 900, 800, 700,1000,1011,1020,1030,1040,1041,1043 -> {
                //图片列表的下一页
                val inorfunationImageListBean = entity as InfomationImageListBean
                // A null result or null list shows lastPageDesc. A non-null empty list goes on to
                // setImageViewPager, which shows its own network-error toast instead.
                if(inorfunationImageListBean.result==null||inorfunationImageListBean.result.list == null){
                    ToastUtils.showShort(lastPageDesc+"")

                }else{
                    setImageViewPager(inorfunationImageListBean.result.list,true)
                }
            }
            // The bottom-detail reply from loadDetailsBottomData: the picture list, subsidiary
            // list and tagPage are passed to view.setBottomView.
            200 -> {
               val picDetailBottomBean = entity as PicDetailBottomBean
                view.setBottomView(picDetailBottomBean.result.picture_list.pic_list,picDetailBottomBean.result.subsidiary_list.list,picDetailBottomBean.tagPage)


            }
            // No toast is shown here when the album page has nothing to show; the view simply is
            // not updated.
            300 -> {
              //专辑图片的下一页
                val folderSubjectBean = entity as FolderSubjectBean
                if(folderSubjectBean.result == null||folderSubjectBean.result.list == null||folderSubjectBean.result.pic_list.size<=0){
                }else{
                    view.initViewPager(folderSubjectBean.result.pic_list,true)
                }
            }
            // The only branch for InfomationImageListBeanNew. Here an empty list also counts as
            // the last page, and it returns before setImageViewPager runs.
            1042 ->{
                val inorfunationImageListBean = entity as InfomationImageListBeanNew
                if(inorfunationImageListBean.result==null||inorfunationImageListBean.result.list == null||inorfunationImageListBean.result.list!!.isEmpty()){
                    ToastUtils.showShort(lastPageDesc+"")
                    return
                }
                setImageViewPager(inorfunationImageListBean.result.list,true)


            }

            // Favourite added: a toast, then the view's favourite state is set to true.
            601 -> {
                ToastUtils.showShort("收藏成功!")
                view.setFavStatus(true)

            }
            // Favourite removed: a toast, then the view's favourite state is set to false.
            602 -> {
                ToastUtils.showShort("取消收藏成功!")
                view.setFavStatus(false)
 
            }

        }

    }

    /**
     * Every network error shows the message supplied by the caller of this listener, whatever the
     * tag.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("" + desc)

    }

    /**
     * Server errors for favourite actions and bottom details show the server message; all other
     * tags show lastPageDesc.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            601 , 602,200 -> {
                ToastUtils.showShort("" + desc)

            }
            else -> {
                ToastUtils.showShort("" + lastPageDesc)

            }
        }
    }

    /**
     * Requests the first-picture details and bottom lists for a picture and its subject, with 10
     * pictures per page; the reply comes back under tag 200 and ends in view.setBottomView.
     */
    override fun loadDetailsBottomData(item: FolderSubjectBean.ResultBean.PicListBean?, page: Int) {
        val params = ReqParams()
        params.controller = "DetailData"
        params.func = "getFirstPictureInfo"
        params.params = ReqParams.Params()
        // A null item leaves both picture_id and subject_id null, so Gson drops them from the
        // JSON.
        params.params!!.picture_id = item?.id
        params.params!!.picture_page_size = "10"
        params.params!!.subject_id = item?.ref_subject_id
        val reStr = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),reStr)
        val bean = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // This call alone uses postParamsNoToastV7_2, which also receives the page. A server error
        // under tag 200 shows the server's message.
        ProxyRetrefit.getInstance().postParamsNoToastV7_2(context, bean, PicDetailBottomBean::class.java, 200, "1",this,page)
    }

}
