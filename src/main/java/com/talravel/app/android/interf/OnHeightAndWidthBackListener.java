/*
 * Reports an image's width, then its height, in that argument order.
 */
package com.talravel.app.android.interf;

/**
 * 图片的具体高度 回调
 */
public interface OnHeightAndWidthBackListener {

    void onHeigthAndWidthBack(int width, int height);
}
