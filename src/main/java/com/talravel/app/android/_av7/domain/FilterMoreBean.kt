/*
 * Response holding nullable parentId and id strings, both empty by default.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

class FilterMoreBean : BaseResponse() {
    var parentId: String? = ""
    var id: String? = ""
}
