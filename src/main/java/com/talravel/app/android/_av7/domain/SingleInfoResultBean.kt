/*
 * Wraps a single InfomationImageListBean.ResultBean.ListBean as the result, which starts as an
 * empty instance.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

class SingleInfoResultBean : BaseResponse() {
    var result:InfomationImageListBean.ResultBean.ListBean = InfomationImageListBean.ResultBean.ListBean()
}
