/*
 * Models a response whose nullable result list holds entries with string fields and an untyped
 * params value.
 */
package com.talravel.app.android.entity

import com.talravel.app.android.base.BaseResponse

class OftenUseBean : BaseResponse() {

    var result: List<ResultBean>? = null

    class ResultBean {
        
        var id: String = ""
        var name: String = ""
        var img: String = ""
        var type: String = ""
        /**
         * Declared as non-null Any, so it defaults to an empty anonymous object instead of null.
         */
        var params: Any = object {}
    }
}
