/*
 * Checks runtime permissions through AndPermission.hasPermissions and never requests them itself.
 * Each check returns true at once when every permission it needs is granted. Otherwise, when
 * showDialog is true, it shows a prompt whose confirm button opens this app's system details
 * settings through the given activity with request code 100. In both cases it then returns false.
 * The result reflects only the state at call time, so a caller learns of a grant made in settings
 * only by checking again, for example from onActivityResult.
 */
package com.talravel.app.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talravel.app.android.interf.DialogOnClickListener;
import com.yanzhenjie.permission.AndPermission;

/**
 * 权限获取工具类
 */
public class AndPermissionUtils {

    /**
     * 获得摄像头权限
     * @param context
     */
    public boolean checkCameraPermission(final Context context, Boolean showDialog,
                                         final Activity activity){
        // This is an instance method, unlike the two static checks below, so callers need an
        // AndPermissionUtils object to use it.
        String permission = Manifest.permission.CAMERA;
        if (checkPermission(permission,context)){
            return true;
        }else {
            if (showDialog){
                // Uses DialogUtils' ForDeviceId variant with a trailing true; confirm opens this
                // package's app-details screen and cancel does nothing.
                DialogUtils.showDialogCanSetOptionsForDeviceId(context, "授权提示",
                        "请授予APP使用手机相机权限;该权限用于对Vistara图片下在，不涉及其他用户隐私，请放心！",
                        false, false,"", "取消", "去授权", new DialogOnClickListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                // The activity receives the settings result in onActivityResult
                                // under request code 100; by then this method has already returned
                                // false.
                                activity.startActivityForResult(intent,100);
                            }
                            @Override
                            public void onCancel() {

                            }
                        },true);
            }
            // Reached whether or not the prompt was shown.
            return false;
        }
    }

    /**
     * Logs only on a grant; a missing permission returns false without logging.
     */
    private static boolean checkPermission(String permission, Context context) {
        if (AndPermission.hasPermissions(context,permission)){
            LogUtils.e("----------------已授予"+permission+"权限-----------------");
            return true;
        }
        return false;
    }

    /**
     * 获取摄像头，写存储，读存储权限
     */
    public static boolean checkStorgeAndCaneraPermission(final Context context, Boolean showDialog,
                                                         final Activity activity){
        boolean isStoragePermission = AndPermission.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isStorageReadPermission = AndPermission.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean isCameraPermission = AndPermission.hasPermissions(context, Manifest.permission.CAMERA);

        // All three permissions must be granted: for example, camera granted but read storage
        // missing still returns false and may show the prompt.
        if (isStoragePermission && isStorageReadPermission && isCameraPermission){
            return true;
        }
        if (showDialog){
            DialogUtils.showDialogCanSetOptions(context, "授权提示",
                    "拍照和上传图片需要用到相机和存储卡读写权限，是否立即授权",
                    false, false,"", "取消", "去授权", new DialogOnClickListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            activity.startActivityForResult(intent,100);
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
        }
        return false;
    }

    /**
     * 获取SD卡读写权限
     */

    public static boolean checkStorgePermission(final Context context,Boolean showDialog,
                                                final Activity activity){

        boolean isStoragePermission = AndPermission.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isStorageReadPermission = AndPermission.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Both read and write storage are required; camera is not checked here.
        if (isStoragePermission && isStorageReadPermission){
            return true;
        }
        if (showDialog){
            DialogUtils.showDialogCanSetOptions(context, "授权提示",
                    "需要用存储卡读写权限，是否立即授权",
                    false, false,"", "取消", "去授权", new DialogOnClickListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            activity.startActivityForResult(intent,100);
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
        }
        return false;
    }
}
