/*
 * Declares how picture-detail pages are built. PresenterInfo accepts either folder picture beans
 * or information image beans, each with an isPinJie flag. ViewInfo, a BaseView, receives a ready
 * list of BaseFragment pages for its pager.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface PicDetailsContract {
    interface ViewInfo : BaseView {
        fun initViewPager(list: ArrayList<BaseFragment>, isPinJie: Boolean)
    }

    interface PresenterInfo {
        fun initFragment(detailType:Int,list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, isPinJie: Boolean)
        fun initInfoImageListFragment(type:Int,list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isPinJie: Boolean)
    }
}
