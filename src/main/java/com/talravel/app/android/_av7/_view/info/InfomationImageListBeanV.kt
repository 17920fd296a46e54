/*
 * Models a paged list response in which each entry describes an image item, with its titles,
 * picture URLs, tags, rights flags, download links and colour data. The result holds a count and a
 * list of ListBean entries. Each entry gives its list_type to a multi-item adapter as its item
 * type, so that number selects the row layout. The nested tag, rights, download and colour beans
 * hang off each entry. Every class is Serializable, so a whole entry can be put into an Intent or
 * Bundle.
 */
package com.talravel.app.android._av7._view.info

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android._av7.domain.FocusTagBean
import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

/**
 * The result starts as an empty ResultBean, so a fresh instance has an empty list and count "0"
 * before any data is filled in.
 */
class InfomationImageListBeanV : BaseResponse() {

    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {

        var count: String = "0"
        // The list is a val, so callers fill or clear this same ArrayList instead of assigning a
        // new one.
        val list: ArrayList<ListBean> = ArrayList()

        class ListBean : MultiItemEntity, Serializable {



            var fav_type: String? = ""
            var share_url: String? = ""
            // The value 8 is only the default. When the data sets list_type, getItemType returns
            // that number instead.
            var list_type: Int = 8
            override fun getItemType(): Int {
                return list_type
            }


            var tagList: ArrayList<FocusTagBean.ResultBean.DataListBean>? = null
            // Despite its name, this stores the given list into tagList. It does not touch
            // ResultBean.list.
            fun setList(mTagList: ArrayList<FocusTagBean.ResultBean.DataListBean>) {
                this.tagList = mTagList
            }

            var subject_id: String? = null
            var id: String = ""
            var pic_folder_id: String? = ""
            var publish_time: String = ""
            // The type starts as "-1", and temp_type below does too, so an unset value is not
            // empty.
            var type: String = "-1"
            var title: String = ""
            var add_time: String? = ""
            var description: String? = ""
            var title_picture: String = ""
            var vip_picture: String = ""
            var ref_subject_id: String? = ""
            var ref_folder_id: String? = ""
            var channel: String? = ""
            var pv: String? = ""
            // The tag_base field starts as an empty TagBaseBean, so getTagBaseName on it returns
            // "" rather than failing.
            var tag_base = TagBaseBean()
            var temp_type: String? = "-1"


            class TagBaseBean : Serializable{
                var style: String?=""
                var area: String?=""
                var season: String?=""
                var fashion: String?=""
                var brand: String?=""

                // Joins the non-empty tag parts, separated by two spaces
                fun getTagBaseName():String{
                    // The parts are taken in a fixed order: brand, area, season, style, fashion.
                    // For example, brand "A", area null, season "S", style "" and fashion "F" give
                    // "A  S  F". When every part is null or empty, the result is "".
                    var resultStr = ""
                    if(!TextUtils.isEmpty(brand)){
                        resultStr = this.brand.orEmpty()
                    }
                    if(!TextUtils.isEmpty(area)){
                        // The separator is added only after some text is already present. Because
                        // of this, the result never starts with spaces, even when brand is empty.
                        if(!TextUtils.isEmpty(resultStr)){
                            resultStr+="  $area"
                        }else{
                            resultStr = area.orEmpty()
                        }
                    }
                    if(!TextUtils.isEmpty(season)){
                        if(!TextUtils.isEmpty(resultStr)){
                            resultStr+="  $season"
                        }else{
                            resultStr = season.orEmpty()
                        }
                    }
                    if(!TextUtils.isEmpty(style)){
                        if(!TextUtils.isEmpty(resultStr)){
                            resultStr+="  $style"
                        }else{
                            resultStr = style.orEmpty()
                        }

                    }
                    if(!TextUtils.isEmpty(fashion)){
                        if(!TextUtils.isEmpty(resultStr)){
                            resultStr+="  $fashion"
                        }else{
                            resultStr = fashion.orEmpty()
                        }
                    }

                    return resultStr
                }

            }
            var pv_count: String = ""
            // The isRight and download_url fields start as empty objects. The three rights flags
            // are false, and both URLs are "".
            var isRight = IsRightBean()
            var download_url = DownLoadUrlBean()

            class IsRightBean : Serializable {
                var isRightB: Boolean = false
                var isRightS: Boolean = false
                var isRightD: Boolean = false

            }

            class DownLoadUrlBean : Serializable {
                var zip: String = ""
                var pdf: String = ""
            }


            // The season and brand here are separate from the ones in tag_base, and getTagBaseName
            // does not read them.
            var tagmap = TabMapBean()

            class TabMapBean : Serializable {
                var season: String? = ""
                var brand: String? = ""
                var books: String? = ""
                var subcolumn: String?=""
                var age: String = ""
                var month: String?=""
            }

            var attr_tag: ArrayList<AttrTagBean> = arrayListOf()

            class AttrTagBean : Serializable {
                var tag_id: String? = ""
                var pid: String? = ""
                var name: String? = ""
                var tag_str: String? = ""
                var tag_str_zh: String? = ""
            }

            var isFav = false

            var commend_column: String? = ""


            // The color_group field is nullable even though it starts as an empty list, so readers
            // must still check it for null.
            var color_group: ArrayList<ColorGroupBean>? = arrayListOf()
            var bg_picture: String? =""

            class ColorGroupBean : Serializable {
                var id: String? = ""
                var color_rgbstr: String? = ""
                var color_rgb: String? = ""
                var color_rgbhex: String? = ""
                var hue: String? = ""
                var name: String? = ""
                var name_zh: String? = ""
                var name_en: String? = ""
                var type: String? = ""
                var code: String? = ""
                /**
                 * The ratio is a Float that defaults to 0, unlike the other colour fields, which
                 * are strings.
                 */
                var ratio: Float = 0f
            }

            var video_url: String? = ""

        }
    }
}
