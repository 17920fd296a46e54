/*
 * Declares a presenter for a paged, filterable image list and its tag bar, plus a BaseView that
 * receives list rows, tags, refresh-hiding and no-data calls. The placeholder methods take
 * in-memory lists, while laodListData and loadImageTag take request arguments.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseView
import com.talravel.app.android.entity.FilterRightCommonBean

import java.util.ArrayList

interface InfomationImageContract {
    interface PresenterInfo{
        /**
         * page is a String here rather than an Int, and the filter ids arrive as a list of
         * FilterRightCommonBean entries rather than as a map.
         */
        fun laodListData(tag: Int, msg: String, page: String,
                         listType: Int, key_words: String, channel_id: String,
                         idList: ArrayList<FilterRightCommonBean>, sortHot: String, columnId: String)

        fun initPlaceHolderImage(mImageList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, listType: Int)

        fun initPlaceHolderTag(mTagList: ArrayList<FilterTagBean.ResultBean>)

        fun loadImageTag(tag: Int, msg: String,listType: Int,channel_id: String)

    }

    interface ViewInfo: BaseView{

        fun setImageListAapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean)

        fun hideRefesh()

        fun getIamgeList(name: String, tag: Int, msg: String, columnId: String)

        fun setTagAdapter(result: List<FilterTagBean.ResultBean>, isTagLoads: Boolean)

        fun setFilterNoData()
    }
}
