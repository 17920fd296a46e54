/*
 * Declares a folder screen's presenter requests and the view callbacks that receive their results.
 * The requests fetch folder and picture lists, fetch one folder item, and add or remove a
 * collection.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.ShoesInfomationListBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface ShoesThemeFolderContract {

    interface PresenterInfo {
        fun getFolderAndPictureList(subject_id: String?, tag: Int, msg: String, type: String)
        fun getFolderItem(id:String)
        fun startCollection(commentKey: String?, mTag: Int, msg: String)
        fun deletelCollection(commentKey: String?, mTag: Int, s: String)
    }

    interface ViewInfo : BaseView {
        fun initThemeFragment(results: ArrayList<FolderSubjectBean.ResultBean.ListBean>, pic_list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, piccount: String)
        fun setItemBean(mItemBean: ShoesInfomationListBean.ResultBean.ListBean)
        /**
         * This is the only collection callback and it carries no tag, so the view cannot tell from
         * the call alone whether it answers startCollection or deletelCollection.
         */
        fun setCollectionStatus(isCollectionSuccess: Boolean)
    }
}
