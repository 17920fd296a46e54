/*
 * Login response model. Its result holds user info with VIP, install, PC-right and purchase flags,
 * plus per-channel authorization strings. Alongside that are two channel columns typed as Any.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginBeanV7 : BaseResponse() {

    var result: ResultBean = ResultBean()

    class ResultBean : Serializable {

        var userInfo: UserInfoBean = UserInfoBean()//用于判断 isvip
        var auth_channel_column: Any? = null
        var a_channel_column_auth_app: Any? = null

        class UserInfoBean : Serializable {
            var is_vip: Boolean = false
            /**
             * is_app_ins is the only flag here that defaults to true.
             */
            var is_app_ins: Boolean = true
            var isPcRight: Boolean = false//PC的权限
            var is_buy_vip: Boolean = false
            var app_ins_try: Boolean = false
            var channel_auth_type: ChannelTypeBean = ChannelTypeBean()//频道鉴权  男女儿童频道

            class ChannelTypeBean : Serializable {
                // Gson fills these properties from JSON keys that are numbers rather than the
                // property names.
                @SerializedName("20840")
                var man_channel: String = ""
                @SerializedName("20850")
                var women_channel: String = ""
                @SerializedName("20860")
                var kids_channel: String = ""

                // Joins the three channel values with runs of spaces and adds trailing spaces.
                override fun toString(): String {
                    return "$man_channel  $women_channel  $kids_channel   "
                }


            }
        }


    }
}
