/*
 * Holds a parsed server response that extends BaseResponse and carries one ResultBean with paging
 * fields, a list of ListBean entries and a separate pic_list of PictureList entries. ListBean
 * implements MultiItemEntity, so a multi-type adapter takes each row's layout type from its
 * list_type field. Every nested bean is Serializable, so a whole object graph can be written with
 * Java serialization. TagBaseBean.tagBaseName is the only computed value; it joins the tag fields
 * into one display string.
 */
package com.talravel.app.android._av7.domain

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class InfomationImageListBean : BaseResponse() {


    /**
     * Starts as an empty ResultBean rather than null, so callers can read result before or without
     * a parsed payload.
     */
    var result = ResultBean()

    class ResultBean : Serializable {

        // Defaults to the string "-1" rather than to an empty string.
        var count = "-1"

        // deserialization may leave these null, so the getters fall back to ""
        val is_power: String = ""
            get() = field ?: ""

        val is_try: String = ""
            get() = field ?: ""

        // Stays private and is exposed read-only through page.
        private var p: String? = ""


        // Returns "" when p is null.
        val page: String
            get() = p ?: ""

        // The reference is a val and cannot be reassigned, but the list's contents can still be
        // changed in place.
        val list = ArrayList<ListBean>()

        var pic_list = ArrayList<PictureList>()

        open class ListBean : MultiItemEntity, Serializable {
            // The adapter's item type is whatever list_type holds, which is 8 unless it is set.
            override fun getItemType(): Int = list_type

            var isFav = false  //是否收藏
            var subject_id: String? = null //主题  ID
            var tagList: ArrayList<FocusTagBean.ResultBean.DataListBean>? = null
            // Stores the passed list itself, so later changes to the caller's list show through
            // tagList.
            fun setList(mTagList: ArrayList<FocusTagBean.ResultBean.DataListBean>) {
                this.tagList = mTagList
            }

            var is_keyword: Boolean? = false
            var count: String? = ""
            var keyword: String? = ""
            var has_subsidiary: Int? = 0
            var data_type = "2"
            var is_nmtg_pic: Boolean? = false


            var cover_picture = ArrayList<String>()
            var fav_type: String? = ""
            var share_url: String? = "" //分享链接
            var list_type = 8
            var commend_column: String? = ""
            var channel: String? = ""
            var temp_type: String? = "-1"
            var type = "-1"
            var title_picture = ""  //图片地址
            var vip_picture = ""
            var title = ""
            var id = ""
            var publish_time = ""        //发布日期
            var publish_date = ""
            var fav_date = ""
            var add_time: String? = ""
            var pv: String? = ""
            var pic_folder_id: String? = ""
            var ref_subject_id: String? = ""
            var ref_folder_id: String? = ""
            var tag_base: TagBaseBean = TagBaseBean()
            var pv_count = ""
            var isRight = IsRightBean()
            var download_url = DownLoadUrlBean()
            var tagmap = TabMapBean()
            var color_group: ArrayList<ColorGroupBean>? = ArrayList()
            var bg_picture: String? = ""
            var description: String? = ""
            var tpl = TplBean()
            var video_url: String? = ""
            var attr_tag = ArrayList<AttrTagBean>()
            // Both dimensions are -1f until they are set, and the same -1f default is used in
            // TplBean.
            var img_height = -1f
            var img_width = -1f

            class IsRightBean : Serializable {
                var vipType: String? = ""
                var isRightS: Boolean = false
                var isRightD: Boolean = false
                var isRightB: Boolean = false
            }


            class DownLoadUrlBean : Serializable {
                var pdf = ""
                var zip = ""
                var jpg = ""
            }

            class TagBaseBean : Serializable {
                var brand: String? = ""
                var brand_more: String? = ""
                var season: String? = ""
                var area: String? = ""
                var style: String? = ""
                var fashion: String? = ""
                /**
                 * Built from brand_more, area, season, style and fashion in that order; brand is
                 * not used. Null or empty parts are skipped, and each later part is joined with
                 * two spaces. For brand_more "A,B", area "X", empty season, style "S" and null
                 * fashion, the result is "A B  X  S".
                 */
                val tagBaseName: String
                    get() {
                        var str: String? = ""
                        if (!TextUtils.isEmpty(brand_more)) {
                            // Both the ASCII comma and the full-width comma become a single space.
                            str = brand_more!!.replace(",", " ").replace("，", " ")
                        }

                        if (!TextUtils.isEmpty(area)) {
                            str = if (!TextUtils.isEmpty(str)) {
                                "$str  $area"
                            } else {
                                // area is known to be non-empty here, so the fallback only
                                // satisfies the nullable type.
                                area ?: ""
                            }
                        }

                        if (!TextUtils.isEmpty(season)) {
                            str = if (!TextUtils.isEmpty(str)) {
                                "$str  $season"
                            } else {
                                season ?: ""
                            }
                        }

                        if (!TextUtils.isEmpty(style)) {
                            str = if (!TextUtils.isEmpty(str)) {
                                "$str  $style"
                            } else {
                                style ?: ""
                            }
                        }

                        if (!TextUtils.isEmpty(fashion)) {
                            str = if (!TextUtils.isEmpty(str)) {
                                "$str  $fashion"
                            } else {
                                fashion ?: ""
                            }
                        }

                        // Returns "" when every part was null or empty.
                        return str ?: ""

                    }
            }

            class TabMapBean : Serializable {
                var season: String? = ""
                var month: String? = ""
                var brand: String? = ""
                var books: String? = ""
                var age = ""
                var subcolumn: String? = ""

            }

            class ColorGroupBean : Serializable {
                var color_rgbstr: String? = ""
                var type: String? = ""
                var code: String? = ""
                var hue: String? = ""
                var color_rgb: String? = ""
                var id: String? = ""
                var name_en: String? = ""
                var name: String? = ""
                var name_zh: String? = ""
                var color_rgbhex: String? = ""
                /**
                 * Defaults to 0f, while the other fields in this class are nullable strings.
                 */
                var ratio = 0f
            }

            class TplBean : Serializable {
                var width = -1f
                var tp_x = -1f
                var height = -1f
                var tp_y = -1f
            }

            class AttrTagBean : Serializable {
                /**
                 * Defaults to true, whereas the flags in IsRightBean default to false.
                 */
                var is_click = true
                var name: String? = ""
                var tag_str_zh: String? = ""
                var tag_str: String? = ""
                var pid: String? = ""
                var tag_id: String? = ""
            }


            // Both lists hold ListBean items, so one item can carry child lists of its own type.
            var mtg_pic = ArrayList<ListBean>()
            var not_mtg_pic = ArrayList<ListBean>()

        }

        // These nested AttrTagBean, TagBaseBean and IsRightBean classes are separate types from
        // the same-named classes inside ListBean and cannot be assigned to one another. This
        // TagBaseBean has no brand_more and no tagBaseName, and this IsRightBean has no vipType.
        class PictureList : Serializable {
            var id: String? = ""
            var title: String? = ""
            var title_picture: String? = ""
            var description: String? = ""
            var vip_picture: String? = ""
            var temp_type: String? = ""
            var attr_tag = ArrayList<AttrTagBean>()


            /**
             * Unlike in ListBean, isFav is nullable here and has_subsidiary is a String, so code
             * that reads both item kinds must handle each type.
             */
            var isFav: Boolean? = false
            var share_url: String? = ""
            /**
             * Defaults to "-1", the same default as ListBean.type.
             */
            var type = "-1"
            var publish_time: String? = ""
            var has_subsidiary: String? = ""
            var ref_folder_id: String? = ""
            var ref_subject_id: String? = ""
            var isRight: IsRightBean = IsRightBean()
            var tag_base: TagBaseBean = TagBaseBean()

            class AttrTagBean : Serializable {
                var tag_str_zh: String? = ""
                var tag_id: String? = ""
                var pid: String? = ""
                var name: String? = ""
                var tag_str: String? = ""
            }

            class TagBaseBean : Serializable {
                var fashion: String? = ""
                var brand: String? = ""
                var season: String? = ""
                var area: String? = ""
                var style: String? = ""
            }

            class IsRightBean : Serializable {
                var isRightB: Boolean = false
                var isRightD: Boolean = false
                var isRightS: Boolean = false
            }

        }
    }

}
