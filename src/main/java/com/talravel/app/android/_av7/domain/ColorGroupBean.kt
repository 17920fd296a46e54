/*
 * Models a similar-color response: result holds a hue, a list of hex strings for it, and group
 * entries that each describe one color and its group in rgb, hex and string forms; every field
 * starts non-null or empty.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

/**
 * @note : 相似颜色（色系对比）
 */
class ColorGroupBean : BaseResponse() {
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var hue: String? = ""
        // Unlike the single hue string, the hex values for the hue form a list.
        var hue_rgbhex: ArrayList<String> = arrayListOf()
        var group_list: ArrayList<GroupListBean> = arrayListOf()

        class GroupListBean : Serializable {
            var code: String? = ""
            var color_rgb: String? = ""
            var color_rgbhex: String? = ""
            var color_rgbstr: String? = ""
            var group_name: String? = ""
            var group_rgb: String? = ""
            var group_rgbhex: String? = ""
            var group_rgbstr: String? = ""
            var hue: String? = ""
            var name_zh: String? = ""
            var name: String? = ""
        }
    }
}
