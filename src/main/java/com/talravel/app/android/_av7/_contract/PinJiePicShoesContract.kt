/*
 * Mirrors PinJiePicContract for shoes. The PresenterInfo declarations match it parameter for
 * parameter. In ViewInfo, setAttachPictureList takes a String tag where PinJiePicContract takes a
 * count. ViewInfo also adds getItemSmallPicture, which receives a nullable small-picture value
 * together with the attached list.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface PinJiePicShoesContract {
    interface ViewInfo : BaseView {
        fun setAttachPictureList(attachPictureList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, tag: String, loadMore: Boolean)
        /**
         * Despite the get prefix, it returns Unit, so it receives data as a callback rather than
         * returning anything.
         */
        fun getItemSmallPicture(smallPicture: String?,attachPictureList: ArrayList<InfomationImageListBean.ResultBean.ListBean>)
        fun setCollectionStatus(status: Boolean)
        fun setViewPagerAdapterAndTag(attachPictureList: ArrayList<InfomationImageListBean.ResultBean.ListBean>)

        fun setEmptyList()
        fun setRecommentList(mRecommendList: ArrayList<RecommendBean.ResultBean>)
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
