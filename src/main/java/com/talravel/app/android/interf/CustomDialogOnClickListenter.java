package com.talravel.app.android.interf;

public interface CustomDialogOnClickListenter {
    void onConfirm();
    void onCancel();
}
