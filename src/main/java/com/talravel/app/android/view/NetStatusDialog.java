/*
 * Wraps a centred, undimmed dialog that tells the user about a network problem on the current
 * page. The dialog is built once in the constructor and can be shown or dismissed later. dismiss
 * discards the dialog, so after it neither show method displays anything again and a new instance
 * is needed. The two constructors differ only in whether the back key may cancel it.
 */
package com.talravel.app.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talravel.app.android.R;

/**
 * Description :  用于原页面网络异常时的提醒
 */

public class NetStatusDialog {

    /**
     * The dialog is built before the context field is stored; creation uses only the argument.
     */
    public NetStatusDialog(Context context) {
        createLoadingDialog(context);
        this.mContext = context;
    }

    public NetStatusDialog(Context context, boolean cancelable) {
        createLoadingDialog(context, cancelable);
        this.mContext = context;
    }

    private Dialog mDialog;
    private Context mContext;
    private TextView mProgressDesc;

    private Animatable mAnimatable;

    public void show() {
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }


    public void show(String desc) {
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Clears the dialog reference after dismissing, which makes this instance unusable for another
     * show.
     */
    public void dismiss() {
        if (null != mDialog && mDialog.isShowing()) {
            if (null != mProgressDesc) {
                mProgressDesc.setVisibility(View.GONE);
                mProgressDesc.setText("");
            }
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void createLoadingDialog(Context context) {
        mDialog = new Dialog(context, R.style.MyDialogStyle);
        mDialog.setTitle("");
        mDialog.setContentView(R.layout.v7_dialog_net_status);
        if (null != mAnimatable)
            mAnimatable.start();

        mDialog.setCancelable(true);
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // A dim amount of zero leaves the page behind the dialog undarkened.
        lp.dimAmount = 0.0f;
        mDialog.getWindow().setAttributes(lp);
        // Touches outside never close the dialog; only back-key cancelling depends on the
        // cancelable setting.
        mDialog.setCanceledOnTouchOutside(false);
    }

    private void createLoadingDialog(Context context, boolean cancelable) {
        mDialog = new Dialog(context, R.style.MyDialogStyle);
        mDialog.setTitle("");
        mDialog.setContentView(R.layout.v7_dialog_net_status);
        if (null != mAnimatable)
            mAnimatable.start();

        // With cancelable false, neither the back key nor an outside touch closes the dialog; only
        // dismiss does.
        if (cancelable) {
            mDialog.setCancelable(true);
        } else {
            mDialog.setCancelable(false);
        }
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        mDialog.getWindow().setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(false);
    }


}
