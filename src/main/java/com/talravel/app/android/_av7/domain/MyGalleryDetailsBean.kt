/*
 * Models a gallery detail response: result holds a count, a title and a nullable list of entries.
 * In each entry the Int fields start at 0 and the String fields start as null.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

class MyGalleryDetailsBean : BaseResponse() {
    var result: ResultBean? = null

    class ResultBean {
        var count: Int = 0
        var title: String? = null
        var list: List<ListBean>? = null

        class ListBean {
            var desc: String? = null
            var fav_type: Int = 0
            var id: Int = 0
            var publish_time: String? = null
            var subsidiary_id: String? = null
            var title: String? = null
            var title_picture: String? = null
            var type: Int = 0
            var vip_picture: String? = null
        }
    }
}
