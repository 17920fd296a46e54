/*
 * Callback for the camera permission request. When allow is true, it checks the camera permission
 * again. If the permission is held, it opens CameraActivityNew; if not, it opens this app's system
 * details settings page. When allow is false, nothing happens.
 */
package com.talravel.app.android._view.home

import android.content.Intent
import android.net.Uri

import com.talravel.app.android._av7._view.info7_2.search.CameraActivityNew
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.interf.PermissionListener
import com.yanzhenjie.permission.AndPermission

internal class FindPageFragmentNew737SetDataList31(private val outer: FindPageFragmentNew737SetDataList3) : PermissionListener {

    override fun onPermissionAllow(allow: Boolean) {
        if (allow) {
            // The grant is checked again rather than relying on allow alone. A permission that is
            // still missing leads to the settings page instead of another prompt.
            if (AndPermission.hasPermissions(outer.fragment.mContext, "android.permission.CAMERA")) {
                val intent = Intent(outer.fragment.getKtContext(), CameraActivityNew::class.java)
                outer.fragment.startActivity(intent)
            } else {//未授权则跳转系统设置
                val intent5 = Intent()
                intent5.action = "android.settings.APPLICATION_DETAILS_SETTINGS" //设置APP详情
                intent5.data = Uri.fromParts("package",
                        AppManager.getInstance().packageName,
                        null)
                outer.fragment.startActivity(intent5)
            }
        }
    }
}
