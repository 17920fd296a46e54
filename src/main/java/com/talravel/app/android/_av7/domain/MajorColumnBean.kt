/*
 * Models a response whose result is a list of column groups; each group carries its own list of
 * entries, and each entry nests sundry name and type pairs, so data is read result, then
 * ResultBean.list, then ListBean.sundry.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class MajorColumnBean : BaseResponse() {

    /**
     * Starts as an empty list, so callers can iterate without a null check when nothing has been
     * assigned.
     */
    var result = ArrayList<ResultBean>()

    class ResultBean : Serializable {

        var name: String? = ""
        var font_icon: String? = ""
        var name_en: String?=""
        var pic: String?=""
        var id: String?=""
        var type:String?=""
        var list = ArrayList<ListBean>()



        class ListBean : Serializable {

            var id: String? = ""
            var name: String? = ""
            var is_book_magazine: String? = ""
            var pic: String = ""
            var name_full: String = ""//名称
            var show_overview_type: ArrayList<String> = ArrayList()//类型：overview-综述；hot-热点；collect-合集；tab-栏目
            var sundry: ArrayList<SundryBean> = ArrayList()

            class SundryBean : Serializable {
                var name: String? = ""
                var type: String? = ""
            }
        }


    }

}
