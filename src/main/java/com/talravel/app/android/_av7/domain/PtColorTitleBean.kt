/*
 * Response holding a list of serializable colour entries, each with non-null color_rgbstr, hue and
 * color_rgbhex strings defaulting to empty.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class PtColorTitleBean : BaseResponse(){

    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean : Serializable{
        var color_rgbstr: String = ""
        var hue: String = ""
        var color_rgbhex: String = ""
    }
}
