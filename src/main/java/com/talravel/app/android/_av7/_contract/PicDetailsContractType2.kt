/*
 * Extends the picture-detail contract with paging and collection. Besides building pages from
 * folder or information beans, PresenterInfo can request a next page and change a collection.
 * ViewInfo receives the pager list and a Boolean collection state.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface PicDetailsContractType2 {
    interface ViewInfo : BaseView {
        fun setCollectionStatus(status:Boolean)
        fun initViewPager(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, isPinJie: Boolean)
    }

    interface PresenterInfo {
        fun initFragment(detailType:Int,list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, isPinJie: Boolean)
        fun initInfoImageListFragment(detailType:Int,list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isPinJie: Boolean)
        /**
         * Only tagName and page are non-null; channel, type and channel_list may all be null.
         */
        fun loadNextPage(channel: String?, tagName: String, page: Int, type: String?,channel_list:ArrayList<String>?)
        fun addCollection(collectionId: String, folderId: String, collection: Boolean)
    }
}
