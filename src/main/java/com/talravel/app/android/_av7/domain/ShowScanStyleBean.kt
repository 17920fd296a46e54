/*
 * Holds a response listing style entries with an integer num, id, tag_name, pid, a picture list
 * string and a float radio, each empty or zero by default.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class ShowScanStyleBean : BaseResponse() {
    var result: ArrayList<ResultBean> = ArrayList<ResultBean>()

    class ResultBean : Serializable {
        var num: Int = 0
        var id: String = ""
        var tag_name: String = ""
        var pid: String = ""
        var ai_style_piclist: String = ""
        /**
        获取风格占比
         */
        var radio: Float = 0.0f
    }
}
