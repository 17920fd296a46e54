/*
 * Wraps a Dialog that shows an animated loading image from an app resource and an optional
 * message, with no background dimming and no cancel on outside touch. Both constructors build the
 * dialog straight away. show and show(String) open it only when it is not already showing. dismiss
 * hides it, clears the message and drops the Dialog, so a dismissed instance shows nothing
 * afterwards; a new LoadingDialog is needed.
 */
package com.talravel.app.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

//封装弹出的等待框
public class LoadingDialog {
    /**
     * Null after dismiss, or when the one-argument constructor got a null context; every public
     * method checks it first.
     */
    private Dialog mDialog;
    private Context mContext;
    private Animatable mAnimatable;
    private TextView mProgressDesc;
    public LoadingDialog(Context context) {
        createLoadingDialog(context);
        this.mContext = context;
    }

    /**
     * Whether the back key cancels follows cancleable; touches outside the dialog never cancel it.
     */
    public LoadingDialog(Context context, boolean cancleable) {
        createLoadingDialog(context,cancleable);
        this.mContext = context;
    }

    /**
     * 显示对话框
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    /**
     * 显示对话框带加载文字描述
     *
     * @param content 加载文字描述
     */
    public void show(String content) {
        // The message is applied only when the dialog is about to open, so calling this while it
        // is already showing leaves the text unchanged. A null content throws in trim, the
        // exception is swallowed, and the dialog still opens.
        if (mDialog != null && !mDialog.isShowing()) {
            try {
                mProgressDesc.setText(content.trim());
                mProgressDesc.setTextColor(Color.parseColor("#666666"));
                mProgressDesc.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
            mDialog.show();
        }
    }

    /**
     * 撤销对话框
     */
    public void dismiss() {
        // Clears the message before hiding the dialog, then drops the Dialog reference.
        if (mDialog != null && mDialog.isShowing()) {
            mProgressDesc.setVisibility(View.GONE);
            mProgressDesc.setText("");
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void createLoadingDialog(Context context) {
        if (context == null) {
            return;
        }
        mDialog = new Dialog(context, R.style.Custom_Progress);
        mDialog.setTitle("");
        mDialog.setContentView(R.layout.loading_dialog);
        mProgressDesc = (TextView) mDialog.findViewById(R.id.message);
        loadGifPicInApp((SimpleDraweeView) mDialog.findViewById(R.id.logo_image), R.mipmap.page_loading_pic);
        if (mAnimatable != null) {
            mAnimatable.start();
        }
        mDialog.setCancelable(true);
        // The gravity is written into the window's attribute object, and lp is that same object
        // fetched again, so setAttributes applies both the centering and the zero dim amount.
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        mDialog.getWindow().setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(false);
    }



    private void createLoadingDialog(Context context, boolean cancelable) {;
        mDialog = new Dialog(context, R.style.Custom_Progress);
        mDialog.setTitle("");
        mDialog.setContentView(R.layout.loading_dialog);
        mProgressDesc = (TextView) mDialog.findViewById(R.id.message);
        loadGifPicInApp((SimpleDraweeView) mDialog.findViewById(R.id.logo_image), R.mipmap.page_loading_pic);
        if (mAnimatable != null) {
            mAnimatable.start();
        }
        if(cancelable) {
            mDialog.setCancelable(true);
        }else {
            mDialog.setCancelable(false);
        }
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        mDialog.getWindow().setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 加载应用内 gif 图片
     */
    private void loadGifPicInApp(@NonNull SimpleDraweeView simpleDraweeView, @NonNull int id) {
        // Builds a res: URI whose path is the numeric resource id, which Fresco loads as a local
        // resource; auto-play starts the animation once the image has loaded.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(id))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mAnimatable = controller.getAnimatable();
        simpleDraweeView.setController(controller);
    }
}
