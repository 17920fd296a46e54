/*
 * Holds a Gson-mapped response shaped as a four-level tree: each ResultBean has a follow list of
 * FollowBean, each FollowBean has child and childVo lists of ChildrenBean, and each ChildrenBean
 * has a child list of ChildrenSecBean. Every nested class is Serializable, so a whole branch can
 * be written out with standard Java serialization. Fields start at empty strings, empty lists,
 * false or zero, so a freshly built object never holds a null list.
 */
package com.talravel.app.android._av7.domain

import com.google.gson.annotations.SerializedName
import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

/**
 * The top-level entries sit in result, and the fields shared with other responses come from
 * BaseResponse.
 */
class ShoesAllFollowBean : BaseResponse()  {
    var result : ArrayList<ResultBean> = arrayListOf()
    class ResultBean : Serializable {
        var id : String? = ""
        var name : String? = ""
        var name_en : String? = ""
        var type : String? = ""
        var follow : ArrayList<FollowBean> = arrayListOf()

        class FollowBean : Serializable {
            // headViewType starts at 1, while the other numeric counters in this tree start at 0.
            var headViewType = 1
            var hide_name : Boolean = false
            var level : String? = ""
            var name : String? = ""
            var pid : String? = ""
            var tag_id : String? = ""
            var tag_str : String? = ""
            // small_tilte is a non-null String that starts as "0", unlike the nullable string
            // fields beside it.
            var small_tilte : String = "0"
            var child : ArrayList<ChildrenBean> = arrayListOf()
            // childVo holds the same element type as child and is kept as a separate list, so
            // filling one leaves the other unchanged.
            var childVo : ArrayList<ChildrenBean> = arrayListOf()

            // The JSON key "default" is read into default_ through its SerializedName annotation.
            class ChildrenBean : Serializable{
                var palce_holder = 0
                var chooesedAll = 0
                var cover : String? = ""
                var name : String? = ""
                var pic_show : Boolean = false
                var hide_name : Boolean? = false
                var pid : String? = ""
                var level : String? = ""
                var tag_id : String? = ""
                var tag_str : String? = ""
                // Exposed to Java as getDefault/setDefault
                @SerializedName("default")
                @get:JvmName("getDefault") @set:JvmName("setDefault")
                var default_ : Boolean = false
                // This nested list ends the tree, because ChildrenSecBean has no child list of its
                // own.
                var child : ArrayList<ChildrenSecBean> = arrayListOf()
                var is_all : Int = 0
                // ChildrenSecBean repeats the tag fields of its parent, including the mapped
                // "default" flag, is_all and chooesedAll.
                class ChildrenSecBean : Serializable{
                    var name : String? = ""
                    var cover : String? = ""
                    var pid : String? = ""
                    var level : String? = ""
                    var tag_id : String? = ""
                    var tag_str : String? = ""
                    // Exposed to Java as getDefault/setDefault
                    @SerializedName("default")
                    @get:JvmName("getDefault") @set:JvmName("setDefault")
                    var default_ : Boolean = false
                    var is_all : Int = 0
                    var chooesedAll = 0

                }
            }

        }
    }
}
