/*
 * Pairs a view and a presenter for an inspiration screen. The presenter loads a tag list and pages
 * of items for one tag. The view receives them as adapter updates, a first-item load, a refresh
 * stop and a status number. InspriationPresenter implements InsPresenter against this view.
 */
package com.talravel.app.android._contract.ktcontract

import com.talravel.app.android.base.BaseView
import com.talravel.app.android.entity.BloggerTagBean

interface InspriationContract {

    interface InspriationView :BaseView {


        /**
         * 设置列表标签adapter
         *
         * @param result
         */
        fun setTagListAdapter(result: List<BloggerTagBean.ResultBean>)

        /**
         * 刷新灵感集列表adapter
         *
         * @param result
         */
        fun setDataListAdapter(result: List<BloggerTagBean.ResultBean>, loadMore: Boolean)

        /**
         * 初始化主页面
         */
        fun loadFirstData(get: BloggerTagBean.ResultBean?)

        /**
         * 隐藏刷新view
         */
        fun hideRefrsh()

        /**
         * InspriationPresenter passes 1 after any success, 3 after a network error and 2 after a
         * server error, but sends none for errors on tags 300 and 400.
         */
        fun showStatus(type: Int)
    }

    /**
     * tag and msg are handed to the request helper with each call, and the tag is what the
     * presenter's callbacks use to tell requests apart.
     */
    interface InsPresenter{

        /**
         * 获取灵感集列表
         *
         * @param tag
         */
        fun getInspriationTag(tag:Int,msg:String)

        /**
         * 加载灵感集list 列表
         *
         * @param id
         * @param page
         */
        fun  loadInspriationListData(tag:Int,msg:String,id:String?,page:Int)

    }
}
