/*
 * Holds a response's list of result entries, where each entry carries its own string fields plus
 * att_list, a list of tag groups that each hold child tags with a name, pid and tag_id.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

/**
 * 图片标签过滤数据
 */
class OftenUserBean : BaseResponse() {
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean {
        var channel: String? = ""
        var column: String? = ""
        var data_type: String? = ""
        var app_id: String? = ""
        var name: String? = ""
        var id: String? = ""
        var subcolumn: String? = ""
        var att_list: ArrayList<AttListBean> = ArrayList()

        // Serializable, like ChildBean, unlike the enclosing ResultBean and the response class.
        class AttListBean : Serializable {
            var tag_id: String? = ""
            var child: ArrayList<ChildBean> = ArrayList()

            class ChildBean : Serializable {
                var name: String? = ""
                var pid: String? = ""
                var tag_id: String? = ""
            }
        }
    }
}
