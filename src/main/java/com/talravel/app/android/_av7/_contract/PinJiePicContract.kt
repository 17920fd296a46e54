/*
 * Defines the attached-picture screen. PresenterInfo requests the non-MonTage list page by page
 * and the MonTage list by type. It also requests recommendations, changes the collection and
 * downloads a PDF. ViewInfo receives the attached list with a count and a load-more flag, the
 * pager list, recommendations, the collection state, an empty state and a hideLoading call.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface PinJiePicContract {
    interface ViewInfo : BaseView {
        fun setAttachPictureList(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, attachPicCount: String, loadMore: Boolean)
        fun setCollectionStatus(collection: Boolean)
        fun setViewPagerAdapterAndTag(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>)

        fun setEmptyList()
        fun setRecommentList(result: ArrayList<RecommendBean.ResultBean>)
        fun hideLoading()
    }

    interface PresenterInfo {
        /**
         * midId may be null and page selects the page; getMonTageList takes a type instead of a
         * page.
         */
        fun getNotMonTageList(
                subjectId: String,
                midId: String?,
                tag: Int,
                msg: String,
                page: Int
        )

        fun getMonTageList(
                subject_id: String,
                tag: Int,
                msg: String,
                type: String
        )


        /**
         * The current bean may be null, while recommentKey is required.
         */
        fun getRecommendPicList(
                subjectId: String,
                tag: Int,
                msg: String,
                recommentKey: String,
                bean: InfomationImageListBean.ResultBean.ListBean?
        )

        /**
         * startCollection and deletelCollection share one signature, so a swapped call still
         * compiles.
         */
        fun startCollection(subjectId: String, tag: Int,msg: String)

        fun deletelCollection(subjectId: String, tag: Int,msg: String)

        /**
         * bookName may be null, while the download URL is required.
         */
        fun downLoadPdfFile(downloadUrl: String, bookName: String?)
    }
}
