/*
 * Models a color-analysis response whose result holds a list of entries, each pairing an info
 * record with the sub colors found in it; every field starts non-null, so a key missing from the
 * data leaves an empty default.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

class ColorAnalysisBeanNew : BaseResponse() {
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var list: ArrayList<ListBean> = arrayListOf()

        class ListBean : Serializable {
            var info: PanTongColorAnalysisBean.ResultBean = PanTongColorAnalysisBean.ResultBean()
            var sub_color: ArrayList<SubColorBean> = arrayListOf()

            class SubColorBean : Serializable {
                // Ratio defaults to 0f, so a sub color read without a ratio counts as a zero
                // share.
                var ratio: Float = 0f
                var name_zh: String = ""
                var name: String = ""
                var id: String = ""
                var color_rgbhex: String = ""
                var code: String = ""
                var color_rgb: String = ""
            }
        }
    }
}
