/*
 * Confirm handler for a dialog in InfomationFragmentV7 that dials a fixed number with ACTION_CALL.
 * The first attempt starts the call directly. If startActivity throws, as Android does for
 * ACTION_CALL without the CALL_PHONE permission, a second dialog explains the problem. Confirming
 * that dialog places the call if the permission is held by then; otherwise it requests the
 * permission through CheckPowerUtils and finishes in that callback. Cancelling either dialog does
 * nothing.
 */
package com.talravel.app.android._av7._view.info

import android.Manifest
import android.content.Intent
import android.net.Uri

import com.talravel.app.android.interf.CustomDialogOnClickListenter
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.PermissionListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DialogUtils
import com.yanzhenjie.permission.AndPermission

class ToBuyOrLoginListener(private val fragment: InfomationFragmentV7) : CustomDialogOnClickListenter {
    override fun onConfirm() {
        //回调直接执行拨打电话的操作
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_CALL
            intent.data = Uri.parse("tel:" + "0000-00000000")
            fragment.startActivity(intent)
        } catch (e: Exception) {
            DialogUtils.showDialog(fragment.getActivity(), null, "拨打电话权限已被禁止，请在应用设置中打开相关权限。", true, true, object : DialogOnClickListener {
                override fun onConfirm() {
                    // The permission is checked again because it may have been granted after the
                    // first attempt failed, for example from the system settings.
                    if (AndPermission.hasPermissions(fragment. activity, Manifest.permission.CALL_PHONE)) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_CALL
                        intent.data = Uri.parse("tel:" + "0000-00000000")
                        fragment.startActivity(intent)
                    } else {
                        //申请权限
                        CheckPowerUtils.checkPermission(fragment. activity, Manifest.permission.CALL_PHONE, "电话权限", object : PermissionListener {
                            override fun onPermissionAllow(isAllow: Boolean) {
                                // The call is placed only when the permission is now held; a
                                // "去授权" without it opens the app's settings page. A refusal
                                // does nothing more.
                                if (isAllow && AndPermission.hasPermissions(fragment. activity, Manifest.permission.CALL_PHONE)) {
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_CALL
                                    intent.data = Uri.parse("tel:" + "0000-00000000")
                                    fragment.startActivity(intent)
                                } else if (isAllow) {
                                    CheckPowerUtils.openAppSettings(fragment.activity)
                                }
                            }
                        })
                    }
                }

                override fun onCancel() {

                }
            })
        }

    }

    override fun onCancel() {

    }
}
