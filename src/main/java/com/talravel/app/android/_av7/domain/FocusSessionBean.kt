/*
 * Models tag categories, each with a list of child tags, where every field is a non-null String
 * that defaults to "".
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class FocusSessionBean : BaseResponse() {
    var result = arrayListOf<ResultBean>()

    class ResultBean : Serializable {
        var categoryName = ""
        var tag_id = ""
        // A category with no children keeps this empty list, so it can be iterated directly.
        var child = arrayListOf<ChildBean>()

        class ChildBean : Serializable {
            var tag_id = ""
            var name = ""
            var cover = ""
            var pid = ""
            var tag_str = ""
            var default = ""
            var tag_str_zh = ""
        }
    }
}
