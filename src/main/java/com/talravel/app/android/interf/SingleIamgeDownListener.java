/*
 * Single-image download callback: success gives a path, error carries nothing.
 */
package com.talravel.app.android.interf;

/**
 * 单张图片 下载回调
 */
public interface SingleIamgeDownListener {

    void onSuccess(String path);
    void onError();
}
