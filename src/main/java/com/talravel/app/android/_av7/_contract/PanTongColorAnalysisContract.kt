/*
 * Pairs a request side, PresenterInfo, with a display side, ViewInfo, for the color-analysis
 * screen. Both requests return Unit, so their results can only reach the screen through
 * setPieData, setFilterData or setEmptyView. loadAllFilterData also takes a nullable mType.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList
import java.util.HashMap

interface PanTongColorAnalysisContract {
    interface PresenterInfo{
        fun loadAllColor(tag: Int, msg: String, mChannel: String?, filterMap: HashMap<String, MoreFiterBean>)
        fun loadAllFilterData(tag: Int, msg: String, mChannel: String?, mType: Int?)
    }
    interface ViewInfo:BaseView{
        fun setPieData(result: ArrayList<PanTongColorAnalysisBean.ResultBean>)
        fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>)
        fun setEmptyView()
    }
}
