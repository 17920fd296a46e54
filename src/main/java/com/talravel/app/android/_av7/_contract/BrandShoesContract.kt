/*
 * Pairs a presenter interface with one paged list request with a view interface that receives the
 * resulting rows and can hide its refresh indicator. The request takes the channel, brand id, list
 * type, column, page, tag, selected filter map, sort type, time range and sortHot. The view gets
 * the rows together with an isLoadMore flag and two string flags.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList
import java.util.HashMap

/**
 * Nesting both interfaces here means implementers name them as BrandShoesContract.PresenterInfo
 * and BrandShoesContract.ViewInfo.
 */
interface BrandShoesContract {
    interface PresenterInfo{
        /**
         * 获取频道的数据列表
         *
         * param [mCurrentChannel] 来源于哪个频道
         * param [brandId] 品牌的id
         * param [listType] 是最新，还是最热
         * param [currentColumn] 一般不需要
         * param [page] 传入请求的页码
         * param [tag] 传入的标签
         * param [mFilterMap] 标签选中的集合
         */
       fun loadDataListFromServer(mCurrentChannel: String,
                                 brandId: String?, listType:String, currentColumn: String,
                                 page:Int, tag: Int, mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>, sortType: String, timeBetween: ArrayList<String>, sortHot: String?)
    }
    /**
     * Extends BaseView, so an implementation must also provide whatever BaseView declares.
     */
    interface ViewInfo: BaseView{
        fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
                                isLoadMore: Boolean, isPower: String, isTry: String)

        fun hideLoadRefresh()
    }
}
