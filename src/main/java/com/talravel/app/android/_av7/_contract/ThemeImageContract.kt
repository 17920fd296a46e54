/*
 * Declares a paged picture screen. The presenter fetches theme images by subject id and page, adds
 * or removes a collection, and loads recommendations and a related item. The view receives the
 * picture batch, collection status, recommendations, picture count and subject item.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface ThemeImageContract {

    interface PresenterInfo {
        fun getThemeImageList(subject_id: String, tag: Int, msg: String, type: String,page:Int)
        fun startCollection(commentKey: String?, mTag: Int, s: String)
        fun deletelCollection(commentKey: String?, mTag: Int, s: String)
        /**
         * commentKey is required, while the tab map, attId and channelId may all be null.
         */
        fun getRecommendList(commentKey: String, mCommentMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean?, attId: String?, channelId: String?)
        fun getRelativeBean(attId: String?)
    }

    interface ViewInfo : BaseView {
        fun hideLoading()
        /**
         * isLoadMore lets one callback handle either a first batch or a further page, and piccount
         * arrives with each batch as a String.
         */
        fun initAdapterList(results: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, isLoadMore: Boolean, piccount: String)
        fun setCollectionStatus(isCollectionSuccess: Boolean)
        fun setRecommendList(result: ArrayList<RecommendBean.ResultBean>)
        fun setPicCount(piccount: String?)
        fun setSubjectItem(mItemBean: InfomationImageListBean.ResultBean.ListBean)
    }
}
