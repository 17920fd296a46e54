/*
 * Holds a response whose result carries two lists of single color entries and two lists of
 * combinations, and each combination owns a child list of entries. Lists start empty and strings
 * start as "", so a fresh tree has no nulls until a String? field is set to null. Every nested
 * class is Serializable.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class PanTongRecmendBeanList : BaseResponse() {
    /**
     * Starts as an empty ResultBean, so its four lists can be read before anything is assigned.
     */
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var color_top = ArrayList<ColorGroupAndChildBean>()
        var uncolor_top = ArrayList<ColorGroupAndChildBean>()
        var color_combination = ArrayList<ColorCombinationBean>()
        var uncolor_combination = ArrayList<ColorCombinationBean>()

        class ColorGroupAndChildBean : Serializable {
            var group_rgb: String? = ""
            var id: String? = ""
            var type: String? = ""
            var hue: String? = ""
            var code: String? = ""
            var name_zh: String? = ""
            var group_name: String? = ""
            var group_rgbhex: String? = ""
            var group_rgbstr: String? = ""
            var name: String? = ""
            var color_rgb: String? = ""
            var color_rgbhex: String? = ""
            var color_rgbstr: String? = ""
        }

        class ColorCombinationBean : Serializable {
            var child = ArrayList<ChildrenBean>()

            /**
             * Has the same thirteen field names as ColorGroupAndChildBean but is a separate type,
             * so moving an entry between them needs a field-by-field copy.
             */
            class ChildrenBean : Serializable {
                var color_rgb: String? = ""
                var id: String? = ""
                var type: String? = ""
                var hue: String? = ""
                var code: String? = ""
                var name_zh: String? = ""
                var group_name: String? = ""
                var group_rgb: String? = ""
                var group_rgbhex: String? = ""
                var group_rgbstr: String? = ""
                var name: String? = ""
                var color_rgbhex: String? = ""
                var color_rgbstr: String? = ""
            }
        }
    }
}
