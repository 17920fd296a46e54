/*
 * Builds paged image-list, favourite and detail requests for a shoe picture viewer, posts them,
 * and turns the replies into calls on a PictureImageShoesContract.ViewInfo. Each load method fills
 * a request object (ReqParams, ReqParamsPicture, ReqParamsR, or a fragment's nested ReqParams) and
 * serializes it with Gson into a UTF-8 JSON body. It then sends the body through
 * ApiService.getInfoMationV7ShoesBase by way of ProxyRetrefit, together with a numeric tag and
 * this presenter as the listener. onSuccess and onServerError branch on that tag: list replies go
 * through setImageViewPager, which converts rows into FolderSubjectBean pictures for
 * view.initViewPager. Tags 601 and 602 switch the favourite state, and tag 200 feeds the detail
 * bottom panel. The only shared state is view and context; getSimilarPic is the one request that
 * reports to its own anonymous listener rather than to this presenter.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.talravel.app.android._av7._contract.PictureImageShoesContract
import com.talravel.app.android._av7._view.info7_2.fragment.GroupColorRelativeIamgeFragment
import com.talravel.app.android._av7._view.info7_2.shoes.details.ColorBlockShoesImageDetailsFragment
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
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
import retrofit2.Call

/**
 * Serves as presenter and as the callback for its own requests. The tag given to each
 * ProxyRetrefit call has to be listed in a branch of onSuccess or onServerError, or the reply is
 * dropped by the empty else branch. For example, tag 900 from loadSearchByImageNextPage appears in
 * the first onSuccess branch, so it is cast to InfomationImageListBean there.
 */
class PictureImageShoesPresenter(view: PictureImageShoesContract.ViewInfo, context: Context) : BasePresenter<PictureImageShoesContract.ViewInfo>(view), PictureImageShoesContract.PresenterInfo, StringCallBackListener<BaseResponse> {

    /**
     * Every "no more data" path shows this one text: the list branches of onSuccess, the paging
     * tags in onServerError, and an empty list in setImageViewPager.
     */
    private val lastPageDesc: String = "已经是最后一张啦~"
    /**
     * Holds the view given to the constructor, the same one handed to BasePresenter, and every
     * reply handler reports to it. It is a var, so replacing it sends later replies to the new
     * view.
     */
    var view: PictureImageShoesContract.ViewInfo = view
    /**
     * Passed to every ProxyRetrefit call and used to build the centred favourite toasts in
     * onSuccess.
     */
    var context: Context = context
    /**
     * Sends a search-by-image page request. The picture field is a map with a single "filename"
     * key holding fileData, or an empty string when fileData is null. key_words is set to an empty
     * string, so it is still written into the JSON. Page size is 20 and the tag is 900.
     */
    override fun loadSearchByImageNextPage(mChannelId: String?, page: Int, fileData: String?) {
        var params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = mChannelId
        // The value "3" is sent as data_type by most list requests in this class; loadNextPage is
        // the exception and takes it from its caller.
        params.params.data_type = "3"
        params.params.p = page.toString()
        params.params.page_size = "20"
        params.params.key_words = ""
        var map = HashMap<String, String?>()
        map.put("filename",fileData ?: "")
        params.params.picture = map
        val gson = Gson().toJson(params)
        // Each load method repeats the same tail: Gson JSON, a request body typed as UTF-8 JSON, a
        // fresh ApiService from HttpStringFactory's Retrofit, then ProxyRetrefit. Only the request
        // object, the response class and the tag change between them.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 900, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Requests a page of images matching one colour value. The color array always has exactly one
     * element, an empty string when mPanTongRgb is null. arrList is accepted but never read. The
     * tag is 1000.
     */
    override fun loadPanTongSearchIamgeByColor(mChannel: String?, mPage: Int, mPanTongRgb: String?, arrList: HashMap<String, FilterKtBean.ResultBean.ValueBean>?) {
        var params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = mChannel
        params.params.data_type = "3"
        params.params.p = mPage.toString()
        params.params.page_size = "20"
        var list = ArrayList<String>()
        list.add(mPanTongRgb ?: "")
        params.params.color = list
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java,1000,"-1", this as StringCallBackListener<BaseResponse>)

    }

    /**
     * Builds a ReqParamsR for a colour-analysis page, so it can send color_scheme and
     * ai_style_piclist, which the shared ReqParams is not shown to carry. The colour criterion is
     * either/or: a non-empty mColorScheme goes into color_scheme and mImageRGB is ignored;
     * otherwise a non-empty mImageRGB goes into color; if both are empty, neither field is set.
     * The tag 1010 is shared with the two colour-group methods.
     */
    override fun loadColorAnalysisImageNextPage(mChannel: String?, page: Int, filterMap: HashMap<String, MoreFiterBean>?, mColorScheme: String?, mImageRGB: String?, brandId: String?, columnId: String, mSortType: String?) {
        var r: ReqParamsR? = null
        r = ReqParamsR()
        r?.controller = "ListData"
        r?.func = "getList"
        r?.params = ReqParamsR.Params()
        r?.params?.sort_type = mSortType
        r?.params?.channel = mChannel
        r?.params?.data_type = "3"
        r?.params?.p = page.toString()
        r?.params?.page_size = "20"
        if (!TextUtils.isEmpty(mColorScheme)) {
            var list = ArrayList<String>()
            list.add(mColorScheme ?: "")
            r?.params?.color_scheme = list
        } else if (!TextUtils.isEmpty(mImageRGB)) {
            var list = ArrayList<String>()
            list.add(mImageRGB ?: "")
            r?.params?.color = list
        }


        var list = ArrayList<String>()
        var list1 = ArrayList<String>()

        // Splits filterMap by key. Entries under "2" become column_list ids; every other entry
        // becomes an attr_jun id, and a null id is sent as an empty string. The order of the ids
        // follows HashMap iteration order, not the order the filters were picked. Example: {"2"→id
        // "15", "7"→id "88"} gives column_list ["15"] and attr_jun ["88"].
        if (null != filterMap) {
            if (filterMap.isNotEmpty()) {
                var list2 = ArrayList<String>()
                filterMap.entries.forEach {
                    if (TextUtils.equals(it.key, "2")) {
                        list2.add(it?.value?.id ?: "")
                    } else {
                        list.add(it.value.id ?: "")
                    }

                }

                if (list2.isNotEmpty()) {
                    r?.params?.column_list = list2
                }
            }
        }

        // the first filter entry carrying an AI style list wins
        if (filterMap != null) {
            for (entry in filterMap.entries) {
                val bean = entry.value
                if (!TextUtils.isEmpty(bean.ai_style_piclist)) {
                    r?.params?.ai_style_piclist = bean.ai_style_piclist
                    break
                }
            }
        }
        // list1 is still empty at this point, so a non-empty columnId always replaces any
        // column_list that was taken from filterMap under key "2". An empty columnId leaves the
        // filterMap value in place.
        if (list1.isEmpty() && !TextUtils.isEmpty(columnId)) {
            list1.add(columnId)
            r?.params?.column_list = list1
        }

        // The brand id is appended after the filter ids. Continuing the example above with brandId
        // "b1", attr_jun becomes ["88", "b1"]. attr_jun stays null, and is left out of the JSON,
        // only when there are no filters and no brand.
        if (!TextUtils.isEmpty(brandId)) {
            list.add(brandId ?: "")
        }
        if (list.isNotEmpty()) {
            r?.params?.attr_jun = list
        }

        // Gson leaves out null fields by default, so list fields that were never assigned are not
        // sent. Empty-string fields such as the default sort_type are still sent.
        val gson = Gson().toJson(r)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 1010, "-1", this as StringCallBackListener<BaseResponse>)

    }

    /**
     * Sends every colour string in colorList as the color array. The list is copied into a new
     * ArrayList first, so later changes to the caller's list do not touch the request. An empty
     * colorList sends an empty array. A null channel becomes an empty string. The tag is 1020.
     */
    override fun loadColorBlockRelativePic(channel: String?, mPage: Int, colorList: ArrayList<String>) {
        var params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = channel?:""
        params.params.data_type = "3"
        params.params.p = mPage.toString()
        params.params.page_size = "20"
        var list = ArrayList<String>()
        list.addAll(colorList)

        params.params.color = list
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 1020, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Works like loadColorAnalysisImageNextPage, but it always sends mColorScheme as a one-element
     * color_group (an empty string when it is null). It never sets color, color_scheme or
     * ai_style_piclist.
     */
    override fun loadColorGroupRelativeIamgeNextPage(mChannel: String?, page: Int, filterMap: HashMap<String, MoreFiterBean>?, mColorScheme: String?, mImageRGB: String?, brandId: String?, columnId: String, mSortType: String?) {
        var r: ReqParamsR? = null
        r = ReqParamsR()
        r?.controller = "ListData"
        r?.func = "getList"
        r?.params = ReqParamsR.Params()
        r?.params?.channel = mChannel
        r?.params?.data_type = "3"
        r?.params?.p = page.toString()
        r?.params?.page_size = "20"
        r?.params?.sort_type = mSortType
        var list = ArrayList<String>()
        list.add(mColorScheme ?: "")
        r?.params?.color_group = list
        var list1 = ArrayList<String>()
        var list2 = ArrayList<String>()

        // Splits filterMap the same way: key "2" goes to column_list through list3, and other keys
        // go to attr_jun through list1.
        if (null != filterMap) {
            if (filterMap.isNotEmpty()) {
                var list3 = ArrayList<String>()
                filterMap.entries.forEach {
                    if (TextUtils.equals(it.key, "2")) {
                        list3.add(it?.value?.id ?: "")
                    } else {
                        list1.add(it.value.id ?: "")
                    }

                }

                if (list3.isNotEmpty()) {
                    r?.params?.column_list = list3
                }
            }
        }

        // list2 is never filled before this check, so a non-empty columnId replaces any
        // column_list taken from the filter map.
        if (list2.isEmpty()) {
            if (!TextUtils.isEmpty(columnId)) {
                list2.add(columnId)
                r?.params?.column_list = list2
            }
        }

        if (!TextUtils.isEmpty(brandId)) {
            list1.add(brandId ?: "")
        }
        if (list1.isNotEmpty()) {
            r?.params?.attr_jun = list1
        }

        val gson = Gson().toJson(r)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 1010, "-1", this as StringCallBackListener<BaseResponse>)

    }

    /**
     * Uses GroupColorRelativeIamgeFragment's own request class. mColorList is assigned by
     * reference as color_group, and it is sent in full, with no cap on the number of colours.
     * Unlike the ReqParamsR variants, it adds no brand id and sends no sort_type.
     */
    override fun loadColorGroupSearchNextPage(mChannel: String?, page: Int, filterMap: HashMap<String, MoreFiterBean>?, mColorList: ArrayList<String>, mColumnId: String?) {

        var params = GroupColorRelativeIamgeFragment.ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = GroupColorRelativeIamgeFragment.ReqParams.Params()
        params.params?.channel = mChannel
        params.params?.data_type = "3"
        params.params?.p = page.toString()
        params.params?.page_size = "20"
        // params.params was assigned on the line before, so the safe calls here always reach the
        // object. They are there only because this Params field is nullable.
        params.params?.color_group = mColorList
        var list1 = ArrayList<String>()
        var list2 = ArrayList<String>()

        if (null != filterMap) {
            if (filterMap.isNotEmpty()) {
                filterMap.entries.forEach {
                    if (TextUtils.equals(it.key, "2")) {
                        list2.add(it?.value?.id ?: "")
                    } else {
                        list1.add(it.value.id ?: "")
                    }
                }

                if (list2.isNotEmpty()) {
                    params.params?.column_list = list2
                }
            }
        }

        if (list2.isEmpty()) {
            // The fallback column id is used only when no key-"2" filter supplied one. It is
            // skipped when it is empty, and also when it is the literal text "null", which can
            // come from a null that was turned into a string further up.
            if (!TextUtils.isEmpty(mColumnId) && !TextUtils.equals(mColumnId, "null")) {
                if (!list2.contains(mColumnId)) {
                    list2.add(mColumnId ?: "")
                    params.params?.column_list = list2
                }
            }
        }

        if (list1.isNotEmpty()) {
            params.params?.attr_jun = list1
        }

        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 1010, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Requests a page of a gallery (f_id) through the UserCenter controller, with 16 items per
     * page and type "3". The reply goes through the same list path under tag 1030.
     */
    override fun loadNextPageGallery(mGalleryId: String?, mPage: Int) {

        var params = ReqParams()
        params.controller = "UserCenter"
        params.func = "collection"
        params.params = ReqParams.Params()
        params.params.type = "3"
        params.params.p = mPage.toString()
        params.params.page_size = "16"
        params.params.f_id = mGalleryId
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 1030, "-1", this as StringCallBackListener<BaseResponse>)
    }


    /**
     * Requests a page of images for one tag id through getArchive, with 16 per page, under tag
     * 1040. This body is identical to loadTagSearchNextPage except for its tag (500).
     */
    override fun loadShoesFocusList(mChannel: String?, mPage: Int, mTagId: String?) {
        //鞋子标签列表
        var params = ReqParams()
        params.controller = "ListData"
        params.params = ReqParams.Params()
        params.params.attr = mTagId
        params.params.channel = mChannel
        params.params.p = mPage.toString()
        params.params.page_size = "16"
        params.func = "getArchive"
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 1040, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Builds a brand image page. attr_jun always starts with the brand id, or with an empty string
     * when brandId is null, so it is never empty and is always sent. The filter map then adds ids
     * after it. The page size is 16 and the tag is 1050. page is sent as a string through a
     * template.
     */
    override fun loadShoeBrandImageList(mCurrentChannel: String, brandId: String?, page: Int, tag: Int, mFilterMap: HashMap<String, MoreFiterBean>?, keyWords: String, timeBetween: ArrayList<String>, mSortType: String?) {
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = mCurrentChannel
        params.params.data_type = "3"
        params.params.p = "$page"
        params.params.sort_type = mSortType
        params.params.page_size = "16"
        if (!TextUtils.isEmpty(keyWords)) {
            params.params.key_words = keyWords
        }
        val list1 = ArrayList<String>()//留给封套
        val list2 = ArrayList<String>()//留给品牌

        //品牌id放在第一位
        list2.add(brandId ?: "")

        // Filter entries whose key equals AppConfig.SHOES_SUBCOLUMN_KEY_ID go to column_list; all
        // others are added to attr_jun after the brand. Example: brandId "9" plus filters
        // {SHOES_SUBCOLUMN_KEY_ID→"12", other→"30"} gives attr_jun ["9","30"] and column_list
        // ["12"]. The order among filter ids follows the HashMap.
        if (null != mFilterMap) {
            if (mFilterMap.isNotEmpty()) {
                mFilterMap.entries.forEach {
                    if (TextUtils.equals(it.key, AppConfig.SHOES_SUBCOLUMN_KEY_ID)) {//封套名
                        val id = it.value.id ?: ""
                        list1.add(id)
                    } else {
                        list2.add(it.value.id ?: "")
                    }

                }
            }
        }

        if (list2.isNotEmpty()) {
            //品牌id
            params.params.attr_jun = list2
        }


        if (list1.isNotEmpty()) {
            //封套（多）
            params.params.column_list = list1
        }

        // time_between is passed through unchanged and only when it is non-empty. The list object
        // itself is referenced, not copied.
        if (timeBetween.isNotEmpty()) {
            params.params.time_between = timeBetween
        }
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 1050, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Requests a keyword search page. Both column and column_list are pinned to "0", with 20 per
     * page, under tag 1060.
     */
    override fun loadSerchKeyWordNextPage(mChannel: String?, mKeyWords: String?, mPage: Int) {
        var params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = mChannel
        params.params.data_type = "3"
        params.params.p = mPage.toString()
        params.params.column = "0"
        val list = ArrayList<String>()
        list.add("0")
        params.params.column_list = list
        params.params.page_size = "20"
        params.params.key_words = mKeyWords
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val jsonCall = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 1060, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Requests the keyword-recommendation list through getSearchKWList under tag 1070. onSuccess
     * handles that tag differently from the plain list tags. The page arrives as a String.
     */
    override fun loadSearchRecommedKeyListNextPage(mChannel: String?, mRecommendKeyWords: String?, mRecommendPage: String?) {
        PrintlnUtils.pringLog("loadSearchRecommedKeyListNextPage ")
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getSearchKWList"
        params.params = ReqParams.Params()
        params.params.channel = mChannel
        // toString() on a null String? gives the text "null", so a null mRecommendPage is sent as
        // "null", not as an empty value.
        params.params.p = mRecommendPage.toString()
        params.params.data_type = "3"
        params.params.key_words = mRecommendKeyWords
        params.params.page_size = "16"
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val instance = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = instance.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context,
                call, InfomationImageListBean::class.java, 1070, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Requests recommendations after a scan. mColumn is sent both as column and as the only
     * column_list entry; because that entry is added even when it is null (as an empty string),
     * column_list is always sent. The recommended ids become attr_jun only when the list is
     * non-null and non-empty.
     */
    override fun loadRecommendOfterScanNextPage(mChannel: String?, mColumn: String?, mPage: Int, mRecommendIdList: ArrayList<String>?) {
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = mChannel
        params.params.data_type = "3"
        params.params.p = mPage.toString()
        params.params.column = mColumn
        params.params.page_size = "16"
        val list1 = ArrayList<String>()
        var list2 = ArrayList<String>()//留给封套
        list2.add(mColumn ?: "")//提交给封套

        if (mRecommendIdList != null && mRecommendIdList.isNotEmpty()) {
            list1.addAll(mRecommendIdList)
        }
        if (list1.isNotEmpty()) {
            params.params.attr_jun = list1
        }
        if (list2.isNotEmpty()) {
            params.params.column_list = list2
        }

        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val instance = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = instance.getInfoMationV7ShoesBase(requestBody)
        // This call passes "1" where most list requests pass "-1"; the tag 1080 is handled in the
        // first onSuccess branch.
        ProxyRetrefit.getInstance().postParams(context,
                call, InfomationImageListBean::class.java, 1080, "1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Requests colour-block shoe images using ColorBlockShoesImageDetailsFragment's own request
     * class. The colour is sent as a one-element array, and filters split on key "2" as in the
     * other colour requests. There is no column id fallback. The tag is 1090.
     */
    override fun loadColorBlockRelativePicShoes(mChannel: String?, mPage: Int, mColorRGB: String?, filterMap: HashMap<String, MoreFiterBean>?, mSortType: String?) {
        var params = ColorBlockShoesImageDetailsFragment.ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ColorBlockShoesImageDetailsFragment.ReqParams.Params()
        params.params?.channel = mChannel
        params.params?.data_type = "3"
        params.params?.p = mPage.toString()
        params.params?.page_size = "20"
        params.params?.sort_type = mSortType
        var list = ArrayList<String>()
        list.add(mColorRGB ?: "")
        params.params?.color = list

        var list1 = ArrayList<String>()
        var list2 = ArrayList<String>()

        if (null != filterMap) {
            if (filterMap.isNotEmpty()) {
                filterMap.entries.forEach {
                    if (TextUtils.equals(it.key, "2")) {
                        list2.add(it?.value?.id ?: "")
                    } else {
                        list1.add(it.value.id ?: "")
                    }
                }

                if (list2.isNotEmpty()) {
                    params.params?.column_list = list2
                }
            }
        }


        if (list1.isNotEmpty()) {
            params.params?.attr_jun = list1
        }

        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 1090, "1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Picture search page: column and column_list pinned to "0", with the image name under
     * picture.filename. The reply is handled in onSuccess's 2000 branch.
     */
    override fun loadPicSearchNextPage(mChannel: String?, mPage: Int, mFileData: String?, mSortType: String?, mColumn: String?) {
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = mChannel
        params.params.data_type = "3"
        params.params.p = "$mPage"
        params.params.sort_type = mSortType
        params.params.column = "0"
        val list = ArrayList<String>()
        list.add("0")
        params.params.column_list = list
        params.params.page_size = "20"
        // A null mFileData is sent as an empty filename rather than leaving out the picture field.
        var map = HashMap<String, String?>()
        map.put("filename", mFileData ?: "")
        params.params.picture = map
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 2000, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Picture search that can carry a position map. ReqParamsPicture is used so that picture can
     * hold a map of type Any. mColumn is not read; column and column_list are fixed to "0".
     */
    override fun loadSerchIamgeFor740(mChannel: String?, mColumn: String?, fileData: String?, mSortType: String?, posMap: HashMap<String, String>?, page: Int) {
        val params = ReqParamsPicture()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParamsPicture.Params()
        params.params.channel = mChannel
        params.params.data_type = "3"
        params.params.p = "$page"
        params.params.sort_type = mSortType
        params.params.column = "0"
        val list = ArrayList<String>()
        list.add("0")
        params.params.column_list = list
        params.params.page_size = "20"
        // "pos" is added only when posMap is non-null and non-empty, so the server receives either
        // {filename} or {pos, filename}.
        val map = HashMap<String, Any>()
        if (null!=posMap&&posMap.isNotEmpty()){
            map.put("pos", posMap)
        }
        map.put("filename", fileData ?: "")
        params.params.picture = map
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 2010, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Multi-colour match. Each ColorBean contributes its color_rgb_number, with null values turned
     * into empty strings. Example: beans with "12" and null give color ["12", ""]. The mFileData
     * map is a filter map, split by key "2" like the others.
     */
    override fun loadColorMuiltMatch(mChannel: String?, mColumn: String?, mFileData: HashMap<String, MoreFiterBean>?, mSortType: String?, colorList: ArrayList<ColorBean>, mPage: Int) {
        var params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params?.channel = mChannel
        params.params?.data_type = "3"
        params.params?.p = mPage.toString()
        params.params?.page_size = "20"
        params.params?.sort_type = mSortType


        var list0 = ArrayList<String>()

        // An empty colorList still assigns an empty list, so color is sent as [] rather than being
        // left out.
        if (colorList.isNotEmpty()) {
            colorList.forEach {
                val scheme = it?.color_rgb_number ?: ""
                list0.add(scheme)

            }
        }

        params.params?.color = list0

        var list1 = ArrayList<String>()
        var list2 = ArrayList<String>()

        if (null != mFileData) {
            if (mFileData.isNotEmpty()) {
                mFileData.entries.forEach {
                    if (TextUtils.equals(it.key, "2")) {
                        list2.add(it?.value?.id ?: "")
                    } else {
                        list1.add(it.value.id ?: "")
                    }
                }

                if (list2.isNotEmpty()) {
                    params.params?.column_list = list2
                }
            }
        }


        if (list1.isNotEmpty()) {
            params.params?.attr_jun = list1
        }

        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)

        // Sent through postParamsNoToast with tag 2011, which onSuccess handles together with 2000
        // and 2010.
        ProxyRetrefit.getInstance().postParamsNoToast(context, jsonCall, InfomationImageListBean::class.java, 2011, "1", this as StringCallBackListener<BaseResponse>)

    }

    /**
     * Requests a page of pictures inside a user folder (getFolderPicture), 20 per page, under tag
     * 800. It uses postParamsNoToast.
     */
    override fun loadGalleryDetailsNextPage(mGalleryId: String?, mPage: Int) {
        var params = ReqParams()
        params.controller = "UserCenter"
        params.func = "getFolderPicture"
        params.params = ReqParams.Params()
        params.params.f_id = mGalleryId
        params.params.p = mPage.toString()
        params.params.page_size = "20"
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(context, jsonCall, InfomationImageListBean::class.java, 800, "-1", this as StringCallBackListener<BaseResponse>)

    }

    /**
     * Pages through pictures similar to mCurrentPictureId, under tag 700. The channel is not a
     * parameter; it is read from SharedPrefsUtils under a fixed key each time the method runs.
     */
    override fun loadSimilarPictureNextPage(mCurrentPictureId: String?, mPage: Int) {
        var params = ReqParams()
        params.controller = "DetailData"
        params.func = "getSimilarPic"
        params.params = ReqParams.Params()
        params.params.picture_id = mCurrentPictureId ?: ""
        params.params.p = "$mPage"
        params.params.page_size = "20"
        params.params.channel = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(context, jsonCall, InfomationImageListBean::class.java, 700, "-1", this as StringCallBackListener<BaseResponse>)

    }

    /**
     * Removes a favourite under tag 602. detailType is not read. dataType "5" maps to type "4";
     * any other value, null included, maps to "3".
     */
    override fun deleteCollection(picTureId: String?, detailType: Int, dataType: String?) {
        PrintlnUtils.pringLog("deleteCollection-收藏-->" + dataType)
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params.params.id = picTureId
        if (TextUtils.equals(dataType, "5")) {
            params.params.type = "4"
        } else {
            params.params.type = "3"
        }
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, BaseResponse::class.java, 602, "1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Adds a favourite under tag 601, using the same "5"→"4", otherwise "3" type rule as
     * deleteCollection. A null or empty galleryId files the picture under folder id "0".
     */
    override fun startCollection(picTureId: String?, galleryId: String?, detailType: Int, dataType: String?) {
        PrintlnUtils.pringLog("startCollection-收藏-->" + dataType)
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params.params.id = picTureId
        if (TextUtils.equals(dataType, "5")) {
            params.params.type = "4"
        } else {
            params.params.type = "3"
        }
        if (TextUtils.isEmpty(galleryId)) {
            params.params.pic_folder_id = "0"
        } else {
            params.params.pic_folder_id = galleryId
        }
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, BaseResponse::class.java, 601, "1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Tag search page through getArchive, 16 per page, with the reply handled under tag 500.
     */
    override fun loadTagSearchNextPage(mTagId: String?, mPage: Int, mChannel: String?) {
        LogUtils.e("PictureImagePresenter--》loadTagSearchNextPage")
        val params = ReqParams()
        params.controller = "ListData"
        params.params = ReqParams.Params()
        params.params.attr = mTagId
        params.params.channel = mChannel
        params.params.p = mPage.toString()
        params.params.page_size = "16"
        params.func = "getArchive"
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 500, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Requests the next page of non-montage items for a subject. subject_id comes from mItem's id
     * (empty when mItem or its id is null), and mid is mCurrentId. The type is fixed to "1" and
     * the tag is 400.
     */
    override fun loadPinJieNextPage(mItem: InfomationImageListBean.ResultBean.ListBean?, mPage: Int, mCurrentId: String?) {
        LogUtils.e("PictureImagePresenter--》loadPinJieNextPage")
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.params.subject_id = mItem?.id ?: ""
        params.params.mid = mCurrentId
        params.params.p = mPage.toString()
        params.params.page_size = "16"
        params.params.type = "1"
        params.func = "getNotMontage"
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(context, jsonCall, InfomationImageListBean::class.java, 400, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * Folder page requests use getPicList and expect a FolderSubjectBean. Their reply under tag
     * 300 goes straight to view.initViewPager, without the conversion in setImageViewPager.
     */
    override fun loadFolderNextPage(mFoldId: String?, mPage: Int) {
        LogUtils.e("PictureImagePresenter--》loadFolderNextPage")
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.params.subject_id = mFoldId ?: ""
        params.params.p = mPage.toString()
        params.params.page_size = "16"
        params.func = "getPicList"
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, FolderSubjectBean::class.java, 300, "-1", this as StringCallBackListener<BaseResponse>)
    }

    /**
     * General list page. Unlike the other list requests, data_type comes from mListType, and
     * sort_type is set only when non-empty. column_list always starts with columnId, so it is
     * always sent.
     */
    override fun loadNextPage(mChannel: String, mKeyWords: String, mPage: Int, mListType: String, arrList: HashMap<String, FilterKtBean.ResultBean.ValueBean>?, columnId: String, subColumnId: String, sortType: String, timeBetween: ArrayList<String>) {
        LogUtils.e("PictureImagePresenter--->loadNextPage")
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = mChannel
        params.params.data_type = mListType
        params.params.p = mPage.toString()
        params.params.page_size = "16"
        params.params.key_words = mKeyWords
        params.params.column = columnId
        if (!TextUtils.isEmpty(sortType)) {
            params.params.sort_type = sortType
        }
        // column_list is built in this order: columnId, then subColumnId if it is non-empty, then
        // the sub-column filter ids. Example: columnId "5", subColumnId "", filters
        // {SHOES_SUBCOLUMN_KEY_ID→"12", other→"30"} give column_list ["5","12"] and attr_jun
        // ["30"].
        val list = ArrayList<String>()//封套
        list.add(columnId)
        if (!TextUtils.isEmpty(subColumnId)) {
            list.add(subColumnId)
        }
        if (arrList != null && arrList.isNotEmpty()) {
            val list1 = ArrayList<String>()
            arrList.entries.forEach {
                if (TextUtils.equals(it.key, AppConfig.SHOES_SUBCOLUMN_KEY_ID)) {//封套名
                    list.add(it.value.id)
                } else {
                    list1.add(it.value.id)
                }
            }
            if (list1.isNotEmpty()) {
                params.params.attr_jun = list1
            }
        }
        if (list.isNotEmpty()) {
            params.params.column_list = list
        }
        if (timeBetween.isNotEmpty()) {
            params.params.time_between = timeBetween
        }
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, jsonCall, InfomationImageListBean::class.java, 100, "-1", this as StringCallBackListener<BaseResponse>)
    }


    /**
     * Sends each reply to a branch by entity.tag. A null entity or an unlisted tag falls into the
     * empty else branch, so nothing happens.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            // Each tag in this list is cast to InfomationImageListBean. The cast throws if a reply
            // under one of these tags was parsed into any other class.
            1000, 1010, 1020, 1050, 1030, 1040, 500, 700, 800, 900,1090, 100, 400, 1060, 1080-> {
                val result = entity as InfomationImageListBean
                // orEmpty() lets a null list count as empty. An empty page shows the last-page
                // toast and calls setLoadMoreFalse, and the view is not refreshed.
                if (result.result != null && result.result?.list.orEmpty().isNotEmpty()) {
                    setImageViewPager(result.result.list, true)
                } else {
                    //没数据了
                    ToastUtils.showShort("${lastPageDesc}")
                    view.setLoadMoreFalse()
                }
            }

            // After a successful add, the view gets setColletion and then setFavStatus(true), in
            // that order. The toast is built directly so it can be centred.
            601 -> {
                val toast = Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                view.setColletion()
                view.setFavStatus(true)

            }
            // A successful removal only sets the favourite state to false; setColletion is not
            // called here.
            602 -> {
                val toast = Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                view.setFavStatus(false)
            }

            // The picture-search and colour-match tags get the same treatment as the plain list
            // tags: rows go to setImageViewPager with loadMore true, and an empty or missing list
            // shows the last-page message.
            2000, 2010, 2011 -> {
                val infomationImageListBean = entity as InfomationImageListBean
                if (infomationImageListBean.result != null && infomationImageListBean.result?.list != null &&
                        infomationImageListBean.result.list?.size ?: 0 > 0) {
                    setImageViewPager(infomationImageListBean.result.list, true)

                } else {
                    ToastUtils.showShort("${lastPageDesc}")
                    view.setLoadMoreFalse()
                }
            }
            // Bottom-panel data from loadDetailsBottomData is handed over as is. The chain of
            // result fields is read without null checks.
            200 -> {
                val bottomBean = entity as PicDetailBottomBean
                view.setBottomView(bottomBean.result.picture_list.pic_list, bottomBean.result.subsidiary_list.list, bottomBean.tagPage)
            }
            // Folder pages arrive already as PicListBean rows, so they skip setImageViewPager.
            300 -> {
                val folderSubjectBean = entity as FolderSubjectBean
                if (folderSubjectBean.result != null && folderSubjectBean.result.pic_list != null && folderSubjectBean.result.pic_list.size > 0) {
                    view.initViewPager(folderSubjectBean.result.pic_list, true)
                } else {
                    //没数据了
                    ToastUtils.showShort("${lastPageDesc}")
                    view.setLoadMoreFalse()
                }
            }
            // Splits a recommendation page into keyword rows and picture rows. Only non-keyword
            // rows reach setImageViewPager. If more than one row is a keyword, the last one's
            // keyword is passed to the view. An empty or missing list does nothing at all: no
            // toast and no setLoadMoreFalse.
            1070 -> {
                val result = entity as InfomationImageListBean
                var keywords = ""
                val normalList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                if (result != null && result?.result != null && result?.result?.list != null && result.result.list.size > 0) {
                    for (item in result.result.list) {
                        // Keyword rows are marked with list_type 3 before they are dropped from
                        // the picture list.
                        val isKeyword = item?.is_keyword ?: false
                        if (isKeyword) {
                            item.list_type = 3
                            keywords = item?.keyword ?: ""
                        } else {
                            normalList.add(item)
                        }
                    }
                    // When every row is a keyword, normalList is empty and setImageViewPager only
                    // shows the last-page toast. setRecommedPageAndWords is still called with the
                    // page and the keyword.
                    setImageViewPager(normalList, true)
                    view.setRecommedPageAndWords(result.result.page, keywords,"")
                }
            }

            else -> {
            }
        }
    }

    /**
     * For every tag, a network failure calls setColletion on the view and shows the error text.
     * The text shows as "null" when desc is null.
     */
    override fun onNetError(tag: Int, desc: String?) {
        view.setColletion()
        ToastUtils.showShort("${desc}")
    }

    /**
     * A server error on a list tag is treated as the end of the data. The description is dropped,
     * and the view gets setColletion and setLoadMoreFalse. Only the favourite tags show the
     * server's own text.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            100, 300, 400, 500, 700, 800, 900, 1000, 1010, 1020,1050,1040,1030, 1060, 1080, 2000, 2010-> {
                //没数据了
                ToastUtils.showShort("${lastPageDesc}")
                view.setColletion()
                view.setLoadMoreFalse()

            }
            // Add and remove favourite failures show the server's description and leave the view
            // state unchanged.
            601, 602 -> {
                ToastUtils.showShort("${desc}")
            }
            else -> {
            }
        }
    }


    /**
     * 设置viewpager
     */
    override fun setImageViewPager(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        // An empty list returns here, so view.initViewPager is not called and the pager keeps its
        // current pages.
        if (list.isEmpty()) {
            ToastUtils.showShort("${lastPageDesc}")
            return
        }
        // Each row is copied field by field into a new PicListBean, keeping the order of the rows,
        // so the pager works with one picture type whatever request produced the page.
        val list1 = ArrayList<FolderSubjectBean.ResultBean.PicListBean>()
        for (item in list) {
            val picListBean = FolderSubjectBean.ResultBean.PicListBean()
            picListBean.id = item.id
            picListBean.temp_type = item.temp_type
            picListBean.isFav = item.isFav
            // The ids that link a row back to its subject and folder are copied only when they are
            // non-empty, so the new bean keeps its default value otherwise.
            if (!TextUtils.isEmpty(item.ref_subject_id)) {
                picListBean.ref_subject_id = item.ref_subject_id
            }
            if (!TextUtils.isEmpty(item.ref_folder_id)) {
                picListBean.ref_folder_id = item.ref_folder_id
            }
            // A download_url holder is made sure to exist before it is filled. Each of jpg, zip
            // and pdf is copied only when it is non-empty in the source.
            if (picListBean.download_url == null) {
                picListBean.download_url = FolderSubjectBean.ResultBean.PicListBean.DownLoadUrlBean()
            }
            if (item.download_url != null) {
                if (!TextUtils.isEmpty(item.download_url.jpg)) {
                    picListBean.download_url.jpg = item.download_url.jpg
                }
                if (!TextUtils.isEmpty(item.download_url.zip)) {
                    picListBean.download_url.zip = item.download_url.zip
                }
                if (!TextUtils.isEmpty(item.download_url.pdf)) {
                    picListBean.download_url.pdf = item.download_url.pdf
                }
            }
            picListBean.title_picture = item.title_picture
            picListBean.share_url = item.share_url
            picListBean.vip_picture = item.vip_picture
            picListBean.data_type = item.data_type
            picListBean.channel = item.channel
            picListBean.titile = item.title
            // 颜色对象有值不
            if (item.color_group != null && item.color_group?.size ?: 0 > 0) {
                // A fresh colour list is built for each picture, and it is created only when the
                // source has at least one colour group.
                picListBean.color_group = java.util.ArrayList()
                for (itemColor in item.color_group!!) {
                    val colorGroup = FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean()
                    colorGroup.code = itemColor.code
                    colorGroup.color_rgb = itemColor.color_rgb
                    colorGroup.color_rgbhex = itemColor.color_rgbhex
                    colorGroup.color_rgbstr = itemColor.color_rgbstr
                    colorGroup.name_zh = itemColor.name_zh
                    colorGroup.name_en = itemColor.name_en
                    colorGroup.name = itemColor.name
                    colorGroup.hue = itemColor.hue
                    colorGroup.id = itemColor.id
                    colorGroup.type = itemColor.type
                    colorGroup.ratio = itemColor.ratio
                    picListBean.color_group?.add(colorGroup)
                }
            }

            // 标签对象有值不
            if (item.tag_base != null) {
                // The tag_base is rebuilt from the row's area, brand_more, season, fashion and
                // style whenever the row has one.
                picListBean.tag_base = FolderSubjectBean.ResultBean.PicListBean.TagBaseBean()
                picListBean.tag_base.area = item.tag_base.area
                picListBean.tag_base.brand_more = item.tag_base.brand_more
                picListBean.tag_base.season = item.tag_base.season
                picListBean.tag_base.fashion = item.tag_base.fashion
                picListBean.tag_base.style = item.tag_base.style
            }


            if (item.attr_tag != null) {
                val attrTag = picListBean.attr_tag ?: ArrayList()
                for (attr in item.attr_tag) {
                    val attrTagBean = FolderSubjectBean.ResultBean.PicListBean.AttrTagBean()
                    attrTagBean.name = attr.name
                    attrTagBean.`is_click` = attr.`is_click`
                    attrTagBean.pid = attr.pid
                    attrTagBean.tag_str = attr.tag_str
                    attrTagBean.tag_id = attr.tag_id
                    attrTagBean.tag_str_zh = attr.tag_str_zh
                    attrTag.add(attrTagBean)
                }
            }

            //属性权限
            if (item.isRight != null) {
                // The permission holder is created only if it is missing, and then its three flags
                // are overwritten from the row.
                if (picListBean.isRight == null) {
                    picListBean.isRight = FolderSubjectBean.ResultBean.PicListBean.IsRightBean()
                }
                picListBean.isRight.isRightB = item.isRight.isRightB
                picListBean.isRight.isRightD = item.isRight.isRightD
                picListBean.isRight.isRightS = item.isRight.isRightS
            }
            list1.add(picListBean)
        }
        // loadMore is passed through unchanged; every caller in this class passes true.
        view.initViewPager(list1, loadMore)
    }

    /**
     * Requests the detail panel for one picture: up to 10 related pictures, with the picture's
     * ref_subject_id as subject_id. The call uses tag 200 and passes page as an extra argument to
     * postParamsNoToastV7_2. onSuccess's 200 branch later reads bottomBean.tagPage.
     */
    override fun loadDetailsBottomData(item: FolderSubjectBean.ResultBean.PicListBean?, page: Int) {
        val params = ReqParams()
        params.controller = "DetailData"
        params.func = "getFirstPictureInfo"
        params.params = ReqParams.Params()
        params.params.picture_id = item?.id
        params.params.picture_page_size = "10"
        params.params.subject_id = item?.ref_subject_id
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToastV7_2(context, jsonCall, PicDetailBottomBean::class.java, 200, "1", this as StringCallBackListener<BaseResponse>, page)
    }

    /**
     * Fetches the first 10 similar pictures and calls view.initBottomViewUI with the bottom-panel
     * lists the caller passes in. The result goes to an anonymous listener, so the presenter's tag
     * dispatch is bypassed. The caller-chosen tag and msg are passed straight to ProxyRetrefit.
     */
    fun getSimilarPic(picturenId: String, tag: Int, msg: String, picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, page: Int) {
        LogUtils.e("getSimilar-->pic =  发送请求" + picturenId)
        var params = ReqParams()
        params.controller = "DetailData"
        params.func = "getSimilarPic"
        params.params = ReqParams.Params()
        params.params.picture_id = picturenId
        params.params.p = "1"
        params.params.page_size = "10"
        // The channel comes from the same SharedPrefsUtils key that loadSimilarPictureNextPage
        // reads.
        params.params.channel = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
        val gson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var jsonCall: Call<String>? = service.getInfoMationV7ShoesBase(requestBody)
        // This listener ignores network and server errors, so on failure initBottomViewUI is never
        // called for this request.
        ProxyRetrefit.getInstance().postParamsNoToast(context, jsonCall, InfomationImageListBean::class.java, tag, msg, object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, desc: String?) {
            }

            override fun onServerError(tag: Int, desc: String?) {
            }

            // Whenever a reply arrives, initBottomViewUI is always called. An empty or missing
            // list is replaced with a new empty ArrayList, so the view always receives a non-null
            // similar list.
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val result = entity as InfomationImageListBean
                if (result.result != null && result.result?.list != null && result.result.list?.size ?: 0 > 0) {
                     view.initBottomViewUI(picture_list, subsidiary_list, result.result.list, page)
                } else {
                    view.initBottomViewUI(picture_list, subsidiary_list, java.util.ArrayList(), page)
                }
            }
        })
    }

    ///==================================================请求参数===================================================
    class ReqParamsR {
        /**
         * Serialized by Gson as the top-level request. module is always "app", and no_cache takes
         * AppConfig.REQ_CACHE when the object is created.
         */
        var controller: String? = ""
        var module: String = "app"
        var func: String? = ""
        /**
         * Read each time a new ReqParamsR is built, so a change to AppConfig.REQ_CACHE affects
         * only requests built after it.
         */
        var no_cache: String? = AppConfig.REQ_CACHE

        /**
         * Null until a caller assigns a Params. If it stays null, Gson leaves out the whole params
         * object.
         */
        var params: Params? = null

        /**
         * Fields left null, such as the list fields, are not written by Gson's default settings.
         * String fields that default to "" are always sent. platform is always "android".
         */
        class Params {
            var sort_type: String? = ""
            var platform: String = "android"
            var channel: String? = ""
            var page_size: String? = ""
            var attr_jun: ArrayList<String>? = null
            var column_list: ArrayList<String>? = null
            var data_type: String? = ""
            var p: String? = ""
            var color_scheme: ArrayList<String>? = null
            /**
             * This field is non-null and defaults to an empty string, so ai_style_piclist is sent
             * on every ReqParamsR request, even when no filter supplied a style list.
             */
            var ai_style_piclist: String = ""
            var color_group: ArrayList<String>? = null
            var color: ArrayList<String>? = null
            /**
             * Read from AppManager's current userInfo when each Params is constructed.
             */
            var version: String? = AppManager.getInstance().userInfo.appVersion
        }
    }

}
