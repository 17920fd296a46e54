/*
 * Models a parsed server response for a paged list of picture items: the response wraps a
 * ResultBean, which holds the totals, the access flags and the item list. Each ListBean is a
 * MultiItemEntity whose item type is read straight from list_type, so a multi-type adapter can
 * choose a layout per item from that field. Nested beans group tag text, template geometry,
 * colors, download links and rights for one item. Every nested class implements Serializable, and
 * nearly every field has a non-null default, so a freshly built object can be read without null
 * checks.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class PinJieNewListBean : BaseResponse() {
    /**
     * Starts as an empty ResultBean, so result is non-null even when no data has been assigned.
     */
    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {
        // Kept as a string that defaults to "-1", so readers must parse it and handle that default
        // themselves.
        var count: String = "-1"//图片总数
        // Private and nullable; the getter below returns "" in place of null, so callers never see
        // null.
        private val is_try: String? = ""
        fun getIs_try() = is_try ?: ""
        private val is_power: String? = ""
        fun getIs_power() = is_power ?: ""

        // Reachable only through getPage, which also maps null to "".
        private val p: String? = ""
        fun getPage() = p ?: ""

        // A val, so the list reference cannot be replaced, but its contents can still change.
        val list: ArrayList<ListBean> = ArrayList()

        class ListBean : MultiItemEntity, Serializable {

            // Reads list_type on each call, so changing list_type later also changes the type this
            // item reports.
            override fun getItemType(): Int {
                return list_type
            }

            // Defaults to 8 whenever the data does not set it.
            var list_type = 8//展示哪种布局
            var isFav: Boolean = false
            // Null until setList is called, which stores the passed list itself rather than a
            // copy.
            var tagList: ArrayList<FocusTagBean.ResultBean.DataListBean>? = null

            var type: String = "-1"
            var id: String = ""
            var title: String = ""
            var vip_picture: String = ""
            var pv_count: String = ""
            var title_picture: String = ""
            var bg_picture: String? = ""
            var keyword: String? = ""

            var tag_base: TagBaseBean = TagBaseBean()

            var fav_date: String = ""
            var publish_time: String = ""
            var publish_date: String = ""
            var count: String? = ""//分组内图片总数

            var mtg_pic: ArrayList<InfomationImageListBean.ResultBean.ListBean> = ArrayList()
            var cover_picture: ArrayList<String> = ArrayList()
            var commend_column: String? = ""
            var pv: String? = ""
            var channel: String? = ""
            // Defaults to "-1", the same default as type.
            var temp_type: String? = "-1"
            var ref_subject_id: String? = ""
            var ref_folder_id: String? = ""
            var add_time: String? = ""

            // -1f means no size has been given; width and height share this default.
            var img_width: Float = -1f
            var img_height: Float = -1f
            var tagmap: TabMapBean = TabMapBean()

            var pic_folder_id: String? = ""
            var fav_type: String? = ""
            var tpl: TplBean = TplBean()

            var is_nmtg_pic: Boolean? = false
            var not_mtg_pic: ArrayList<InfomationImageListBean.ResultBean.ListBean> = ArrayList()
            var is_keyword: Boolean? = false
            var color_group: ArrayList<ColorGroupBean>? = ArrayList()
            var download_url: DownLoadUrlBean = DownLoadUrlBean()//下载地址
            var isRight: IsRightBean = IsRightBean()//检索权限

            var description: String? = ""//简介
            var share_url: String? = ""//详情页分享

            var subject_id: String? = null
            var video_url: String? = ""

            var attr_tag: ArrayList<AttrTagBean> = ArrayList()

            fun setList(mTagList: ArrayList<FocusTagBean.ResultBean.DataListBean>) {
                tagList = mTagList
            }

            class TabMapBean : Serializable {
                var subcolumn: String? = ""
                var books: String? = ""
                var brand: String? = ""
                var season: String? = ""
                var month: String? = ""
                var age: String = ""
            }

            class TagBaseBean : Serializable {
                var brand: String? = ""
                var area: String? = ""//地区
                var season: String? = ""
                var style: String? = ""
                var fashion: String? = ""
                /**
                 * Joins the non-empty fields in a fixed order (brand, area, season, style,
                 * fashion), with two spaces between them and null or empty fields skipped. For
                 * example, brand "A", area null and season "S" give "A  S"; if every field is
                 * empty, the result is "".
                 */
                fun getTagBaseName(): String {
                    var tagbase = ""
                    if (!brand.isNullOrEmpty()) {
                        tagbase = brand ?: ""
                    }
                    if (!area.isNullOrEmpty()) {
                        // A separator is added only when earlier text exists, so the result never
                        // starts with spaces.
                        tagbase = if (tagbase.isNotEmpty()) {
                            tagbase + "  " + area
                        } else {
                            area ?: ""
                        }
                    }
                    if (!season.isNullOrEmpty()) {
                        tagbase = if (tagbase.isNotEmpty()) {
                            tagbase + "  " + season
                        } else {
                            season ?: ""
                        }
                    }
                    if (!style.isNullOrEmpty()) {
                        tagbase = if (tagbase.isNotEmpty()) {
                            tagbase + "  " + style
                        } else {
                            style ?: ""
                        }
                    }
                    if (!fashion.isNullOrEmpty()) {
                        tagbase = if (tagbase.isNotEmpty()) {
                            tagbase + "  " + fashion
                        } else {
                            fashion ?: ""
                        }
                    }
                    return tagbase
                }
            }

            class TplBean : Serializable {
                /**
                 * Each of these four values defaults to -1f until the data sets it.
                 */
                var width: Float = -1f
                var height: Float = -1f
                var tp_x: Float = -1f
                var tp_y: Float = -1f
            }

            class AttrTagBean : Serializable {
                /**
                 * Defaults to true, while the flags in IsRightBean all default to false.
                 */
                var is_click: Boolean = true
                var tag_id: String? = ""
                var name: String? = ""
                var pid: String? = ""
                var tag_str_zh: String? = ""
                var tag_str: String? = ""
            }

            class ColorGroupBean : Serializable {
                var code: String? = ""//RGB颜色代码 HexColor
                var hue: String? = ""//色值
                var name: String? = ""//色值名字
                var name_en: String? = ""
                var name_zh: String? = ""
                var id: String? = ""//颜色ID


                /**
                 * Defaults to 0f when the data gives no ratio.
                 */
                var ratio: Float = 0f
                var type: String? = ""
                var color_rgb: String? = ""//rgb颜色
                var color_rgbstr: String? = "" // RGBStr颜色代码 RGB Color
                var color_rgbhex: String? = ""
            }

            class DownLoadUrlBean : Serializable {
                var zip: String = ""
                var pdf: String = ""
            }

            class IsRightBean : Serializable {
                var vipType: String? = ""
                /**
                 * Each rights flag stays false unless the data sets it.
                 */
                var isRightS: Boolean = false
                var isRightB: Boolean = false
                var isRightD: Boolean = false
            }
        }
    }
}
