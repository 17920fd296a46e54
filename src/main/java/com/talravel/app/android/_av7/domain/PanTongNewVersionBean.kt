/*
 * Holds a response as a list of results, each split into colour groups whose colour lists are
 * filled from three JSON keys. The classes are nested rather than inner, so each one is
 * Serializable without holding an outer instance.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class PanTongNewVersionBean : BaseResponse() {

    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean : Serializable {
        var type: Int = 0
        var hue: String? = ""
        var color_rgbhex: ArrayList<String> = ArrayList()
        var color_rgbstr: String? = ""
        var img: String? = ""

        var color_group: ArrayList<GroupBean> = ArrayList()

        class GroupBean : Serializable {
            var group_name: String? = ""
            var group_rgb: String? = ""
            var group_rgbhex: String? = ""
            var hue: String? = ""

            var color_list: ColorListBean = ColorListBean()

            class ColorListBean : Serializable {

                // Gson maps the JSON key tsx to this property. It and the two lists below stay
                // null when their key is missing, while the other lists here start empty.
                @SerializedName("tsx")
                var TsxBeanList: ArrayList<DataBean>? = null

                @SerializedName("tcx")
                var TcxBeanList: ArrayList<DataBean>? = null

                @SerializedName("tn")
                var TnBeanList: ArrayList<DataBean>? = null

                class DataBean : Serializable {
                    var code: String = ""
                    var name_zh: String = ""
                    var name: String = ""
                    /**
                     * Holds one hex string per colour, whereas ResultBean.color_rgbhex holds a
                     * list.
                     */
                    var color_rgbhex: String = ""
                    var color_rgb: String = ""
                    var id: String = ""
                    var hue: String = ""
                    var type: String = ""
                }
            }
        }
    }
}
