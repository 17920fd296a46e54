/*
 * Models a filter response as a list of filter groups, each carrying its options in two lists of
 * the same option type; groups and options implement Serializable.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

/**
 * @note : 色彩分析筛选模型实体
 */
class ColorAnalysisFilterBean : BaseResponse() {
    var result: ArrayList<ResultBean> = arrayListOf()

    class ResultBean : Serializable {
        var id: String? = ""
        var key: String? = ""
        var name: String? = ""
        var is_more: String? = ""
        /**
         * 是否更多
         */
        var is_more_android: Boolean? = false
        var has_change: String? = ""
        /**
         * 是否有改变；默认是false
         */
        var has_change_android: Boolean? = false
        // value and list hold the same option type and both start empty.
        var value:ArrayList<ListBean> = arrayListOf()
        var list: ArrayList<ListBean> = arrayListOf()

        class ListBean : Serializable {
            var pid: String = ""
            var id: String? = ""
            var name: String? = ""
            var is_default: String? = ""
        }
    }
}
