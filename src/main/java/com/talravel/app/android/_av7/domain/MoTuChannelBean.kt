/*
 * Models a response listing channels as id and name pairs, with an empty list by default.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class MoTuChannelBean : BaseResponse() {

    var result = ArrayList<ResultBean>()

    class ResultBean : Serializable {
        var id: String? = ""
        var name: String? = ""
    }

}
