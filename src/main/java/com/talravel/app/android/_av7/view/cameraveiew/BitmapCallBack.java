/*
 * Declares the callback that receives the raw bytes of a captured photo.
 */
package com.talravel.app.android._av7.view.cameraveiew;

public interface BitmapCallBack {
    /**
     * 拍摄的照片回调函数
     */
    public void backByte(byte[] data);
}
