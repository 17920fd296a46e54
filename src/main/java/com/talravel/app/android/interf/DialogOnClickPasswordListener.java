/*
 * Dialog callback whose confirm passes back a string; cancel passes nothing.
 */
package com.talravel.app.android.interf;

public interface DialogOnClickPasswordListener {
    void onConfirm(String mString);
    void onCancel();
}
