/*
 * Response holding a list of name and type pairs, both nullable strings that default to empty.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

/**
 * 品牌鞋靴nav
 */

class BrandVideoBean : BaseResponse() {
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean : Serializable {
        var name: String? = ""
        var type: String? = ""
    }
}
