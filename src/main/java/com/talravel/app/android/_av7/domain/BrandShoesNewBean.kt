/*
 * Response that groups brand entries into sections. Each ResultBean carries an id, a name, a type
 * defaulting to "0" and a list of ListBean entries. Each entry is a multi-item entity whose view
 * type is fixed at 1.
 */
package com.talravel.app.android._av7.domain

import android.text.TextUtils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talravel.app.android.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

/**
 * 新接口
 */

class BrandShoesNewBean : BaseResponse() {
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean() : Serializable {
        var id: String? = ""
        var name: String? = ""
        var type: String = "0"
        var list: ArrayList<ListBean> = ArrayList()

        class ListBean() : Serializable, MultiItemEntity {

            var id: String? = ""
            var img: String? = ""
            var isFav: String? = ""
            var name_en: String? = ""
            var name_zh: String? = ""
            var ins_website: String? = ""
            var info: String? = ""
            var blogger_id: String? = ""
            var num: Int = 0

            override fun getItemType(): Int {
                return 1
            }

            // Two entries are equal when both name_en and id match, and TextUtils.equals treats
            // two nulls as equal. A list's contains or remove therefore finds an entry with the
            // same id and name_en even if img or num differ.
            override fun equals(other: Any?): Boolean {
                if (other !is ListBean) return false
                return TextUtils.equals(name_en, other.name_en) && TextUtils.equals(other.id, id)
            }
        }
    }
}
