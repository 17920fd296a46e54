/*
 * Holds a response payload as a list of result entries, each with display fields, attribute groups
 * with child options, and a block with follow state and two values typed Any. The classes only
 * store values with defaults and have no logic.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable
import java.util.ArrayList

class OftenUseBean : BaseResponse() {

    /**
     * Stays null until set, so readers must check it before iterating. The result lists in the
     * other beans start empty instead.
     */
    var result: ArrayList<ResultBean>? = null

    class ResultBean {
        var id: String = ""
        var img: String = ""
        var name: String = ""
        var type: String = ""
        var channel_name: String? = ""
        /**
         * Typed Any and starts as an empty anonymous object, so callers must check or cast it
         * before use.
         */
        var params: Any = object {}
        var data_type: String = ""
        var channel: String = ""
        var column: String = ""
        var subcolumn: String = ""
        var app_id: String = ""
        var title: String = ""

        var att_list: ArrayList<AttrListBean> = ArrayList()
        var attr_jun: AttrJunBean = AttrJunBean()

        class AttrListBean : Serializable {
            var tag_id: String? = ""
            var is_multiple: Boolean = false
            var child: ArrayList<ChildBean> = ArrayList()

            class ChildBean : Serializable {
                var name: String? = ""
                var pid: String? = ""
                var tag_id: String? = ""
            }
        }

        class AttrJunBean : Serializable {
            var is_follow: String = ""
            var android: Any = object {}
            var ios: Any = object {}
        }
    }
}
