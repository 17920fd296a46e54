/*
 * Holds access state for a column and a channel, and treats two instances as equal when both
 * column_id and channel_id match, with two nulls counting as a match.
 */
package com.talravel.app.android._av7.domain

import android.text.TextUtils
import com.talravel.app.android.base.BaseResponse

class V7RightBean : BaseResponse() {
    var column_id: String? = ""
    var is_power: String? = ""
    var is_try: Boolean? = false
    var time: String? = ""
    var channel_id: String? = ""

    override fun toString(): String {
        return "栏目：${channel_id}频道：${column_id}  权限：${is_power}  试用：$is_try  "
    }

    //重写equals
    override fun equals(other: Any?): Boolean {
        try {
            // When other is null or another type, the cast throws and the exception is swallowed.
            // Equality then falls to identity through super.equals, which is false for null.
            val bean = other as V7RightBean
            if (TextUtils.equals(this.column_id, bean.column_id) &&
                    TextUtils.equals(bean.channel_id, this.channel_id)) {
                return true
            }
        } catch (e: Exception) {
        }
        return super.equals(other)
    }
}
