/*
 * Declares a presenter for a paged, filterable subject list and its tags, plus a BaseView that
 * receives rows, tags, no-data and refresh-hiding calls. Its signatures match
 * InfomationImageContract except for the names of the view's list methods.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseView
import com.talravel.app.android.entity.FilterRightCommonBean

import java.util.ArrayList

interface InfomationSubjectContract {
    interface PresenterInfo{
        fun laodListData(tag: Int, msg: String, page: String,
                         listType: Int, key_words: String, channel_id: String,
                         idList: ArrayList<FilterRightCommonBean>, sortHot: String, columnId: String)

        fun initPlaceHolderImage(mImageList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, listType: Int)

        fun initPlaceHolderTag(mTagList: ArrayList<FilterTagBean.ResultBean>)

        fun loadImageTag(tag: Int, msg: String,listType: Int,channel_id: String)

    }

    interface ViewInfo: BaseView{

        fun setSubjectListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean)

        fun hideRefesh()

        /**
         * Takes the same tag and msg pair as the presenter methods, plus a name and a columnId,
         * and returns nothing.
         */
        fun getSubjectList(name: String, tag: Int, msg: String, columnId: String)

        fun setTagAdapter(result: List<FilterTagBean.ResultBean>, isTagLoads: Boolean)

        fun setFilterNoData()
    }

}
