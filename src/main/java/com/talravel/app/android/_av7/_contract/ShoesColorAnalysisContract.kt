/*
 * Gives the shoes form of PanTongColorAnalysisContract. loadAllFilterData drops the nullable mType
 * argument, and the empty state is signalled through setPieDataEmpty instead of setEmptyView. Both
 * requests return Unit, so results reach the screen only through ViewInfo.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList
import java.util.HashMap

interface ShoesColorAnalysisContract {
    interface PresenterInfo{
        fun loadAllColor(tag: Int, msg: String, mChannel: String?, filterMap: HashMap<String, MoreFiterBean>)
        fun loadAllFilterData(tag: Int, msg: String, mChannel: String?)
    }
    interface ViewInfo:BaseView{
        fun setPieData(result: ArrayList<PanTongColorAnalysisBean.ResultBean>)
        fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>)
        fun setPieDataEmpty()
    }
}
