/*
 * Models a filter response whose single result holds attribute entries of another bean's type plus
 * column attributes; both lists start empty and every column field starts non-null.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerFilterAttrBean

import java.io.Serializable

/**
 * @note : 色彩分析筛选模型实体
 */
class ColorAnalysisFilterBeanNew745 : BaseResponse() {
    var result: ResultBean = ResultBean()

    class ResultBean: Serializable{
        var attr_list: ArrayList <BloggerFilterAttrBean.ResultBean> = arrayListOf()
        var columnattr: ArrayList <ColumnAttr> = arrayListOf()

        class ColumnAttr: Serializable{
            var data_type: String? = ""
            var id: String? = ""
            var img: String? = ""
            var name: String? = ""
            // num defaults to "0" rather than an empty string, so an unset count still reads as
            // zero.
            var num: String? = "0"
        }
    }
}
