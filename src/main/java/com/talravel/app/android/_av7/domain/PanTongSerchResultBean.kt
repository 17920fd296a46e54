/*
 * Carries a response whose result splits DataBean entries into four lists, all, tcx, tn and tsx,
 * each starting empty; every class is Serializable.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class PanTongSerchResultBean : BaseResponse() {
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var all: ArrayList<DataBean> = arrayListOf()
        var tcx: ArrayList<DataBean> = arrayListOf()
        var tn: ArrayList<DataBean> = arrayListOf()
        var tsx: ArrayList<DataBean> = arrayListOf()

        class DataBean : Serializable {
            // DataBean strings are non-null and default to "", unlike the String? fields of the
            // other beans.
            var code: String = ""
            var name_zh: String = ""
            var name: String = ""
            var color_rgbhex: String = ""
            var color_rgb: String = ""
            var id: String = ""
            var hue: String = ""
            var type: String = ""
        }
    }
}
