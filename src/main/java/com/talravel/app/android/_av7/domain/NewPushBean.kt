/*
 * Models a push response whose result starts as an empty ResultBean. It carries a title, a
 * picture, a description, a string list and two URLs.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

class NewPushBean : BaseResponse() {

    var result = ResultBean()

    class ResultBean : Serializable {
        var title_picture = ""
        var des: String? = ""
        var title: String? = ""
        var list = ArrayList<String>()
        var fashion_detail_url: String? = ""
        var qrcode_url: String? = ""
    }
}
