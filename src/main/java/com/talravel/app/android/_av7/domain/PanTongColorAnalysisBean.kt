/*
 * Holds a response whose result is a list of colour entries, each with a ratio, hex strings, an
 * RGB string and a hue.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable
import java.util.ArrayList

class PanTongColorAnalysisBean : BaseResponse() {

    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean : Serializable {
        // Defaults to 0.0f when no value is set.
        var ratio: Float = 0.toFloat()
        var color_rgbhex: ArrayList<String> = ArrayList()
        var color_rgbstr: String = ""
        var hue: String = ""
    }
}
