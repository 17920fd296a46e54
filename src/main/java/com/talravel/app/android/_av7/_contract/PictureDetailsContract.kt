/*
 * Describes the picture-detail bottom area. loadDetailsBottomData takes a single folder picture
 * bean that may be null. ViewInfo receives the picture and subsidiary groups, either with an extra
 * information image list through initBottomViewUI or without one through setBottomView.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface PictureDetailsContract {
    interface ViewInfo : BaseView {
        fun initBottomViewUI(picture_list: PicDetailBottomBean.ResultBean.PictureBean, subsidiary_list: PicDetailBottomBean.ResultBean.SubsidiaryBean, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>)
        fun setBottomView(picture_list: PicDetailBottomBean.ResultBean.PictureBean, subsidiary_list: PicDetailBottomBean.ResultBean.SubsidiaryBean)
    }

    interface PresenterInfo {
        fun loadDetailsBottomData(item: FolderSubjectBean.ResultBean.PicListBean?)
    }
}
