/*
 * Holds a Gson-mapped paged list response: result holds a count and a list of ListBean items. Each
 * item holds its own fields, a TabMapBean, a list of AttrTagBean and a TagBaseBean. Only
 * TagBaseBean has logic: it builds one display string from its tag fields.
 */
package com.talravel.app.android._av7.domain

import android.text.TextUtils

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class ShoesInfomationListBean : BaseResponse() {
    /**
     * result starts as an empty ResultBean, so reading result.list needs no null check on a new
     * object.
     */
    var result : ResultBean = ResultBean()

    class ResultBean : Serializable{

        // count is kept as a String, so it has to be parsed before it can be used as a number.
        var count : String? = ""
        var list : ArrayList<ListBean> = arrayListOf()

        class ListBean : Serializable{
            var id : String? = ""
            var tagmap : TabMapBean = TabMapBean()
            var has_subsidiary : String? = ""
            var is_fav : String? = ""
            var publish_time : String? = ""
            var ref_folder_id : String? = ""
            var ref_subject_id : String? = ""
            var temp_type : String? = ""
            var title_picture : String? = ""
            var vip_picture : String? = ""
            var title : String? = ""
            var type : String? = ""
            var description : String? = ""
            var attr_tag : ArrayList<AttrTagBean> = arrayListOf()
            var commend_column : String? = ""
            var channel : String? = ""
            var tag_base : TagBaseBean = TagBaseBean()

            class TabMapBean : Serializable{
                // age is the only non-null String in this class; the others may be null.
                var age : String = ""
                var books : String? = ""
                var brand : String? = ""
                var month : String? = ""
                var season : String? = ""
                var subcolumn : String? = ""
            }

            class AttrTagBean : Serializable{
                var name : String? = ""
                var pid : String? = ""
                var tag_id : String? = ""
                var tag_str : String? = ""
                var tag_str_zh : String? = ""
            }

            class TagBaseBean : Serializable{
                var area : String? = ""
                var brand : String? = ""
                var fashion : String? = ""
                var season : String? = ""
                var style : String? = ""

                // Joins the non-empty tags with two spaces
                fun getTagBaseName(): String {

                    // The tags are appended in the fixed order brand, area, season, style,
                    // fashion, whatever order the fields are declared in.
                    var tagsName = ""

                    // TextUtils.isEmpty treats null and "" as empty, so a skipped tag leaves no
                    // separator behind.
                    tagsName = if (!TextUtils.isEmpty(brand)) {
                        brand ?: ""
                    } else {
                        ""
                    }

                    // Each later tag gets two spaces in front of it only when something is already
                    // collected; otherwise it becomes the start of the string.
                    if (!TextUtils.isEmpty(area)) {
                        tagsName = if (!TextUtils.isEmpty(tagsName)) {
                            "$tagsName  $area"
                        } else {
                            area ?: ""
                        }
                    }

                    if (!TextUtils.isEmpty(season)) {
                        tagsName = if (!TextUtils.isEmpty(tagsName)) {
                            "$tagsName  $season"
                        } else {
                            season ?: ""
                        }
                    }

                    if (!TextUtils.isEmpty(style)) {
                        tagsName = if (!TextUtils.isEmpty(tagsName)) {
                            "$tagsName  $style"
                        } else {
                            style ?: ""
                        }
                    }

                    // A string of only spaces is not empty, so it is kept. For example, brand " "
                    // and fashion "F" give "   F".
                    if (!TextUtils.isEmpty(fashion)) {
                        tagsName = if (!TextUtils.isEmpty(tagsName)) {
                            "$tagsName  $fashion"
                        } else {
                            fashion ?: ""
                        }
                    }

                    // Example: brand "X", area null, season "S", style "" and fashion null give "X
                    // S". When all five are empty, the result is "".
                    return tagsName
                }
            }
        }
    }
}
