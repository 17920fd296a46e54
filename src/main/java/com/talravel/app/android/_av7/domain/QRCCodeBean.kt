/*
 * Holds a response whose result reuses InfomationImageListBean's list entry type, starting as an
 * empty instance.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

class QRCCodeBean : BaseResponse() {
    var result: InfomationImageListBean.ResultBean.ListBean? = InfomationImageListBean.ResultBean.ListBean()
}
