/*
 * Permission callback that only shows a short toast saying the permission must be granted.
 */
package com.talravel.app.android._av7.motu

import com.talravel.app.android.utils.ToastUtils
import com.yanzhenjie.permission.Action

object MoTuChoosePhonePermissionAction : Action<List<String>> {
    override fun onAction(permissions: List<String>?) {
        ToastUtils.showShort("需要授予权限才能使用此功能")
    }
}
