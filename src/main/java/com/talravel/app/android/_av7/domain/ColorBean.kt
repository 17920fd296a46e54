/*
 * Holds one color's hex value, number and name, with equality based on the first two.
 */
package com.talravel.app.android._av7.domain

import android.text.TextUtils

import com.talravel.app.android.base.BaseResponse

/**
 *描述: 色彩分析实体类
 */
class ColorBean : BaseResponse() {
    //色值
    var color_rgb_hex: String? = ""

    var color_rgb_number: String? = ""

    //颜色名称
    var color_rgb_name: String? = ""

    /**
     * A non-ColorBean or null argument returns false through the safe cast; matching hex and
     * number return true, with two nulls counting as equal, and the name is ignored; any other
     * case is left to the superclass equals.
     */
    override fun equals(other: Any?): Boolean {
        val bean = other as? ColorBean ?: return false
        if (TextUtils.equals(bean.color_rgb_hex, this.color_rgb_hex)
            && TextUtils.equals(bean.color_rgb_number, this.color_rgb_number)
        ) {
            return true
        }
        return super.equals(other)
    }
}
