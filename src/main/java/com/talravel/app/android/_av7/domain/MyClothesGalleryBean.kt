/*
 * Models a paged gallery response: result holds a count and a nullable list of entries. Each entry
 * is a MultiItemEntity, so a multi-type list adapter can ask it which view type to use. Nested
 * Serializable beans group an entry's tag data as plain strings.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

class MyClothesGalleryBean : BaseResponse() {
    var result: ResultBean? = null

    class ResultBean {
        var count: Int = 0
        var list: List<ListBean>? = null

        class ListBean : MultiItemEntity {
            var attr: List<String>? = null
            var cover_picture: List<String>? = null
            var desc: String? = null
            var fav_type: Int = 0
            var id: Int = 0
            var isFav: Boolean = false
            var publish_time: String? = null
            var title: String? = null
            /**
             * Typed as Any?, so any value may sit here, and readers must check its type before
             * using it.
             */
            var title_picture: Any? = null
            var type: Int = 0

            /**
             * The adapter's view type comes from item_type, so changing item_type on an entry
             * changes the layout it is bound with; it starts at 1.
             */
            override fun getItemType(): Int = item_type
            var video_info: List<String>? = null
            /**
             * Kept as a String whose start value is "-1", unlike the Int type field above.
             */
            var temp_type:String = "-1"
            var item_type: Int = 1
            /**
             * Unlike the nullable fields above, the fields from here down start as empty strings
             * or new objects rather than null.
             */
            var attr_tag: ArrayList<AttrTagBean> = ArrayList()
            var bg_picture: String = ""
            var vip_picture: String = ""
            var description: String = ""
            var video_url: String = ""
            var tagmap: TabMapBean = TabMapBean()

            var pic_folder_id: String = ""
            var tag_base: TagBaseBean = TagBaseBean()


            class AttrTagBean : Serializable {
                var tag_str: String = ""
                var tag_str_zh: String = ""
                var name: String = ""
                var pid: String = ""
                var tag_id: String = ""
            }

            class TagBaseBean : Serializable {
                var area: String = ""
                var brand: String = ""
                var fashion: String = ""
                var season: String = ""
                var style: String = ""
            }


            class TabMapBean : Serializable {
                var age: String = ""
                var books: String = ""
                var brand: String = ""
                var month: String = ""
                var season: String = ""
                var subcolumn: String = ""
                var area: String = ""
            }
        }
    }
}
