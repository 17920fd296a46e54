/*
 * Wraps a page response as a list of sections, where each section's type doubles as its adapter
 * view type and holds column tabs and video entries borrowed from FindFashionCircleTabsBean.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class FindPageVoBean:BaseResponse() {
    /**
     * This list and the two per section start empty, not null.
     */
    var result:ArrayList<ResultBean> = arrayListOf()
    class ResultBean :MultiItemEntity, Serializable{
        // also serves as the adapter item type
        var type:Int = 1
        override fun getItemType(): Int = type
        var columnList:ArrayList<FindFashionCircleTabsBean.ResultBean.ColumnsBean> = arrayListOf()
        var dataList:ArrayList<FindFashionCircleTabsBean.ResultBean.VideosBean> = arrayListOf()
    }
}
