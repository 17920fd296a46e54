/*
 * Single callback reporting whether a permission was granted, as one boolean.
 */
package com.talravel.app.android.interf;

/**
 * 权限
 */
public interface PermissionListener {
    void onPermissionAllow(boolean isAllow);
}
