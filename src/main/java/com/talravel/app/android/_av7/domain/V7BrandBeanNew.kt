/*
 * Holds a response with is_power and is_try strings and a list of
 * BrandShoesNewBean.ResultBean.ListBean entries, empty by default.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class V7BrandBeanNew : BaseResponse(), Serializable {
    var result:ResultBean = ResultBean()

    class ResultBean : Serializable {
        var is_power: String? = ""
        var is_try: String? = ""
        var list: ArrayList<BrandShoesNewBean.ResultBean.ListBean> = ArrayList()
    }
}
