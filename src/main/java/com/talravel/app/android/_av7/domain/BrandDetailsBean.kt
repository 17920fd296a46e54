/*
 * Brand details response whose result starts as an empty ResultBean.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

/**
 * 品牌详情
 */

class BrandDetailsBean : BaseResponse() {
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var id: String? = ""
        var img: String? = ""
        var name_en: String? = ""
        var name_zh: String? = ""
        var info: String? = ""
        // Favourite state is held twice, as the string is_fav (default "0") and the boolean isFav
        // (default false). Nothing here keeps the two in step.
        var is_fav = "0"
        var isFav = false
    }
}
