/*
 * Dialog callback whose confirm returns a message string; cancel carries nothing.
 */
package com.talravel.app.android.interf;

public interface StachesDialogOnClickListenter {
    void onConfirm(String msg);
    void onCancel();
}
