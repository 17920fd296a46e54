package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable
import java.util.ArrayList

/**
 * Analysis of a brand season: each entry has a name, its picture count (num), its share (percent)
 * and its colour (rgb, with or without the leading #).
 */
class BrandAnalyseBean : BaseResponse() {
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var data: ArrayList<DataBean> = ArrayList()

        class DataBean : Serializable {
            var id: String = ""
            var name: String = ""
            var num: Int = 0
            var percent: Float = 0.toFloat()
            var rgb: String = ""
        }
    }
}
