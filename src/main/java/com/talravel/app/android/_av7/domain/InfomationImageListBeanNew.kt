/*
 * Model for a picture-listing response. Its result carries a breadcrumb of attribute entries, a
 * count, a list of items typed in another class, and picture records with permission flags, base
 * tags and attribute tags. The try, power and page values are stored privately as nullable strings
 * and read only through accessors. Nested objects and lists default to empty instances, so a field
 * absent from the data leaves an empty value instead of null.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class InfomationImageListBeanNew : BaseResponse() {

    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {

        var crumb: CrumbBean = CrumbBean()
        // Defaults to "-1" rather than the empty string used by most other fields.
        var count: String = "-1"

        // The setter is private, so code outside ResultBean can read and change this list's
        // contents but cannot assign a different list.
        var list: ArrayList<InfomationImageListBean.ResultBean.ListBean> = ArrayList()
            private set
        var pic_list: ArrayList<PictureList> = ArrayList()

        private var is_try: String? = ""

        private var is_power: String? = ""

        private var p: String? = ""

        // Nullable backing fields are exposed as non-null strings
        fun getIs_try(): String = is_try ?: ""

        fun getIs_power(): String = is_power ?: ""

        // Exposes p under the name page, mapping null to an empty string.
        val page: String
            get() = p ?: ""

        class CrumbBean : Serializable {

            var attr_arr: ArrayList<AttarBean> = ArrayList()

            class AttarBean : Serializable {
                var id: String = ""
                var name: String = ""
                var pid: String = ""
                var pos: String = ""
                var is_follow: String = ""
                var is_allow_follow: String = ""
            }
        }

        class PictureList : Serializable {
            var id: String? = ""
            /**
             * Like count, type defaults to "-1" instead of an empty string.
             */
            var type: String = "-1"
            var has_subsidiary: String? = ""
            var title: String? = ""
            var title_picture: String? = ""
            var share_url: String? = ""
            var description: String? = ""
            var vip_picture: String? = ""
            var publish_time: String? = ""
            var ref_folder_id: String? = ""
            var ref_subject_id: String? = ""
            /**
             * A nullable Boolean that starts as false, so readers must still handle null.
             */
            var isFav: Boolean? = false
            var temp_type: String? = ""
            /**
             * isRight starts with all three flags false, and tag_base starts with empty strings.
             */
            var isRight: IsRightBean = IsRightBean()
            var tag_base: TagBaseBean = TagBaseBean()
            var attr_tag: ArrayList<AttrTagBean> = ArrayList()

            class IsRightBean : Serializable

                /**
                 * isRightB  具有商用图鉴权限
                 * isRightD  具有面料详情页权限
                 * isRightS  具有面料订阅权限
                 */
            {
                var isRightB: Boolean = false
                var isRightD: Boolean = false
                var isRightS: Boolean = false
            }

            class TagBaseBean : Serializable {
                var area: String? = ""
                var style: String? = ""
                var season: String? = ""
                var fashion: String? = ""
                var brand: String? = ""
            }

            class AttrTagBean : Serializable {
                var name: String? = ""
                var tag_id: String? = ""
                var tag_str: String? = ""
                var tag_str_zh: String? = ""
                var pid: String? = ""
            }


        }

    }


}
