/*
 * Brand hot-word response holding a list of ResultBean entries with read-only string fields.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

import java.util.ArrayList

/**
 * 品牌 热词bean
 */

class BrandHotWordsBean : BaseResponse() {

    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean {
        val id: String?
        val img: String?
        val name_en: String?
        val name_zh: String?
        val title: String?
        val is_fav: String?

        constructor() {
            name_zh = ""
            name_en = ""
            title = ""
            id = ""
            img = ""
            is_fav = ""
        }
    }
}
