/*
 * Holds a response listing entries with id, name, name_en, icon, column and pid strings, all
 * non-null and empty by default.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class ShowScanBean : BaseResponse() {
    var result: ArrayList<ResultBean> =ArrayList()

    class ResultBean : Serializable {
        var id: String = ""
        var name: String = ""
        var name_en: String = ""
        var icon: String = ""
        var column: String = ""
        var pid: String = ""
    }


}
