/*
 * Loads brand lists for a brand screen and hands them to ViewInfo.initListDataAdapter. Each
 * request packs a ReqParams into a JSON body, posts it through ProxyRetrefit to either the base or
 * the shoes endpoint, and reads the reply as V7BrandBean or BrandHotWordsBean. The followed-brand
 * flows chain two calls: a favList request that always continues into a hotList request, which
 * merges both lists under header rows. Plain page and keyword requests share this presenter's own
 * callbacks and branch on the response tag. Before display, itemPosition is set to 3 on header
 * rows and counts up modulo 4 after them.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context

import com.talravel.app.android._av7._contract.InfoBrandContract.PresenterInfo
import com.talravel.app.android._av7._contract.InfoBrandContract.ViewInfo
import com.talravel.app.android._av7.domain.BrandHotWordsBean
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.V7BrandBean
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

/**
 * Brand的网络
 */
class InfoBrandPresenter(
        var view: ViewInfo,
        var context: Context
) : BasePresenter<ViewInfo>(view), PresenterInfo, StringCallBackListener<BaseResponse> {

    /**
     * Builds 37 rows (indices 0..36) with header rows (typeItem 1) at indices 0 and 6 and plain
     * rows everywhere else, then numbers them with the same position rule the live lists use.
     */
    override fun initPlaceHolder() {
        val mList: ArrayList<V7BrandBean.ResultBean.ListBean> = ArrayList()
        for (i in 0..36) {
            val mHashAndGoodsBean = V7BrandBean.ResultBean.ListBean()
            if (i == 0 || i == 6) {
                mHashAndGoodsBean.typeItem = 1
                if (i == 0){
                    mHashAndGoodsBean.descss = "关注品牌"
                }else{
                    mHashAndGoodsBean.descss = "热门品牌"
                }
            } else {
                mHashAndGoodsBean.typeItem = 0
                mHashAndGoodsBean.descss = "diro"
            }
            mList.add(mHashAndGoodsBean)
        }
        // Position rule: a header row gets 3 and every other row gets its predecessor's position
        // plus one, modulo 4. A row after a header therefore restarts at 0. Here indices 0..8 come
        // out as 3,0,1,2,3,0,3,0,1. The else branch at index 0 only matters when the first row is
        // not a header.
        for (i in 0 until mList.size) {
            val mCurrentBean = mList[i]
            if (mCurrentBean.typeItem == 1) {
                mCurrentBean.itemPosition = 3
            } else {
                if (i > 0) {
                    mCurrentBean.itemPosition = (mList[i - 1].itemPosition + 1) % 4
                } else {
                    mCurrentBean.itemPosition = 0
                }
            }
        }
    }

    /**
     * First half of the followed-brands load. It asks "Brand"/"favList" for up to 200 entries.
     * Whether that succeeds, fails on the server or fails on the network, it always goes on to
     * getBrandListDataAddFav with tag 360. The only difference is what list it passes along.
     */
    override fun getCollectionBrand(page: Int, channel_id: String,tag:Int,msg:String) {
        val mReqParams = ReqParams()
        mReqParams.controller = "Brand"
        mReqParams.func = "favList"

        mReqParams.params = ReqParams.Params().apply {
            channel = channel_id
        }
        mReqParams.params.p = page.toString()
        // Paging values travel as strings. Here p is the page number as text, and the page size is
        // 200 rather than the 36 used for the hot lists.
        mReqParams.params.page_size = "200"

        // The whole ReqParams object, including controller and func, is serialised by Gson into
        // one UTF-8 JSON body. The same body shape is reused by every request in this class.
        val json = Gson().toJson(mReqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Handled by an anonymous listener rather than by this presenter, so the reply never
        // reaches the shared onSuccess tag switch.
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, V7BrandBean::class.java,tag,msg, object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                view.hideLoading()
                val mV7BrandBean = entity as V7BrandBean
                // The header rows are added only when at least one followed brand came back.
                // Otherwise an empty list is forwarded and the hot request shows the hot list
                // alone.
                if (mV7BrandBean != null && mV7BrandBean.result != null && mV7BrandBean.result.list != null && mV7BrandBean.result.list.size > 0) {
                    //关注list
                    val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = mV7BrandBean.result.list
                    //关注统和热门的描述
                    val mListBeanc = V7BrandBean.ResultBean.ListBean()
                    mListBeanc.typeItem = 1
                    mListBeanc.descss = "关注品牌"
                    // This inserts into the list held by the response bean itself. It yields the
                    // order [关注品牌 header, followed brands..., 热门品牌 header], and the hot brands are
                    // appended after it later.
                    mEntity.add(0,mListBeanc)
                    val mListBeanr = V7BrandBean.ResultBean.ListBean()
                    mListBeanr.typeItem = 1
                    mListBeanr.descss = "热门品牌"
                    mEntity.add(mListBeanr)
                    getBrandListDataAddFav(page, channel_id,360,"-1",mEntity)
                } else {
                    val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = ArrayList()
                        getBrandListDataAddFav(page, channel_id,360,"-1",mEntity)
                }
            }

            override fun onServerError(tag: Int, desc: String?) {
                view.hideLoading()
                val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = ArrayList()
                // Even after a server error on the followed list, the hot list is still requested
                // with no followed rows.
                getBrandListDataAddFav(page, channel_id,360,"1",mEntity)
            }

            override fun onNetError(tag: Int, desc: String?) {
                view.hideLoading()
                val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = ArrayList()
                getBrandListDataAddFav(page, channel_id,360,"-1",mEntity)
            }
        })
    }

    /**
     * Second half of the followed-brands load. It fetches one page of "Brand"/"hotList" and
     * combines it with favList, the list prepared by getCollectionBrand. The merged, numbered list
     * goes to the view. Errors only show the server or network message as a toast.
     */
    fun getBrandListDataAddFav(page: Int, channel_id: String,tag:Int,msg:String,favList:ArrayList<V7BrandBean.ResultBean.ListBean>) {
        val mReqParams = ReqParams()
        mReqParams.controller = "Brand"
        mReqParams.func = "hotList"
        mReqParams.params = ReqParams.Params().apply {
            channel = channel_id
        }
        mReqParams.params.p = page.toString()
        mReqParams.params.page_size = "36"

        val json = Gson().toJson(mReqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7Base(body)

        // Handled by its own listener, so the tag 360 passed in is not routed through this
        // presenter's onSuccess.
        ProxyRetrefit.getInstance().postParams(context, call, V7BrandBean::class.java,tag,msg,object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                view.showHasNoFilter(true)
                view.hideLoading()
                val mV7BrandBean = entity as V7BrandBean
                if (mV7BrandBean != null && mV7BrandBean.result != null && mV7BrandBean.result.list != null && mV7BrandBean.result.list.size > 0) {
                    //关注list
                    val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = mV7BrandBean.result.list
                    // An empty favList means no followed brands. Only a 热门品牌 header is placed in
                    // front of the hot list, because favList never received its own header in that
                    // case.
                    if (favList.isEmpty()){
                        val mListBeanr = V7BrandBean.ResultBean.ListBean()
                        mListBeanr.typeItem = 1
                        mListBeanr.descss = "热门品牌"
                        mEntity.add(0, mListBeanr)
                        // Example: hot list [a, b, c, d, e] becomes [header, a, b, c, d, e], with
                        // positions 3,0,1,2,3,0.
                        for (i in 0 until mEntity.size) {
                            val mCurrentBean = mEntity[i]
                            if (mCurrentBean.typeItem == 1) {
                                mCurrentBean.itemPosition = 3
                            } else {
                                if (i > 0) {
                                    mCurrentBean.itemPosition = (mEntity[i - 1].itemPosition + 1) % 4
                                } else {
                                    mCurrentBean.itemPosition = 0
                                }
                            }
                        }
                        // Passes false here, while the shared onSuccess passes true for its 200
                        // and 360 replies. is_power and is_try are forwarded as the server sent
                        // them.
                        view.initListDataAdapter(mEntity, false,mV7BrandBean.result.is_power,mV7BrandBean.result.is_try)
                    }else{
                        // The hot brands are appended after the trailing 热门品牌 header that
                        // getCollectionBrand added. For example, [H1, f1, f2, H2] plus [h1, h2,
                        // h3] numbers as 3,0,1,3,0,1,2.
                        favList.addAll(mEntity)
                        for (i in 0 until favList.size) {
                            val mCurrentBean = favList[i]
                            if (mCurrentBean.typeItem == 1) {
                                mCurrentBean.itemPosition = 3
                            } else {
                                if (i > 0) {
                                    mCurrentBean.itemPosition = (favList[i - 1].itemPosition + 1) % 4
                                } else {
                                    mCurrentBean.itemPosition = 0
                                }
                            }
                        }
                        view.initListDataAdapter(favList, false,mV7BrandBean.result.is_power,mV7BrandBean.result.is_try)
                    }
                } else if (favList.isNotEmpty()) {
                    // When the hot list is null or empty, the loaded favourites are still given
                    // to the view.
                    view.initListDataAdapter(favList, false,mV7BrandBean.result?.is_power ?: "",mV7BrandBean.result?.is_try ?: "")
                }
            }

            override fun onServerError(tag: Int, desc: String?) {
                ToastUtils.showShort("${desc}")
                view.hideLoading()
            }

            override fun onNetError(tag: Int, desc: String?) {
                ToastUtils.showShort("${desc}")
                view.hideLoading()
            }
        })
    }

    /**
     * Plain page of "Brand"/"hotList" with 36 per page. Unlike getBrandListDataAddFav, it adds no
     * headers and leaves positions as received. The reply goes to the shared onSuccess below.
     */
    override fun getBrandListData(page: Int, channel_id: String,tag:Int,msg:String) {
        val mReqParams = ReqParams()
        mReqParams.controller = "Brand"
        mReqParams.func = "hotList"

        mReqParams.params = ReqParams.Params().apply {
            channel = channel_id
        }
        mReqParams.params.p = page.toString()
        mReqParams.params.page_size = "36"

        val json = Gson().toJson(mReqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParams(context, call, V7BrandBean::class.java,tag,msg, this)
    }

    /**
     * Keyword search against "Sundries"/"searchBrandList", with the keyword sent as params.title.
     * The reply is parsed as BrandHotWordsBean, so the shared onSuccess must convert it into
     * ListBean rows.
     */
    override fun getSearchBrandList(page: Int, channel_id: String,tag:Int,msg:String,keyWords:String) {
        val mReqParams = ReqParams()
        mReqParams.controller = "Sundries"
        mReqParams.func = "searchBrandList"

        mReqParams.params = ReqParams.Params().apply {
            channel = channel_id
            title = keyWords
        }
        mReqParams.params.p = page.toString()
        mReqParams.params.page_size = "36"

        val json = Gson().toJson(mReqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParams(context, call, BrandHotWordsBean::class.java,tag,msg, this)
    }

    /**
     * Shared callback for getBrandListData, getSearchBrandList and getBrandListDataShoes. It
     * clears loading and the no-filter state first, then chooses the handling by the tag carried
     * on the response. A null entity or any other tag does nothing further.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view.hideLoading()
        view.showHasNoFilter(true)
        when (entity?.tag) {
            // Tags 200 and 360 behave the same. A non-empty list is forwarded unchanged with true,
            // and an empty or missing list leaves the view untouched.
            200 -> {
                val mEntity = entity as V7BrandBean
                if (mEntity != null && mEntity.result != null && mEntity.result.list != null && mEntity.result.list.size > 0) {
                    view.initListDataAdapter(mEntity.result.list, true,mEntity.result.is_power,mEntity.result.is_try)
                }
            }
            360 -> {
                val mEntity = entity as V7BrandBean
                if (mEntity != null && mEntity.result != null && mEntity.result.list != null && mEntity.result.list.size > 0) {
                    view.initListDataAdapter(mEntity.result.list, true,mEntity.result.is_power,mEntity.result.is_try)
                }
            }
            // Converts each search hit into a ListBean by copying id, image and both names. It
            // does not set typeItem or descss on the new rows.
            400 -> {
                val mEntity = entity as BrandHotWordsBean
                if (mEntity != null && mEntity.result != null && mEntity.result.size > 0) {
                    val mList = ArrayList<V7BrandBean.ResultBean.ListBean>()
                    for (bean in mEntity.result) {
                        val nBean = V7BrandBean.ResultBean.ListBean()
                        nBean.id = bean.id
                        nBean.img = bean.img
                        nBean.name_en = bean.name_en
                        nBean.name_zh = bean.name_zh
                        // A missing is_fav becomes "0", so every converted row carries a favourite
                        // flag string.
                        if (bean.`is_fav` == null) {
                            nBean.`is_fav` = "0"
                        } else {
                            nBean.`is_fav` = bean.`is_fav`
                        }
                        mList.add(nBean)
                    }
                    // None of these rows is given typeItem 1 here, so positions should simply run
                    // 0,1,2,3,0,... down the list. That holds as long as a fresh ListBean defaults
                    // to a non-header type.
                    for (i in 0 until mList.size) {
                        val mCurrentBean = mList[i]
                        if (mCurrentBean.typeItem == 1) {
                            mCurrentBean.itemPosition = 3
                        } else {
                            if (i > 0) {
                                mCurrentBean.itemPosition = (mList[i - 1].itemPosition + 1) % 4
                            } else {
                                mCurrentBean.itemPosition = 0
                            }
                        }
                    }
                    // Access flags are fixed to "1" and "1" for search results instead of being
                    // read from the server.
                    view.initListDataAdapter(mList, false,"1","1")
                }
            }
            // Same conversion as tag 400, but it skips position numbering and passes true to the
            // adapter.
            500 -> {
                val mEntity = entity as BrandHotWordsBean
                if (mEntity != null && mEntity.result != null && mEntity.result.size > 0) {
                    val mList = ArrayList<V7BrandBean.ResultBean.ListBean>()
                    for (bean in mEntity.result) {
                        val nBean = V7BrandBean.ResultBean.ListBean()
                        nBean.id = bean.id
                        nBean.img = bean.img
                        nBean.name_en = bean.name_en
                        nBean.name_zh = bean.name_zh
                        if (bean.`is_fav` == null) {
                            nBean.`is_fav` = "0"
                        } else {
                            nBean.`is_fav` = bean.`is_fav`
                        }
                        mList.add(nBean)
                    }
                    view.initListDataAdapter(mList, true,"1","1")
                }
            }
        }
    }

    /**
     * Network failures only clear loading and show the message, whatever the tag.
     */
    override fun onNetError(tag: Int, desc: String?) {
        view.hideLoading()
        ToastUtils.showShort("${desc}")
    }

    override fun onServerError(tag: Int, desc: String?) {
        view.hideLoading()
        ToastUtils.showShort("${desc}")
        // Only a server error on tag 400 turns the no-filter state off. Every other tag just shows
        // the message.
        when (tag) {
            400 -> {
                view.showHasNoFilter(false)
            }
        }
    }


    /**
     * Shoes counterpart of getCollectionBrand. It makes the same favList request of 200 entries,
     * but on the shoes endpoint, and always continues to getBrandListDataAddFavShoes with tag 360
     * and msg "-1".
     */
    override fun getCollectionBrandShoes(page: Int, channel_id: String, tag: Int, msg: String) {
        val mReqParams = ReqParams()
        mReqParams.controller = "Brand"
        mReqParams.func = "favList"

        mReqParams.params = ReqParams.Params().apply {
            channel = channel_id
        }
        mReqParams.params.p = page.toString()
        mReqParams.params.page_size = "200"

        val json = Gson().toJson(mReqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, V7BrandBean::class.java, tag, msg, object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                view.hideLoading()
                val mV7BrandBean = entity as V7BrandBean
                if (mV7BrandBean != null && mV7BrandBean.result != null && mV7BrandBean.result.list != null && mV7BrandBean.result.list.size > 0) {
                    //关注list
                    val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = mV7BrandBean.result.list
                    //关注统和热门的描述
                    val mListBeanc = V7BrandBean.ResultBean.ListBean()
                    mListBeanc.typeItem = 1
                    mListBeanc.descss = "关注品牌"
                    // This builds the same [关注品牌, followed..., 热门品牌] order as the base flow, so
                    // the hot rows land after the second header.
                    mEntity.add(0, mListBeanc)
                    val mListBeanr = V7BrandBean.ResultBean.ListBean()
                    mListBeanr.typeItem = 1
                    mListBeanr.descss = "热门品牌"
                    mEntity.add(mListBeanr)
                    getBrandListDataAddFavShoes(page, channel_id, 360, "-1", mEntity)
                } else {
                    val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = ArrayList()
                    getBrandListDataAddFavShoes(page, channel_id, 360, "-1", mEntity)
                }
            }

            override fun onServerError(tag: Int, desc: String?) {
                view.hideLoading()
                val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = ArrayList()
                getBrandListDataAddFavShoes(page, channel_id, 360, "-1", mEntity)
            }

            override fun onNetError(tag: Int, desc: String?) {
                view.hideLoading()
                val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = ArrayList()
                getBrandListDataAddFavShoes(page, channel_id, 360, "-1", mEntity)
            }
        })
    }

    /**
     * Shoes counterpart of getBrandListData. Its reply also goes through the shared onSuccess, so
     * its tag decides which branch runs there.
     */
    override fun getBrandListDataShoes(page: Int, channel_id: String, tag: Int, msg: String) {
        val mReqParams = ReqParams()
        mReqParams.controller = "Brand"
        mReqParams.func = "hotList"

        mReqParams.params = ReqParams.Params().apply {
            channel = channel_id
        }
        mReqParams.params.p = page.toString()
        mReqParams.params.page_size = "36"

        val json = Gson().toJson(mReqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)

        ProxyRetrefit.getInstance().postParams(context, call, V7BrandBean::class.java, tag, msg, this)
    }

    /**
     * Shoes counterpart of getBrandListDataAddFav, with the same merge and numbering logic. It
     * differs only in posting to getInfoMationV7ShoesBase.
     */
    fun getBrandListDataAddFavShoes(page: Int, channel_id: String, tag: Int, msg: String, favList: ArrayList<V7BrandBean.ResultBean.ListBean>) {
        val mReqParams = ReqParams()
        mReqParams.controller = "Brand"
        mReqParams.func = "hotList"
        mReqParams.params = ReqParams.Params().apply {
            channel = channel_id
        }
        mReqParams.params.p = page.toString()
        mReqParams.params.page_size = "36"

        val json = Gson().toJson(mReqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)

        ProxyRetrefit.getInstance().postParams(context, call, V7BrandBean::class.java, tag, msg, object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                view.showHasNoFilter(true)
                view.hideLoading()
                val mV7BrandBean = entity as V7BrandBean
                if (mV7BrandBean != null && mV7BrandBean.result != null && mV7BrandBean.result.list != null && mV7BrandBean.result.list.size > 0) {
                    //关注list
                    val mEntity: ArrayList<V7BrandBean.ResultBean.ListBean> = mV7BrandBean.result.list
                    // With no followed brands, only the 热门品牌 header is prepended, and numbering
                    // starts at 3 and then 0 from the first hot row.
                    if (favList.isEmpty()) {
                        val mListBeanr = V7BrandBean.ResultBean.ListBean()
                        mListBeanr.typeItem = 1
                        mListBeanr.descss = "热门品牌"
                        mEntity.add(0, mListBeanr)
                        for (i1 in 0 until mEntity.size) {
                            val mCurrentBean = mEntity[i1]
                            if (mCurrentBean.typeItem == 1) {
                                mCurrentBean.itemPosition = 3
                            } else {
                                if (i1 > 0) {
                                    mCurrentBean.itemPosition = (mEntity[i1 - 1].itemPosition + 1) % 4
                                } else {
                                    mCurrentBean.itemPosition = 0
                                }
                            }
                        }
                        view.initListDataAdapter(mEntity, false, mV7BrandBean.result.is_power, mV7BrandBean.result.is_try)
                    } else {
                        // This appends to the caller-built favList, whose last row is the 热门品牌
                        // header, so the first hot brand restarts at position 0.
                        favList.addAll(mEntity)
                        for (i1 in 0 until favList.size) {
                            val mCurrentBean = favList[i1]
                            if (mCurrentBean.typeItem == 1) {
                                mCurrentBean.itemPosition = 3
                            } else {
                                if (i1 > 0) {
                                    mCurrentBean.itemPosition = (favList[i1 - 1].itemPosition + 1) % 4
                                } else {
                                    mCurrentBean.itemPosition = 0
                                }
                            }
                        }
                        view.initListDataAdapter(favList, false, mV7BrandBean.result.is_power, mV7BrandBean.result.is_try)
                    }
                } else {
                    // When the hot list is missing or empty but followed brands exist, the
                    // followed rows are still shown. They are passed without renumbering, and the
                    // flags default to empty strings if result is null.
                    if (!(favList?.isEmpty())!!) {
                        view.initListDataAdapter(favList, false, mV7BrandBean.result?.is_power ?: "", mV7BrandBean.result?.is_try ?: "")
                    }
                }
            }

            override fun onServerError(tag: Int, desc: String?) {
                ToastUtils.showShort("${desc}")
                view.hideLoading()
            }

            override fun onNetError(tag: Int, desc: String?) {
                ToastUtils.showShort("${desc}")
                view.hideLoading()
            }
        })
    }

    /**
     * Sent to "Brand"/"searchList" on the shoes endpoint. The keyword goes in params.title and
     * the ids of the values in mFilterMap in attr_jun.
     */
    override fun getSearchBrandListShoes(page: Int, channel_id: String, tag: Int, msg: String, keyWords: String, mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {
        // Unlike the other searches, the keyword is assigned after Params is built, and the filter
        // ids are added alongside it.
        val mReqParams = ReqParams()
        mReqParams.controller = "Brand"
        mReqParams.func = "searchList"
        mReqParams.params = ReqParams.Params().apply {
            channel = channel_id
        }
        mReqParams.params.p = page.toString()
        mReqParams.params.page_size = "36"
        mReqParams.params.title = keyWords
        // One entry per map value, taken in the HashMap's iteration order, so the order of ids in
        // the body is not fixed.
        val valueSet: MutableList<Any> = mutableListOf()
        for ((_, value) in mFilterMap) {
            valueSet.add(value.id)
        }
        // With no filter selected, attr_jun is left as ReqParams.Params had it.
        if (!valueSet.isEmpty()) {
            mReqParams.params.attr_jun = valueSet
        }
        val json = Gson().toJson(mReqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, call, V7BrandBean::class.java, tag, msg, object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                view.hideLoading()
                view.showHasNoFilter(true)
                // Only tags 400 and 500 are handled. A reply under any other tag just clears
                // loading and the no-filter state.
                when (entity?.tag) {
                    400 -> {
                        val mEntity = entity as V7BrandBean
                        if (mEntity != null && mEntity.result != null) {
                            val mList = mEntity.result.list
                            if (mList != null && !mList.isEmpty()) {
                                var i = 0
                                for (bean in mEntity.result.list) {
                                    // There are no header rows in search results, so positions are
                                    // just the index modulo 4. Six results give 0,1,2,3,0,1.
                                    bean.itemPosition = (i) % 4
                                    i++
                                }
                                view.initListDataAdapter(mEntity.result.list, false, mEntity.result.is_power, mEntity.result.is_try)
                            }else{
                                // An empty result still calls the adapter, with an empty list and
                                // the server's flags, so the previous results get replaced.
                                view.initListDataAdapter(java.util.ArrayList(), false,mEntity.result.is_power,mEntity.result.is_try)
                            }
                        } else {
                            view.initListDataAdapter(java.util.ArrayList(), false, "", "")
                        }
                    }
                    // A 500 reply with rows forwards them with true and no numbering. An empty or
                    // missing list only shows the "no more data" toast and leaves the view's list
                    // as it is.
                    500 -> {
                        val mEntity = entity as V7BrandBean
                        if (mEntity != null && mEntity.result != null) {
                            val mList = mEntity.result.list
                            if (mList != null && !mList.isEmpty()) {
                                view.initListDataAdapter(mEntity.result.list, true, mEntity.result.is_power, mEntity.result.is_try)
                            }else{
                                ToastUtils.showShort("没有更多数据了哦~")
                            }
                        }else{
                            ToastUtils.showShort("没有更多数据了哦~")
                        }
                    }
                }
            }

            // A server error on tag 400 clears the view with an empty list and empty flags. Any
            // other tag shows the "no more data" toast instead of the server message.
            override fun onServerError(tag: Int, desc: String?) {
                view.hideLoading()
                when (tag) {
                    400 -> {
                        view.initListDataAdapter(java.util.ArrayList(), false,"","")
                    }
                    else -> {
                        ToastUtils.showShort("没有更多数据了哦~")
                    }
                }
            }

            // A network failure shows the network message for every tag and does not clear the
            // list.
            override fun onNetError(tag: Int, desc: String?) {
                view.hideLoading()
                ToastUtils.showShort("${desc}")
            }
        })
    }

}
