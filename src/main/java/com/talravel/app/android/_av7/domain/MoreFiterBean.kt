/*
 * Holds a filter entry built either empty or from an id and a name.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

class MoreFiterBean : BaseResponse {

    var name: String? = ""
    var id: String? = ""
    var ai_style_piclist: String = ""//style风格包含的多个缩略图

    constructor() {

    }

    /**
     * id comes first, then name; neither constructor sets ai_style_piclist, so it stays empty.
     */
    constructor(id: String?, name: String?) {
        this.name = name
        this.id = id
    }


}
