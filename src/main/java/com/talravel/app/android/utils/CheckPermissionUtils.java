package com.talravel.app.android.utils;

/**
 * 权限检测工具
 */
public class CheckPermissionUtils {
}
