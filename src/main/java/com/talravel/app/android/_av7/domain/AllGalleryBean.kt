/*
 * Response holding a list of galleries. Each ResultBean reports item_type as its multi-item view
 * type.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

/**
 * 全部画廊
 */

class AllGalleryBean : BaseResponse() {
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean() : Serializable, MultiItemEntity {
        // getItemType returns this value, which defaults to 1.
        var item_type = 1
        /**画廊id*/
        var id = ""
        var title = ""
        /**画廊封面*/
        var title_picture = ""

        override fun getItemType(): Int {
            return item_type
        }
    }
}
