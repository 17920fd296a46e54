/*
 * Carries a response whose result is a list of entries for a multi-type adapter list, each holding
 * a color group list, its RGB strings and scheme text.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class PanTongRecomendVoBean : BaseResponse() {
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean : Serializable, MultiItemEntity {
        // The item type comes straight from type, which defaults to 0, so entries never given a
        // type all share view type 0.
        override fun getItemType(): Int = type
        var itemPosition = 0
        var color_group = ArrayList<ColorGroupBean>()
        var color_group_rgb = ArrayList<String>()
        var color_group_name: String? = ""
        var type = 0
        var scheme: String? = ""
        var hue = ""
        var typeText = ""
        var schme_name: String? = ""

        class ColorGroupBean : Serializable {
            var color_rgb: String? = ""
            var color_name: String? = ""
        }
    }

}
