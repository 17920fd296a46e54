/*
 * Holds a response with is_power and is_try strings and a list of entries that can serve as
 * multi-type adapter items.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class V7BrandBean : BaseResponse(), Serializable {
    var result:ResultBean = ResultBean()

    class ResultBean : Serializable {
        var is_power: String? = ""
        var is_try: String? = ""
        var list: ArrayList<ListBean> = ArrayList()

        class ListBean : Serializable ,MultiItemEntity{
            var id: String? = ""
            var img: String? = ""
            var name_en: String? = ""
            var name_zh: String? = ""
            // The string is_fav defaults to "0" and sits apart from the Boolean isFav. Nothing
            // here keeps the two in step.
            var is_fav: String = "0"
            var descss: String? = ""
            var itemPosition = 0
            var typeItem:Int=0
            var isFav=false

            // A multi-type adapter picks each row's layout from this value, so typeItem must be
            // set before binding. It defaults to 0.
            override fun getItemType(): Int {
                return typeItem
            }
        }
    }
}
