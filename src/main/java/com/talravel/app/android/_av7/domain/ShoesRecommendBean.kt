/*
 * Holds a response whose result is a list of recommended items, and treats two items as equal when
 * their pid and tag_id both match.
 */
package com.talravel.app.android._av7.domain

import android.text.TextUtils
import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

/**
 *  AV7版本  -- 鞋圈推荐bean类
 * */
class ShoesRecommendBean : BaseResponse() {
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean : Serializable {
        var cover: String? = ""
        var name: String? = ""
        var pid: String? = ""
        var tag_id: String? = ""
        var tag_str: String? = ""
        //重写equals
        override fun equals(other: Any?): Boolean {
            val bean = other as? ResultBean ?: return false
            // TextUtils.equals counts two nulls as equal, so items with null ids still match. Any
            // other pair falls back to identity through super.equals.
            if (TextUtils.equals(bean.pid, this.pid) &&
                    TextUtils.equals(bean.tag_id, this.tag_id)) {
                return true
            }
            return super.equals(other)
        }
    }
}
