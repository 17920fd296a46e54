/*
 * Image load callback: success gives width and height, failure an int size.
 */
package com.talravel.app.android.interf;

public interface OnImageAlreadyLoadListener {
    void onImageAlradyLoad(int width,int height);
    void onImageLoadFailure(int size);
}
