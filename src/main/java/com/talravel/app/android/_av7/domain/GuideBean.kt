/*
 * Response model whose result wraps a list of guide strings, which starts as an empty list rather
 * than null.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class GuideBean : BaseResponse() {

    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var guide: ArrayList<String> = ArrayList()
    }
}
