/*
 * Models a blogger tab list response. result stays null until it is filled, and each item has
 * mostly nullable string fields. Each item reports show_type as its view type for a multi-item
 * adapter.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse

class FindBloggerTabListBean : BaseResponse(){
    var result:ArrayList<ResultBean>? = null
    class ResultBean : MultiItemEntity{
        var file_path:String? = null
        var add_time:String? = null
        var id:String? = null
        var is_publish:String? = null
        var like_count:String? = null
        var order_id:String? = null
        var img_id:String? = null
        var profile_pic_url_hd:String? = null
        var report:String? = null
        var release_time:String? = null
        var img_url:String? = null
        var img_url_thumbnail:String? = null
        var collection_number = 0
        var blogger_follow=0
        var pic_follow = 0
        var blogger_id:String? = null
        var show_type = 0
        val img_text = ""

        override fun getItemType(): Int {
            // show_type keeps its initial 0 when the data leaves it unset, so such items get view
            // type 0.
            return  show_type
        }

    }
}
