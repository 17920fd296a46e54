/*
 * Holds the parsed response for a fashion-circle tab as one nullable result carrying three
 * optional lists: fashions, columns and videos. FashionsBean and VideosBean implement the adapter
 * library's MultiItemEntity and return their server-sent show_type from getItemType, so a
 * multi-type list adapter picks each row's layout from that field. ColumnsBean and VideosBean are
 * Serializable, so they can go into a Bundle or Intent extra; FashionsBean is not, and cannot.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class FindFashionCircleTabsBean : BaseResponse(){
    /**
     * Stays null until a parser fills it, so callers must null-check before reading any list.
     */
    var result: ResultBean? = null

    class ResultBean {
        /**
         * Entries here are FashionsBean, so their view type comes from FashionsBean.show_type.
         */
        var fashions: ArrayList<FashionsBean>? = null
        /**
         * Like fashions, this list and videos are null rather than empty when nothing has been
         * set.
         */
        var columns: ArrayList<ColumnsBean>? = null
        var videos: ArrayList<VideosBean>? = null

        class ColumnsBean : Serializable {

            var id: String? = null
            var name: String? = null

        }

        class FashionsBean : MultiItemEntity {
            var min_picture: String? = null
            var pic_width: String? = null
            var is_video: Int = 0
            var des: String? = null
            var designer: String? = null
            var id: String? = null
            var title_picture: String? = null
            var title: String? = null
            var is_collect: Int = 0
            var fashion_detail_url: String? = null
            var column_name: String? = null
            var medium_picture: String? = null
            var show_type: Int = 0
            var pic_height: String? = null
            var background_color: String? = null
            var pv_count: String? = null
            var publish_time: String? = null

            /**
             * When show_type is never set it stays 0, so every such entry shares view type 0.
             */
            override fun getItemType(): Int = show_type
        }

        class VideosBean : MultiItemEntity, Serializable {
            var is_publish: String? = null
            var min_picture: String? = null
            var pic_width: String? = null
            var collection_number: Int = 0
            var is_video: Int = 0
            var des: String? = null
            var designer: String? = null
            var id: String? = null
            var img_id: String? = null
            var title_picture: String? = null
            var title: String? = null
            var add_time: String? = null
            var like_count: String? = null
            var pv_count: String? = null
            var order_id: String? = null
            var profile_pic_url_hd: String? = null
            var medium_picture: String? = null
            var show_type: Int = 0
            var file_path: String? = null
            var pic_height: String? = null
            var img_url_thumbnail: String? = null
            var background_color: String? = null
            var report: String? = null
            var is_collect: Int = 0
            var blogger_follow: Int = 0
            var fashion_detail_url: String? = null
            var column_name: String? = null
            var blogger_id: String? = null
            var release_time: String? = null
            var img_url: String? = null
            var pic_follow: Int = 0
            var publish_time: String? = null
            /**
             * Unlike the other strings, img_text is non-null and starts as "", so reading it needs
             * no null check unless a parser writes null over it.
             */
            var img_text: String = ""
            var video_url: String? = null

            /**
             * The same show_type rule as FashionsBean applies, so both bean kinds can share one
             * adapter's view types.
             */
            override fun getItemType(): Int = show_type
        }
    }
}
