/*
 * Declares a presenter that loads details for one list item and adds or removes a collection by
 * subject id. The view, a BaseView, receives the detail rows with their pictures and a collection
 * status flag.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface InfoVideoContract {

    interface PresenterInfo{

        fun getVideoDetailsList(item: InfomationImageListBean.ResultBean.ListBean, channeId: String?, i: Int)

        fun startCollection(subjectId: String, tag: Int, msg: String)

        fun deletelCollection(subjectId: String, tag: Int, msg: String)
    }

    interface ViewInfo: BaseView{

        fun setVideoDetails(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
                            pic_list: ArrayList<InfomationImageListBean.ResultBean.PictureList>)

        fun setCollectionStatus(collectionStatus: Boolean)
    }
}
