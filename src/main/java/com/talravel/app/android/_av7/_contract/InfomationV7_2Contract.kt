/*
 * Declares a presenter that requests the column list for a channel, with two nullable
 * often-browsed values. The view, a BaseView, shows the columns at a position and handles a chosen
 * column.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface InfomationV7_2Contract {
    interface PresenterInfo{
        fun getColumnList(channelId: String, mOfterBroserColumn: String?, mOftenBrowerDataType: String?)
    }
    interface ViewInfo: BaseView{
        /**
         * 对于栏目Id列表的展示
         */
        fun setColumnRecyclerAdapter(result: ArrayList<ColumnBean.ResultBean>, position: Int)

        fun getColumnListData(bean: ColumnBean.ResultBean)

        fun setNeedFragment(bean: ColumnBean.ResultBean)

    }
}
