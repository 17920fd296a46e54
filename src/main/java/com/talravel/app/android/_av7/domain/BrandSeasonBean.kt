package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable
import java.util.ArrayList

/**
 * Seasons of a brand; isSelected marks the season tab picked in the list.
 */
class BrandSeasonBean : BaseResponse() {
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean : Serializable {
        var id: String = ""
        var name: String = ""
        var num: Int = 0
        var isSelected = false
    }
}
