/*
 * Declares a color-list screen. The presenter side offers an argument-free title initializer and a
 * per-hue request carrying an Int tag and a message. ViewInfo takes the title list and three
 * nullable DataBean lists, tcxList, tnList and tsxList, for the pager pages.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.PtColorListBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface PtColor72Contract {
    interface PresenterInfo{
        fun initPanTongColorTitle()
        fun getColorByHue(hue: String, tag: Int, msg: String)
    }
    interface ViewInfo:BaseView{
        fun setTitleAdapter(result:ArrayList<PtColorListBean.ResultBean>)
        fun setViewPagerPageList(tcxList: List<PtColorListBean.ResultBean.ListBean.DataBean>?, tnList: List<PtColorListBean.ResultBean.ListBean.DataBean>?, tsxList: List<PtColorListBean.ResultBean.ListBean.DataBean>?)
    }
}
