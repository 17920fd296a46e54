/*
 * Holds a folder response whose result pairs a subject list with a picture list, each with its own
 * count string. PicListBean implements MultiItemEntity, so a multi-type adapter from that library
 * can read item_type through getItemType to pick a view type. Picture and subject entries each
 * nest their own TagBaseBean and AttrTagBean, which are separate types with differing fields.
 * Every field starts with a non-null default.
 */
package com.talravel.app.android._av7.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class FolderSubjectBean : BaseResponse() {

    var result:ResultBean = ResultBean()

    /**
     * Unlike the beans nested in it, this class does not implement Serializable, while its entries
     * and every type they nest do.
     */
    class ResultBean {
        var count: String? = ""
        var list: ArrayList<ListBean> = arrayListOf()
        var pic_count: String? = ""
        var pic_list: ArrayList<PicListBean> = arrayListOf()

        class PicListBean:Serializable,MultiItemEntity{
            // Returned by getItemType and left at 0 unless set, so every unset entry reports view
            // type 0.
            var item_type: Int = 0
            var channel: String? = ""
            var titile:String = ""
            var description: String? = ""
            // The only field in this bean with a non-empty default.
            var data_type: String = "2"
            var has_subsidiary: String? = ""
            var publish_time:String? =""
            // Filled by setDesc and kept apart from description, which setDesc leaves unchanged.
            var desc_:String? =""
            var tag_base: TagBaseBean = TagBaseBean()
            var color_group: ArrayList<ColorGroupBean>? = arrayListOf()

            var isRight:IsRightBean= IsRightBean()

            var title_picture:String? = ""
            var vip_picture:String? = ""

            var temp_type: String? = ""
            var id:String? =""
            var ref_subject_id:String? =""
            var ref_folder_id:String? =""
            var isFav:Boolean? =false
            var share_url:String? =""
            var download_url:DownLoadUrlBean= DownLoadUrlBean()

            var attr_tag:ArrayList<AttrTagBean> = arrayListOf()

            override fun getItemType(): Int {
                return this.item_type
            }

            // Stores the given text in desc_ and turns null into an empty string, so setDesc(null)
            // leaves desc_ as "".
            fun setDesc(description: String?){
                this.desc_ =description ?:""
            }


            // Adds brand_more over the TagBaseBean nested in ListBean.
            class TagBaseBean :Serializable{
                var area: String? = ""
                var brand: String? = ""
                var brand_more: String? = ""
                var fashion: String? = ""
                var season: String? = ""
                var style: String? = ""
            }

            class ColorGroupBean:Serializable{
                var code: String? = ""
                var color_rgb: String? = ""
                var color_rgbhex: String? = ""
                var color_rgbstr: String? = ""
                var hue: String? = ""
                var id: String? = ""
                var name: String? = ""
                var name_en: String? = ""
                var name_zh: String? = ""
                /**
                 * A non-null Float starting at 0F, unlike the nullable string fields beside it.
                 */
                var ratio:Float = 0F
                var type: String? = ""
            }

            class IsRightBean :Serializable{
                var isRightB= false
                var isRightD= false
                var isRightS= false
            }
            class DownLoadUrlBean :Serializable{
                var jpg:String = ""
                var pdf= ""
                var zip= ""
            }

            // Carries channel, which the AttrTagBean of ListBean lacks; is_click starts as true.
            class AttrTagBean:Serializable{
                var channel:String? =""
                var name:String? =""
                var pid:String? =""
                var tag_id:String? =""
                var tag_str:String? =""
                var tag_str_zh:String? =""
                var is_click:Boolean = true
            }
        }


        class ListBean : Serializable {
            /**
             * Declared val, so Kotlin code cannot reassign it, and a constructed instance holds an
             * empty string here.
             */
            val channel: String? = ""
            var description: String? = ""
            var id: String? = ""
            var tag_base: TagBaseBean = TagBaseBean()
            var temp_type:String?= ""
            var title:String? = ""
            var type:String? = ""
            var attr_tag:ArrayList<AttrTagBean> = arrayListOf()

            class AttrTagBean:Serializable{
                // Inferred as Boolean and starting true, like is_click in the picture-side
                // AttrTagBean.
                var is_click = true
                var name: String? = ""
                var pid: String? = ""
                var tag_id: String? = ""
                var tag_str: String? = ""
                var tag_str_zh: String? = ""
            }

            class TagBaseBean :Serializable{
                var area: String? = ""
                var brand: String? = ""
                var fashion: String? = ""
                var season: String? = ""
                var style: String? = ""
            }
        }
    }
}
