/*
 * Models a contrast-color list response: info describes the queried color and an image, and result
 * lists the contrast colors. Both top-level fields are created eagerly, so neither is null on a
 * fresh instance.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

/**
 * @note : 对比色列表
 */
class ColorGroupPtListBean : BaseResponse() {
    var info: InfoBean = InfoBean()
    var result: ResultBean = ResultBean()

    class InfoBean : Serializable {
        var color_rgbhex: String? = ""
        var color_rgbstr: String? = ""
        var hue: String? = ""
        var img: String? = ""
    }

    class ResultBean : Serializable {
        var color_list: ArrayList<ColorListBean> = arrayListOf()

        /**
         * Has the same fields as ColorGroupBean's group entry but is a separate type, so an
         * instance of one cannot be assigned to the other.
         */
        class ColorListBean : Serializable {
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
