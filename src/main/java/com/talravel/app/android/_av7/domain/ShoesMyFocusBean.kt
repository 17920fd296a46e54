/*
 * Holds a Gson-mapped response that is a two-level list: each ResultBean is a named tag with a
 * child list of ChildBean tags.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class ShoesMyFocusBean : BaseResponse() {
    var result : ArrayList<ResultBean> = arrayListOf()

    class ResultBean : Serializable{
        var child : ArrayList<ChildBean> = arrayListOf()
        var name : String? = ""
        var pid : String? = ""
        var tag_id : String? = ""
        var tag_str : String? = ""
        // ChildBean has no child list, so the nesting stops at two levels.
        class ChildBean : Serializable{
            var name : String? = ""
            var pid : String? = ""
            var tag_id : String? = ""
            var tag_str : String? = ""
        }
    }

}
