/*
 * Pairs a presenter interface with a view interface that extends BaseView. The presenter requests
 * a paged picture list for a subject and a recommendation list. The view receives picture rows
 * with a load-more flag and a picture count, receives the recommendation results, and can hide its
 * loading state.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface FolderDetailsContract {

    interface PresenterInfo{
        /**
         * Only this request takes a page; getRecommendList has none, and its folder id, channel id
         * and map may all be null.
         */
        fun getFolderThemePicList(subject_id: String?, tag: Int, msg: String, type: String, page: Int)

        /**
         * 获取文件夹详情推荐列表
         * @param folderId 文件夹的id 或者专辑id
         * @param channelId 频道Id
         * @param commentKey 传入点击的Key值
         * @param commentMap 传入相关的数据或者值
         */
        fun getRecommendList(commentKey: String,
                             commentMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean?,
                             folderId: String?,
                             channelId: String?)

    }

    interface ViewInfo: BaseView{

        fun setAdapterData(pic_list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore: Boolean, picCount: String)

        fun hideLoading()

        fun setRecommendList(result: ArrayList<RecommendBean.ResultBean>)
    }
}
