/*
 * Model for a color-matching response. Its result is a list of groups. Each group holds child
 * entries with color and group hex or RGB strings, a group name and an id.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

/**
 * 颜色检索在线匹配bean
 *
 */
class GroupColorRecommendBean : BaseResponse() {

    var result: ArrayList<ResultBean> = ArrayList()

    /**
     * Each list starts empty, so a missing field leaves an empty list instead of null.
     */
    class ResultBean : Serializable {

        var child: ArrayList<ChildBean> = ArrayList()


        class ChildBean : Serializable {

            var color_rgbhex: String? = ""
            var group_rgbhex: String? = ""
            var group_rgb : String? = ""
            var group_name: String? = ""
            var id: String? = ""
        }
    }
}
