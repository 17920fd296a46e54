package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.V7BrandBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList
import java.util.HashMap

 /**
  * Brand list screen. Every load has a plain variant and a Shoes variant, for list, collection and
  * search.
  */
 interface InfoBrandContract {

    /**
     * page picks which page to load; tag and msg are the watermark pair sent with each request.
     */
    interface PresenterInfo{
        /**
         * 获取品牌列表信息（轮播图+信息流信息）
         *
         * param [page] 加载的页数
         * param [channel_id] 当前的数据频道标识
         * param [tag] 是水印
         * param [msg] 是水印
         */
        fun getBrandListData(page: Int, channel_id: String, tag: Int, msg: String)

        /**
         * 获取车型列表信息（轮播图+信息流信息）
         */

        fun getBrandListDataShoes(page: Int, channel_id: String,tag: Int, msg: String)

        /**
         * 获取品牌列表信息（轮播图
         *
         * param [page] 加载的页数
         * param [mChannelId] 当前的数据频道标识
         * param [tag] 是水印
         * param [msg] 是水印
         */
        fun getCollectionBrand(page: Int, mChannelId: String, tag: Int, msg: String)

        /**
         * 获取车型列表信息
         */
        fun getCollectionBrandShoes(page: Int, mChannelId: String, tag: Int, msg: String)

        /**
         * 获取搜索后列表信息）
         *
         * param [page] 加载的页数
         * param [mChannelId] 当前的数据频道标识
         * param [tag] 是水印
         * param [msg] 是水印
         */
        fun getSearchBrandList(page: Int, mChannelId: String, tag: Int, msg: String, keyWords: String)

        /**
         * 获取搜索后列表车型
         */
        fun getSearchBrandListShoes(page: Int, mChannelId: String, tag: Int, msg: String, keyWords: String, mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>)

        /**
         * Shows placeholder rows before real data arrives.
         */
        fun initPlaceHolder()

    }

    interface ViewInfo: BaseView{

        /**
         * isPower and isTry may be null here, unlike BrandShoesContract.
         */
        fun initListDataAdapter(list: ArrayList<V7BrandBean.ResultBean.ListBean>, loadMore: Boolean, isPower: String?, isTry: String?)

        /**
         * true means the current filter gave no results.
         */
        fun showHasNoFilter(filterNoData: Boolean)

        fun hideLoading()

    }
}
