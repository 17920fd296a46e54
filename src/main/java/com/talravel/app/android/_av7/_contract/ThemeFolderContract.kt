/*
 * Has the same presenter requests and view callbacks as ShoesThemeFolderContract, with the same
 * names and arguments, apart from the item type passed to setItemBean.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface ThemeFolderContract {

    interface PresenterInfo {
        fun getFolderAndPictureList(subject_id: String?, tag: Int, msg: String, type: String)
        fun getFolderItem(id:String)
        fun startCollection(commentKey: String?, mTag: Int, msg: String)
        fun deletelCollection(commentKey: String?, mTag: Int, s: String)
    }

    interface ViewInfo : BaseView {
        fun initThemeFragment(results: ArrayList<FolderSubjectBean.ResultBean.ListBean>, pic_list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, piccount: String)
        /**
         * This is the only member that differs from the shoes folder contract: the item arrives as
         * InfomationImageListBean.ResultBean.ListBean.
         */
        fun setItemBean(mItemBean: InfomationImageListBean.ResultBean.ListBean)
        fun setCollectionStatus(isCollectionSuccess: Boolean)
    }
}
