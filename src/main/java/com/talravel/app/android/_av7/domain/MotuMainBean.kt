/*
 * Models a response holding a count and a list of items; each item carries image data, an isRight
 * flag object and a list of parts, and each part in turn holds layers of background and front
 * images.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class MotuMainBean : BaseResponse() {

    var result = ResultBean()

    class ResultBean:Serializable{


        var count: Int? = 0
        var list = ArrayList<ListBean>()


        class ListBean:Serializable{
            var channle: String? = ""
            var id: String? = ""
            var img: String? = ""
            var order: String? = ""
            var height: Int= 0
            var is_collect: String? = ""
            // width is nullable while height is not, so readers must null-check width before use.
            var width: Int? = 0
            // Uses the IsRightBean nested in InfomationImageListBean rather than the one declared
            // below, so edits to the local IsRightBean do not change this field.
            var isRight = InfomationImageListBean.ResultBean.ListBean.IsRightBean()
            var list = ArrayList<ListPartBean>()

            class ListPartBean:Serializable{

                var bg: String? = ""
                var centerX: Int? = 0
                var centerY: Int? = 0
                var id: String? = ""
                var name: String? = ""
                var type: Int = 0//0是主PPT，1是PPT模板中母版(生成PPT传给后台),3-生成思维导图时候需要传给后台，接口和生成PPT一致
                var all_type: Int = 0 //1-全文字类型 2-文字多个图片多个
                var parentId: String? = ""//这个parentId是生成思维导图时候需要传给后台，接口和生成PPT一致
                var layers =ArrayList<LayersBean>()

                class LayersBean:Serializable{

                    var bg_img: String? = ""
                    var front_img: String? = ""
                }
            }
            class IsRightBean:Serializable{

                var isRightB = false
                var isRightD = false
                var isRightS = false
                var vipType: String? = ""
            }
        }




    }

}
