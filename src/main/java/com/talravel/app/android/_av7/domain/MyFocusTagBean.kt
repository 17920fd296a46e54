/*
 * Wraps a response whose result is a nullable list of strings.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

class MyFocusTagBean : BaseResponse(){
    var result:List<String>? = null
}
