/*
 * Models filter tags that a multi-item adapter list can show in different layouts.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class FilterTagBean : BaseResponse() {
    var result: List<ResultBean> = arrayListOf()

    class ResultBean : Serializable, MultiItemEntity{
        var tag_init = 0
        var id: String = ""
        var name: String = ""
        var is_level: String = ""
        var big_data: String = "0"

        // tag_init also serves as the adapter view type, so a tag with tag_init 0 uses the layout
        // registered for type 0.
        override fun getItemType(): Int {
            return tag_init
        }
    }
}
