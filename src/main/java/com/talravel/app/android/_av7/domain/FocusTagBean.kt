/*
 * Holds a response whose result carries two lists, category entries and data entries; every field
 * starts as an empty string or empty list, so a new instance has no nulls.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class FocusTagBean : BaseResponse() {
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        var category_list: ArrayList<CategoryListBean> = arrayListOf()
        var data_list: ArrayList<DataListBean> = arrayListOf()

        class CategoryListBean : Serializable {
            var name: String = ""
            var tag_id: String = ""
            var tag_str: String = ""
            var tag_str_zh: String = ""
        }

        // Repeats the tag_id, tag_str and tag_str_zh fields of CategoryListBean and adds cover,
        // default and pid.
        class DataListBean : Serializable {
            var cover: String = ""
            var default: String = ""
            var name: String = ""
            var pid: String = ""
            var tag_id: String = ""
            var tag_str: String = ""
            var tag_str_zh: String = ""
        }
    }
}
