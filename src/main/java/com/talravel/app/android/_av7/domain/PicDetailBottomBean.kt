/*
 * Holds a response that extends BaseResponse and adds a nested result with two lists of picture
 * entries, a main list and a subsidiary list, each paired with its own count. Every field starts
 * with a non-null default (empty string, empty ArrayList, false or a new nested object), so a new
 * instance can be read without null checks. ResultBean and all its nested classes implement
 * Serializable.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class PicDetailBottomBean: BaseResponse() {

    var result:ResultBean = ResultBean()

    class ResultBean: Serializable {
        var picture_list:PictureBean = PictureBean()
        var subsidiary_list:SubsidiaryBean = SubsidiaryBean()

        class PictureBean: Serializable{
            var pic_list:ArrayList<PicListBean> = ArrayList()
            // Kept as a String apart from pic_list, so nothing here keeps it equal to
            // pic_list.size.
            var pic_count:String = ""

            class PicListBean: Serializable {
                var id = ""
                var title_picture:String = ""
                var vip_picture:String = ""
                var temp_type:String = ""
                var description:String = ""
                var ref_subject_id:String = ""
                var ref_folder_id:String = ""
                var publish_time:String = ""
                var title:String = ""
                /**
                 * Only main-list entries carry tags; ListBean has no such list.
                 */
                var attr_tag:ArrayList<AttrTagBean> = ArrayList()
                var isFav:Boolean = false
                    /**
                     * Private setter: only code inside PicListBean can change it, unlike the
                     * public isFav in ListBean.
                     */
                    private set
                var isRight:IsRightBean = IsRightBean()
                var type = ""

                class IsRightBean : Serializable {
                    var isRightB:Boolean = false
                    var isRightD:Boolean = false
                    var isRightS:Boolean = false
                }

                class AttrTagBean: Serializable {
                    var name:String = ""
                    var pid:String = ""
                    var tag_id:String = ""
                    var tag_str:String = ""
                    var tag_str_zh:String = ""
                }
            }
        }


        class SubsidiaryBean: Serializable {
            var list:ArrayList<ListBean> = ArrayList()
            var count:String = ""

            class ListBean: Serializable {
                var id = ""
                var title_picture:String = ""

                var title = ""
                var vip_picture:String = ""
                var temp_type:String = ""
                var type:String = ""

                var description:String = ""
                var ref_subject_id:String = ""
                var ref_folder_id:String = ""
                var publish_time:String = ""
                var isFav:Boolean = false
                var isRight:IsRightBean = IsRightBean()

                /**
                 * A separate type from PicListBean.IsRightBean despite the same three flags, so
                 * one cannot be assigned to the other.
                 */
                class IsRightBean : Serializable{
                    var isRightB:Boolean = false
                    var isRightD:Boolean = false
                    var isRightS:Boolean = false
                }
            }
        }
    }

}
