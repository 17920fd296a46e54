/*
 * Response model whose result carries a list of hot strings, empty by default.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.util.ArrayList

class HotSearchV7Bean : BaseResponse() {

    var result: ResultBean = ResultBean()

    class ResultBean {
        var hot: ArrayList<String> = ArrayList()
    }
}
