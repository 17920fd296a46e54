/*
 * Holds a recommendation response whose result is a list of named groups, each carrying a list of
 * items. Most item fields are strings that default to an empty string, and the nested objects
 * start as fresh instances, so unset values read as "" or as an empty object rather than null.
 * Every nested class implements Serializable, so a group or an item can go through Java
 * serialization.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable

class RecommendBean : BaseResponse() {
    var result = arrayListOf<ResultBean>()

    class ResultBean : Serializable {

        var name = ""
        var list = arrayListOf<ListBean>()

        class ListBean : Serializable {

            // Unlike the other collections here, tagList is nullable and stays null until it is
            // assigned directly or through setList.
            var tagList: ArrayList<FocusTagBean.ResultBean.DataListBean>? = null

            // Stores the given list by reference without copying it, and sets only tagList, not
            // the enclosing group's list.
            fun setList(mTagList: ArrayList<FocusTagBean.ResultBean.DataListBean>) {
                this.tagList = mTagList
            }

            var isFav = false
            var fav_type: String = ""
            var id: String = ""
            // type and temp_type default to "-1" rather than an empty string, so an unset value
            // can be told apart from one set to "".
            var type: String = "-1"
            var temp_type: String = "-1"
            var title: String = ""
            var commend_column: String = ""
            var description: String = ""
            var publish_time: String = ""
            var add_time: String = ""
            var pic_folder_id: String = ""
            var ref_subject_id: String = ""
            var ref_folder_id: String = ""
            // These default instances keep isRight, tag_base and tagmap non-null even when no
            // value was ever assigned.
            var isRight = IsRightBean()
            var tag_base = TagBaseBean()
            var tagmap = TabMapBean()
            var title_picture: String = ""
            var vip_picture: String = ""
            var bg_picture: String = ""
            var video_url: String = ""
            var share_url: String = ""
            var attr_tag = arrayListOf<AttrTagBean>()
            var pv: String = ""
            // Defaults to 8 when no value is set.
            var list_type: Int = 8

            class IsRightBean : Serializable {
                var isRightD: Boolean = false
                var isRightS: Boolean = false
                var isRightB: Boolean = false
            }

            class TagBaseBean : Serializable {

                var season: String = ""
                var style: String = ""
                var fashion: String = ""
                var area: String = ""
                var brand: String = ""
                var brand_more: String = ""
            }


            class TabMapBean : Serializable {
                var season: String = ""
                var month: String = ""
                var age: String = ""
                var brand: String = ""
                var brand_more: String = ""
                var books: String = ""
                var subcolumn: String = ""
            }

            class AttrTagBean : Serializable {
                var name: String = ""
                var tag_str: String = ""
                var tag_str_zh: String = ""
                var pid: String = ""
                var tag_id: String = ""
            }
        }
    }
}
