/*
 * Handles the reply to a show-type save request. On success it writes the given showType into the
 * stored user info and saves it again. Network and server errors are ignored, so the local value
 * stays unchanged when the save fails.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.UserInfo
import com.talravel.app.android.interf.StringCallBackListener

/**
 *
 * 显示方式保存成功后更新本地用户信息，不再提示什么
 *
 **/
class ShowTypeSaveListener(private val showType: String): StringCallBackListener<BaseResponse> {

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // The response body and json are not read. Any success simply overwrites show_type.
        val userInfo: UserInfo = AppManager.getInstance().userInfo
        userInfo.show_type = showType
        AppManager.getInstance().saveUserInfo(userInfo)

        PrintlnUtils.pringLog("showtype ===${showType}  ${AppManager.getInstance().userInfo.show_type}")
    }

    override fun onNetError(tag: Int, desc: String?) {
    }

    override fun onServerError(tag: Int, desc: String?) {
    }
}
