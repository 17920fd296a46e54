/*
 * Holds the focus-keyword response: one keyword setting plus a list of subscriptions. Every
 * property starts as an empty string, false or an empty list. Most are declared nullable, so a
 * parser can still write null into them.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

class FocusKeyWordsBean : BaseResponse(){
    var result:ResultBean = ResultBean()
    class ResultBean : Serializable{
        var key_word:KeyWordsBean = KeyWordsBean()
        var subscribe:ArrayList<Subscribean> = arrayListOf()
        var is_power:String? = ""
        var is_try:String? = ""
        class Subscribean : Serializable{
            var name:String? = ""
            /**
             * Being a Boolean?, this needs a null check or an elvis default before it is used as a
             * condition.
             */
            var is_new:Boolean? = false
            var id:String? = ""
            var key_type:Int = 0
            var type:String? = ""
            var keyWord:String? = ""
            var column_id:String? = ""
            var channel_id:String? = ""
            var count:String? = ""
            /**
             * Starts empty and is non-null, so it can be iterated without a check.
             */
            var att_ids:ArrayList<String> = arrayListOf()

        }
        class KeyWordsBean : Serializable{
            var show_keyword:Boolean? = false
            var name:String? = ""
        }
    }
}
