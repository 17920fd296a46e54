/*
 * Holds a parsed color-list response: a list of color entries, each with hue, hex and RGB values,
 * localized names, a code and three optional sub-lists, plus one top-level info block with hue,
 * hex, RGB string and image.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class PtColorListBean : BaseResponse() {
    /**
     * Both properties start filled, so a reply without these keys leaves an empty list and an info
     * block of blank strings rather than null.
     */
    var result= arrayListOf<ResultBean>()
    var info=InfoBean()

    class InfoBean:Serializable{
        var hue: String? = ""
        var color_rgbhex: String? = ""
        var color_rgbstr: String? = ""
        var img: String? = ""
    }

    class ResultBean:Serializable{
        var hue=""
        var color_rgbhex=""
        var color_rgbstr=""
        var color_rgb=""
        var name_zh=""
        var name_en=""
        var name=""
        var code=""
        var list=ListBean()

        class ListBean : Serializable {
            // Gson fills this from the JSON key tcx, and the two lists below from tn and tsx; any
            // of the three stays null when its key is missing.
            @SerializedName("tcx")
            var TcxBeanList: ArrayList<DataBean>? = null

            @SerializedName("tn")
            var TnBeanList: ArrayList<DataBean>? = null

            @SerializedName("tsx")
            var TsxBeanList: ArrayList<DataBean>? = null

            class DataBean : Serializable {
                var code = ""
                var name_zh = ""
                var name_en = ""
                var name = ""
                var color_rgbhex = ""
                var color_rgb = ""
                var id = ""
            }
        }
    }
}
