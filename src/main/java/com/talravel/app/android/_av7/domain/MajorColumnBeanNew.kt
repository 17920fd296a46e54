/*
 * Models a response as a list of result items, each holding nested list entries with their own
 * sundry entries; every nested class is Serializable, and result items implement MultiItemEntity
 * so a multi-type adapter can pick a layout per item.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class MajorColumnBeanNew:BaseResponse(){
    /**
     * Starts empty rather than null, so callers can iterate it without a null check.
     */
    var result = ArrayList<ResultBean>()

    class ResultBean:Serializable, MultiItemEntity {
        var name: String? = ""
        var font_icon: String? = ""
        var name_en: String? = ""
        var pic: String? = ""
        var id: String? = ""
        var type: String? = ""
        // Defaults to 1; getItemType returns it unchanged as the adapter's view type.
        var show_type: Int = 1
        var list: ArrayList<ListBean> = ArrayList()

        class ListBean:Serializable {
            var id:String? = ""
            var name:String?=""
            var name_en:String?=""
            var is_book_magazine:String?=""
            var pic=""
            var name_full = ""
            var show_overview_type: ArrayList<String> = ArrayList()
            var sundry: ArrayList<SundryBean> = ArrayList()

            class SundryBean:Serializable {
                var name:String? = ""
                var type:String? = ""
            }
        }

        override fun getItemType(): Int {
           return show_type
        }
    }


}
