/*
 * Holds a response with is_power and is_try flag strings and a list of entries. Each entry has a
 * count string, an id, a name and an integer type.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class ShoesSearchHeaderCountBean : BaseResponse() {
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var is_power: String? = ""
        var is_try: String? = ""
        var list: ArrayList<ListBean> = ArrayList()

        class ListBean : Serializable {
            var count: String? = ""
            var id: String? = ""
            var name: String = ""
            var type: Int = 0
        }
    }
}
