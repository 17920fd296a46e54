/*
 * Wraps a response whose result carries a single id string, empty until a value is assigned.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class MaterialBean : BaseResponse() {

    var result = ResultBean()

    class ResultBean:Serializable{
        var id = ""


    }

}
