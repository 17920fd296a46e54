package com.talravel.app.android.interf;

public interface CustomDialogOnClickListenter {
    /** The buttons; by default handed on to the old screens' (ui/**) names for them below. */
    default void onConfirm() { onClickConfirmBtn(); }
    default void onCancel() { onClickCancelBtn(); }

    default void onClickConfirmBtn() {}
    default void onClickCancelBtn() {}
}
