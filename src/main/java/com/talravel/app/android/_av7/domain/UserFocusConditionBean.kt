/*
 * Holds a response whose result carries a nullable is_follow flag, which stays false until it is
 * set.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class UserFocusConditionBean : BaseResponse() {

    var result:ResultBean=ResultBean()

    class ResultBean : Serializable{
        var is_follow:Boolean?=false
    }

}
