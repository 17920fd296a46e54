/*
 * Describes a request: module defaults to "app", no_cache is read from AppConfig.REQ_CACHE when
 * each instance is created, and params carries the arguments.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager

class ReqParamsR {
    var module = "app"
    var controller: String? = null
    var func: String? = null
    var params: Params? = null
    var no_cache = AppConfig.REQ_CACHE

    class Params {
        var attr: String? = null
        var page_size: String? = null
        var p: String? = null
        var name: String? = null
        var column: String? = null
        var channel: String? = null
        /**
         * code_info starts as an empty string, unlike the null defaults around it.
         */
        var code_info: String? = ""
        var key_words: String? = null
        var attr_list_pid: String? = null
        var data_type: String? = null
        var attr_jun: AttrBean = AttrBean()
        var platform: String = "android"
        var version: String? = null
        var title: String? = null

        class AttrBean {
            // accessors are compiled as is_follow() / set_follow()
            var is_follow: String = ""
            /**
             * Both platform maps stay null until assigned.
             */
            var ios: HashMap<String, ArrayList<LinkedHashMap<String, String>>>? = null
            var android: HashMap<String, String>? = null
        }

        /**
         * This runs after the initializers above it, so it replaces version's null with the
         * current user's appVersion; moved above version's declaration, it would be overwritten by
         * null.
         */
        init {
            version = AppManager.getInstance().userInfo.appVersion
        }
    }
}
