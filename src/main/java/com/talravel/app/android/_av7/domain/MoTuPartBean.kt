/*
 * Carries a part's id, background image, center point and a type code defaulting to 1.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

class MoTuPartBean : BaseResponse() {

    var type: Int = 1//1:只保存素材   2：保存到PPT页
    var id: String? = ""
    var bg_img: String? = ""
    var centerX: Int = 0
    var centerY: Int = 0

}
