/*
 * Declares a presenter that requests more filter data for a channel, pid and brand id. The view, a
 * BaseView, receives the raw filter results with their JSON, builds the left column list, and
 * resolves an adapter position.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FilterLeftCommonBeanKt
import com.talravel.app.android.base.BaseView

import java.util.ArrayList

interface MoreFilterContract {
    interface PresenterInfo{
        /**
         *
         * @param brandId brand_id(如果特殊品牌，传入对应品牌id)
         * @param pid pid(如果筛选结果是特殊筛选，传入上个list的头部筛选的高亮Key值)
         * @param mChannel 传入的频道ID
         */
        fun getMoreFilterData(mChannel: String?, tag: Int, msg: String, pid: String?, brandId: String?, fromtype: String?, dataType: String)
    }
    /**
     * json is nullable in setOriginalData but not in analyseAdapterPosition, so a null value from
     * the former cannot be passed on unchanged.
     */
    interface ViewInfo: BaseView{
        /**
         * 左右栏目的源通道数据
         */
        fun setOriginalData(mResultList: ArrayList<FilterKtBean.ResultBean>, json: String?)

        /**
         * 初始化左栏目
         */
        fun initLeftCommontAdapter(mLeftCommonList: ArrayList<FilterLeftCommonBeanKt>, position: Int)

        /**
         * 解析位置
         */
        fun analyseAdapterPosition(get: FilterKtBean.ResultBean, json: String, key: String, position: Int)
    }
}
