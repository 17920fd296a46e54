/*
 * Has the same five presenter requests as ThemeImageContract. The view side, however, lacks
 * setPicCount, so a picture count reaches it only through the picCount argument of
 * initAdapterList.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface ThemeImageShoesContract {

    interface PresenterInfo {
        fun getThemeImageList(subject_id: String, tag: Int, msg: String, type: String,pageIndex:Int)
        /**
         * 开始收藏图集
         */
        fun startCollection(commentKey: String?, mTag: Int, s: String)
        /**
         * 取消收藏
         */
        fun deletelCollection(commentKey: String?, mTag: Int, s: String)
        /**
         *获取推荐好物数据源
         */
        fun getRecommendList(commentKey: String, mCommentMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean?, attId: String?, channelId: String?)

        fun getRelativeBean(attId: String?)
    }

    interface ViewInfo : BaseView {
        fun hideLoading()
        /**
         * Here the count is named picCount and is non-null. It is the view's only source of a
         * count, since no separate count callback exists.
         */
        fun initAdapterList(results: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, isLoadMore: Boolean, picCount: String)
        fun setCollectionStatus(isCollectionSuccess: Boolean)
        fun setRecommendList(result: ArrayList<RecommendBean.ResultBean>)
        fun setSubjectItem(mItemBean: InfomationImageListBean.ResultBean.ListBean)
    }
}
