/*
 * Holds one left-column filter entry; item_viewType starts at -1 and type at 1.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

class FilterLeftCommonBeanKt : BaseResponse(){
    var is_spceia = 0
    var big_data = "0"
    var key: String = ""
    var name = ""
    var id = ""
    var item_viewType = -1
    var type = 1
}
