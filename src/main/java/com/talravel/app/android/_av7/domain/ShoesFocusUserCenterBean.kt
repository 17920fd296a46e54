/*
 * Holds a Gson-mapped response whose result is a flat list of named tag entries, with no nesting.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class ShoesFocusUserCenterBean : BaseResponse()  {
    var result : ArrayList<ResultBean> = arrayListOf()
    /**
     * Each entry carries the same name, pid, tag_id and tag_str fields used at every level of the
     * follow trees.
     */
    class ResultBean : Serializable{
        var name : String? = ""
        var pid : String? = ""
        var tag_id : String? = ""
        var tag_str : String? = ""
    }
}
