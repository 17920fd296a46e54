/*
 * Narrows the picture-detail contract. The view's pager receives the folder picture beans
 * themselves rather than fragments. The presenter's initFragment takes that same bean list
 * together with a detailType.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface PicDetailsContractType1 {
    interface ViewInfo : BaseView {
        fun initViewPager(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, isPinJie: Boolean)
    }

    interface PresenterInfo {
        fun initFragment(detailType:Int,list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, isPinJie: Boolean)
    }
}
