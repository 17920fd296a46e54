/*
 * Holds a login response whose result carries one loginInfo string, which stays empty when the key
 * is missing.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

class QutoLoginBean : BaseResponse() {
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var loginInfo: String = ""
    }
}
