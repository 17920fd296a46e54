/*
 * Holds a color search response whose result groups matches into three lists under the JSON keys
 * tcx, tn and tsx, each entry giving code, names, hex, RGB and id.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class PtColorSearchListBean : BaseResponse() {
    var result=ResultBean()

    class ResultBean:Serializable{
        // These lists start as null rather than empty, so reading one needs a null check when its
        // key is missing.
        @SerializedName("tcx")
        var TcxBeanList: ArrayList<DataBean>?= null

        @SerializedName("tn")
        var TnBeanList: ArrayList<DataBean>?= null

        @SerializedName("tsx")
        var TsxBeanList: ArrayList<DataBean>?= null

        class DataBean : Serializable {
            var code: String = ""
            var name_zh: String = ""
            var name: String = ""
            var color_rgbhex: String = ""
            var color_rgb: String = ""
            var id: String = ""
        }

    }
}
