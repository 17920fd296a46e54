/*
 * Declares the view callbacks and presenter requests for a screen that loads columns by channel
 * id, searches hot keys by text and channel, and checks the user's focus state.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android.base.BaseView
import com.talravel.app.android.entity.SearchMatchKeyBean

import java.util.ArrayList

interface ShoesNewInfomationContract {
    /**
     * mvp 接口定义
     */
    interface ViewInfo : BaseView {
        fun setColumnList(result: ArrayList<ColumnBean.ResultBean>, position: Int)
        /**
         * Gives the view a separate path for the case where the server returns no columns, apart
         * from setColumnList.
         */
        fun hasNoColumnFromServer()

        fun initDataList(isUserLogin: Boolean)
        //返回搜索热词
        abstract fun setSearchPopuWindow(mKeyBean: SearchMatchKeyBean, trim: String)
    }

    interface PresenterInfo {
        fun doSearchHotKey(trim: String, channelId:String)
        fun getOftenHotKey(channelId: String)
        fun getColumnListDataFromServer(channelId: String)
        fun cheUserFocusTag()

        fun getUserFocusCondition()

    }
}
