/*
 * Holds a response whose result lists columns, each with an id, a name, a list of data types and
 * an object of search descriptions. All nested classes implement Serializable.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ColumnBean : BaseResponse() {
    var result = arrayListOf<ResultBean>()

    class ResultBean : Serializable {
        var id: String = ""
        var name: String = ""
        var data_type = arrayListOf<DataTypeBean>()
        var search_desc = SearchDescBean()

        class DataTypeBean : Serializable {
            var hide = 0
            var type: String = ""
            var name: String = ""
            var search_desc: String = ""
        }

        class SearchDescBean : Serializable {
            /**
             * Gson fills these three fields from JSON keys that are digit strings, not from the
             * Kotlin property names.
             */
            @SerializedName("3")
            var searchPicDesc: String = ""
            @SerializedName("4")
            var searchSubjectDesc: String = ""
            @SerializedName("14")
            var searchVideoDesc: String = ""
        }
    }
}
