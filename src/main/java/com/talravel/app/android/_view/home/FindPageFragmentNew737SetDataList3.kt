/*
 * Click handler for the find page's camera button. A logged-in user who already holds camera
 * permission goes straight to CameraActivityNew. A logged-in user without it gets a permission
 * request, whose answer FindPageFragmentNew737SetDataList31 handles. A user who is not logged in
 * gets the login dialog instead.
 */
package com.talravel.app.android._view.home

import android.content.Intent
import android.view.View

import com.talravel.app.android._av7._view.info7_2.search.CameraActivityNew
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.utils.CheckPowerUtils
import com.yanzhenjie.permission.AndPermission

internal class FindPageFragmentNew737SetDataList3(val fragment: FindPageFragmentNew737) : View.OnClickListener {


    override fun onClick(view: View) {
        val userInfo = AppManager.getInstance().userInfo
        //如果已经登录则允许使用相机
        if (userInfo.isLogin) {
            if (AndPermission.hasPermissions(fragment.mContext, "android.permission.CAMERA")) {
                val intent = Intent(fragment.getKtContext(), CameraActivityNew::class.java)
                fragment.startActivity(intent)
            } else {
                // Passing this handler lets the callback reach the fragment again after the user
                // answers.
                CheckPowerUtils.checkPermission(fragment.getKtContext(),
                        "android.permission.CAMERA", "\u76f8\u673a\u6743\u9650", FindPageFragmentNew737SetDataList31(this))
            }
        } else { //未登录则弹出登录框
            CheckPowerUtils.showCheckLoginDialog(fragment.getKtContext())
        }
    }
}
