/*
 * Two-button dialog callback; neither confirm nor cancel takes an argument.
 */
package com.talravel.app.android.interf;

public interface DialogOnClickListener {
    void onConfirm();
    void onCancel();
}
