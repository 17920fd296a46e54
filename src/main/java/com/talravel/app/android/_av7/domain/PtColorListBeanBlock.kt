/*
 * Holds a color response whose result is a single object holding its own info block and a flat
 * list of color entries, with a second info block beside result at the top level.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

class PtColorListBeanBlock : BaseResponse() {
    var result: ResultBean= ResultBean()
    var info: InfoBean= InfoBean()

    class ResultBean:Serializable {

        // This nested InfoBean has the same fields as the top-level one but is a separate class,
        // so each block is filled only from its own JSON object.
        var info: InfoBean= InfoBean()
        var list= arrayListOf<ListBean>()

        class InfoBean:Serializable {
            var hue: String?=""
            var color_rgbhex: String?=""
            var color_rgbstr: String?=""
            var img: String?=""
        }

        class ListBean : Serializable {

            var hue: String= ""
            var color_rgbhex: String= ""
            var color_rgbstr: String= ""
            var color_rgb: String= ""
            var name_zh: String= ""
            var name_en: String= ""
            var name: String= ""
            var code: String= ""
        }
    }

    class InfoBean : Serializable {
        var color_rgbhex: String? = ""
        var color_rgbstr: String? = ""
        var hue: String? = ""
        var img: String? = ""

    }
}
