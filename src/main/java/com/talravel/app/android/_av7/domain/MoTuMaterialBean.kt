/*
 * Models a response whose result holds a list of items; each item carries a description, picture
 * fields and a nested download object whose jpg field holds one value.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class MoTuMaterialBean : BaseResponse() {

    var result = ResultBean()

    class ResultBean : Serializable{
        var list = ArrayList<ListBean>()

        class ListBean:Serializable{
            var desc: String? = ""
            var id: String? = ""
            var title_picture: String? = ""
            var vip_picture: String? = ""
            var download_url = DownLoadBean()

            class DownLoadBean:Serializable{
                var jpg: String? = ""
            }
        }
    }
}
