/*
 * Builds and shows the app's modal prompts: confirm/cancel questions, text-entry prompts for a
 * title or a password, information notices, and one full-screen popup of colour data. Every dialog
 * follows the same order: create an AlertDialog, show it, then replace its window content with a
 * layout and look up views by ids that the layouts share (title, custom_dialog_desc, two_options,
 * custom_dialog_cancle, custom_dialog_confirm, confirm_only_one_options). The oneOption flag
 * chooses between a two-button row and a single confirm button. Each button handler dismisses the
 * dialog first and then calls the caller's listener. No state is kept between calls; each call
 * builds its own dialog and closures.
 */
package com.talravel.app.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.DialogOnClickPasswordListener;
import com.talravel.app.android.interf.StachesDialogOnClickListenter;
import com.talravel.app.android.view.DownColorBordView;

import java.util.List;

/**
 * Stateless holder of static factory methods; nothing is cached, so two calls in a row stack two
 * independent dialogs.
 */
public class DialogUtils {
    /**
     * The old screens' (ui/) form of showDialog: the same dialog, answering a CustomDialogOnClickListenter.
     */
    public static void showDialog(Context mContext, String titleStr, String descStr, boolean oneOption, boolean isCancle
            , final CustomDialogOnClickListenter listener) {
        // Adapts the older listener type to DialogOnClickListener by forwarding each callback
        // unchanged, so both listener types share one implementation of the layout and wiring.
        showDialog(mContext, titleStr, descStr, oneOption, isCancle, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /**
     * Asks before a picture is saved: two buttons, confirm and cancel.
     */
    public static void showSaveImageDialog(Context mContext, String titleStr, String descStr, boolean isCancle
            , final CustomDialogOnClickListenter listener) {
        // oneOption is fixed to false here, so the save prompt always shows the cancel/confirm
        // pair and never the single button.
        showDialog(mContext, titleStr, descStr, false, isCancle, listener);
    }

    /**
     * Base confirm dialog: optional title, a description with a fixed default, and either the
     * two-button row or the single confirm button, chosen by oneOption. Both confirm buttons
     * report onConfirm. isCancle controls only the back key; a touch outside never closes it, so
     * without back-key cancelling the buttons are the only way out.
     */
    public static void showDialog(Context mContext, String titleStr, String descStr, boolean oneOption, boolean isCancle
            , final DialogOnClickListener listener) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        // show() must come before the window calls below: AlertDialog installs its own content
        // when first shown, so a layout set earlier would be replaced.
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Back-key cancelling attaches no listener, so a dialog closed this way calls neither
        // onConfirm nor onCancel.
        mAlertDialog.setCancelable(isCancle);
        Window window = mAlertDialog.getWindow();
        // Width is fixed at SizeUtils.dp2px(300) and height wraps the layout; the transparent
        // window background on the next line leaves only the layout's own drawing visible.
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);
        // An empty or null title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(titleStr)) {
            mDialogTitle.setText(titleStr);
        }
        // TextUtils.isEmpty treats null and "" alike, so both get the fixed default prompt instead
        // of a blank body.
        if (TextUtils.isEmpty(descStr)) {
            mDialogDesc.setText("确定进行此操作");
        } else {
            mDialogDesc.setText(descStr);
        }
        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);
        // Exactly one of the two button groups is visible; the hidden group keeps its click
        // handlers, but they cannot fire while it is GONE.
        if (oneOption) {
            twoOptions.setVisibility(View.GONE);
            onlyOneOptions.setVisibility(View.VISIBLE);
        } else {
            twoOptions.setVisibility(View.VISIBLE);
            onlyOneOptions.setVisibility(View.GONE);
        }
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // dialog does not stack it on this one.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
        // The single button reports onConfirm, the same as the positive button of the pair, so
        // listeners cannot tell which layout was used.
        onlyOneOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
    }

    /**
     * Same flow as showDialog but with the custom_dialog_no_title layout; the title view is
     * hidden, so titleStr never shows even when it is set.
     */
    public static void showDialogNoTitle(Context mContext, String titleStr, String descStr, boolean oneOption, boolean isCancle
            , final DialogOnClickListener listener) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(isCancle);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog_no_title);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);
        mDialogTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(titleStr)) {
            mDialogTitle.setText(titleStr);
        }
        if (TextUtils.isEmpty(descStr)) {
            mDialogDesc.setText("确定进行此操作");
        } else {
            mDialogDesc.setText(descStr);
        }
        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);
        if (oneOption) {
            twoOptions.setVisibility(View.GONE);
            onlyOneOptions.setVisibility(View.VISIBLE);
        } else {
            twoOptions.setVisibility(View.VISIBLE);
            onlyOneOptions.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
        onlyOneOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
    }

    /**
     * showDialog with caller-chosen button labels and a smaller title for long text.
     * confirmOnlyStr applies only in single-button mode, and negativeStr and positiveStr apply
     * only in two-button mode.
     */
    public static void showDialogCanSetOptions(Context mContext, String titleStr, String descStr, boolean oneOption,
                                               boolean isCancle, String confirmOnlyStr, String negativeStr, String positiveStr, final DialogOnClickListener listener) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(isCancle);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);
        if (!TextUtils.isEmpty(titleStr)) {
            mDialogTitle.setText(titleStr);
            // Titles longer than 10 characters drop to 16sp: a 12-character title is shrunk, while
            // a 10-character title keeps the layout's size.
            if (titleStr.length() > 10) {
                mDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        if (TextUtils.isEmpty(descStr)) {
            mDialogDesc.setText("确定进行此操作");
        } else {
            mDialogDesc.setText(descStr);
        }
        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);
        if (oneOption) {
            twoOptions.setVisibility(View.GONE);
            onlyOneOptions.setVisibility(View.VISIBLE);
            // Empty confirmOnlyStr keeps the layout's own label for the single button.
            if (!TextUtils.isEmpty(confirmOnlyStr)) {
                onlyOneOptions.setText(confirmOnlyStr);
            }
        } else {
            twoOptions.setVisibility(View.VISIBLE);
            onlyOneOptions.setVisibility(View.GONE);
            // The two labels are applied only as a pair: with negativeStr empty and positiveStr
            // set, both buttons keep their layout labels.
            if (!TextUtils.isEmpty(negativeStr) && !TextUtils.isEmpty(positiveStr)) {
                negativeButton.setText(negativeStr);
                positiveButton.setText(positiveStr);
                // A positive label that contains the fixed marker text checked here is drawn in
                // the color_ff3c74 resource colour; other labels keep the layout colour.
                if (positiveStr.contains("绑定")) {
                    positiveButton.setTextColor(mContext.getResources().getColor(R.color.color_ff3c74));
                }
            }
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
        onlyOneOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
    }

    /**
     * Same as showDialogCanSetOptions except for the cancel button: with isClose false it reports
     * onCancel but leaves the dialog open, so it can fire again on each tap. The confirm buttons
     * always dismiss.
     */
    public static void showDialogCanSetOptionsForDeviceId(Context mContext, String titleStr, String descStr, boolean oneOption,
                                                          boolean isCancle, String confirmOnlyStr, String negativeStr, String positiveStr, final DialogOnClickListener listener,final boolean isClose) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(isCancle);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);
        if (!TextUtils.isEmpty(titleStr)) {
            mDialogTitle.setText(titleStr);
            if (titleStr.length() > 10) {
                mDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        if (TextUtils.isEmpty(descStr)) {
            mDialogDesc.setText("确定进行此操作");
        } else {
            mDialogDesc.setText(descStr);
        }
        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);
        if (oneOption) {
            twoOptions.setVisibility(View.GONE);
            onlyOneOptions.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(confirmOnlyStr)) {
                onlyOneOptions.setText(confirmOnlyStr);
            }
        } else {
            twoOptions.setVisibility(View.VISIBLE);
            onlyOneOptions.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(negativeStr) && !TextUtils.isEmpty(positiveStr)) {
                negativeButton.setText(negativeStr);
                positiveButton.setText(positiveStr);
                if (positiveStr.contains("绑定")) {
                    positiveButton.setTextColor(mContext.getResources().getColor(R.color.color_ff3c74));
                }
            }
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClose is final so the click closure can read it; when false, the caller must
                // close the dialog some other way, for example with the back key if isCancle
                // allowed it.
                if(isClose){
                    mAlertDialog.dismiss();
                }
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
        onlyOneOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
    }

    /**
     * Confirm dialog on the custom_dialog_login_now layout whose positive button label can be
     * replaced by confirmStr. It answers a CustomDialogOnClickListenter directly rather than
     * through the adapter.
     */
    public static void showDialogLoginNow(Context mContext, String titleStr, String descStr, boolean oneOption, boolean isCancle
            , final CustomDialogOnClickListenter listener, String confirmStr) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(isCancle);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog_login_now);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);
        if (!TextUtils.isEmpty(titleStr)) {
            mDialogTitle.setText(titleStr);
        }
        if (TextUtils.isEmpty(descStr)) {
            mDialogDesc.setText("确定进行此操作");
        } else {
            mDialogDesc.setText(descStr);
        }
        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        // confirmStr renames only the positive button of the pair; in single-button mode the
        // visible button keeps its layout label.
        if (!TextUtils.isEmpty(confirmStr)) {
            positiveButton.setText(confirmStr);
        }
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);
        if (oneOption) {
            twoOptions.setVisibility(View.GONE);
            onlyOneOptions.setVisibility(View.VISIBLE);
        } else {
            twoOptions.setVisibility(View.VISIBLE);
            onlyOneOptions.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
        onlyOneOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
    }

    /**
     * Shows colour data in a full-screen PopupWindow rather than a dialog; nothing is shown when
     * the view rejects the data. The view argument is not read.
     */
    public static void showDownLoadViewData(Context context, List<ColorBordDetailBean.ResultBean.ColorGroupBean> colorGroup, View view) {
        DownColorBordView viewById = new DownColorBordView(context);
        // setColorBean reports whether the list could be shown; on false the method returns before
        // any popup is created, so the caller gets no feedback.
        if (!viewById.setColorBean(colorGroup))
            return;
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        PopupWindow window = new PopupWindow(viewById, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The view receives its own popup so that it can act on the window that hosts it.
        viewById.setPopup(window);
        // Focusable lets the popup take key events, such as back, while outside touches are not
        // allowed to close it.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        // A non-null background drawable is set so the popup has a background container for key
        // and touch dispatch; an empty BitmapDrawable draws nothing.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        //设置PopupWindow弹出窗体的显示位置
        window.showAtLocation(viewById, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Text-entry dialog that returns a typed title. The confirm button in the pair passes the
     * trimmed text, while the single confirm button passes "" without reading the field. Cancel
     * reports onCancel.
     */
    public static void showEditStachesTitle(Context mContext, boolean oneOption, boolean isCancle, final StachesDialogOnClickListenter listener) {
        final Dialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(isCancle);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.edit_staches_title_layout);
        // The description id here refers to an EditText, not a TextView; it is final because the
        // confirm closure reads it when the button is tapped.
        final EditText mDialogDesc = (EditText) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);

        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);
        if (oneOption) {
            twoOptions.setVisibility(View.GONE);
            onlyOneOptions.setVisibility(View.VISIBLE);
        } else {
            twoOptions.setVisibility(View.VISIBLE);
            onlyOneOptions.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is trimmed before checking, so "  Trip  " reaches the
                // listener as "Trip", and input made only of spaces counts as empty.
                String content = mDialogDesc.getText().toString().trim();
                LogUtils.e("confirm--->" + content);
                // Empty input shows a toast and returns before dismiss, so the dialog stays open
                // for another try and the listener is not called.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请先输入标题!");
                    return;
                }
                mAlertDialog.dismiss();
                listener.onConfirm(content);
            }
        });
        // This button skips the empty-input check and always delivers an empty string to
        // onConfirm.
        onlyOneOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm("");
            }
        });
        // let the edit field take focus and show the soft keyboard
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Keeps the soft keyboard visible when the dialog window takes focus, so the user can type
        // at once.
        mAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Same title-entry flow as showEditStachesTitle on a different layout, with content offered as
     * the field's hint.
     */
    public static void showEditStachesTitleForShoes(Context mContext, boolean oneOption, boolean isCancle, String content, final StachesDialogOnClickListenter listener) {
        final Dialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(isCancle);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.v7_3_shoes_edit_staches_title_layout);
        final EditText mDialogDesc = (EditText) window.findViewById(R.id.custom_dialog_desc);
        // content becomes only a hint, not text: with the field left untouched, getText() is
        // empty, so confirming is rejected even while the hint is showing.
        if (!TextUtils.isEmpty(content)) {
            mDialogDesc.setHint(content);
        }
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);

        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);
        if (oneOption) {
            twoOptions.setVisibility(View.GONE);
            onlyOneOptions.setVisibility(View.VISIBLE);
        } else {
            twoOptions.setVisibility(View.VISIBLE);
            onlyOneOptions.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local content shadows the method parameter; it holds what the user typed,
                // never the hint passed in.
                String content = mDialogDesc.getText().toString().trim();
                LogUtils.e("confirm--->" + content);
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请先输入标题!");
                    return;
                }
                mAlertDialog.dismiss();
                listener.onConfirm(content);
            }
        });
        onlyOneOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm("");
            }
        });
        // let the edit field take focus and show the soft keyboard
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Information-only dialog showing brandNmae in the description view; it has no listener, and
     * every way of closing it only dismisses it.
     */
    public static void showBrandInfoDialog(Context context, String brandNmae) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        // Unlike the confirm dialogs, both an outside touch and the back key close this one.
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_brand_info);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        mDialogDesc.setText(brandNmae);
        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        // The close button only dismisses; no result is reported to the caller.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Like showDialogLoginNow but on the custom_dialog_change_psw_now layout, with the description
     * parsed as HTML.
     */
    public static void showChangedPswNow(Context mContext, String titleStr, String descStr, boolean oneOption, boolean isCancle
            , final CustomDialogOnClickListenter listener, String confirmStr) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(isCancle);
        final Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog_change_psw_now);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);
        if (!TextUtils.isEmpty(titleStr)) {
            mDialogTitle.setText(titleStr);
        }
        if (TextUtils.isEmpty(descStr)) {
            mDialogDesc.setText("确定进行此操作");
        } else {
            // Html.fromHtml turns markup in descStr into styled text, so tags render rather than
            // appearing as characters; the empty-input default above is plain text.
            mDialogDesc.setText(Html.fromHtml(descStr));
        }
        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        if (!TextUtils.isEmpty(confirmStr)) {
            positiveButton.setText(confirmStr);
        }
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);
        if (oneOption) {
            twoOptions.setVisibility(View.GONE);
            onlyOneOptions.setVisibility(View.VISIBLE);
        } else {
            twoOptions.setVisibility(View.VISIBLE);
            onlyOneOptions.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
        onlyOneOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
    }

    /**
     * Two-button dialog whose body is the given code rendered as HTML; there is no oneOption
     * switch and no title text, so the layout decides what the title shows.
     */
    public static void showCodeDialog(Context mContext, final CustomDialogOnClickListenter listener, String code) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // The back key can close it (calling neither listener method), but an outside touch
        // cannot.
        mAlertDialog.setCancelable(true);
        final Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog_change_code_now);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);
        // Null or empty code falls back to the same default prompt used by the confirm dialogs.
        if (TextUtils.isEmpty(code)) {
            mDialogDesc.setText("确定进行此操作");
        } else {
            mDialogDesc.setText(Html.fromHtml(code));
        }
        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        // Only the two-button pair is wired here; any single-button view the layout may contain
        // has no handler.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
    }

    /**
     * One-button notice that shows message and only closes through its button; the caller gets no
     * callback.
     */
    public static void showPriorityDialog(Context mContext, String message,int type) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);//返回键不消失
        final Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.v7_4_0_confirm_show_sing_picture_layout);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);
        mDialogDesc.setText(message);
        final TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        // type 2 hides the title view; any other value leaves the layout's title visible.
        if(type==2){
            mDialogTitle.setVisibility(View.GONE);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Confirm dialog whose text comes entirely from the custom_dialog_distroy_number layout; no
     * title or description is set here, and no visibility switching takes place.
     */
    public static void showDistroyNumberDialog(Context mContext, final DialogOnClickListener listener) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        // setCancelable is not called, so the dialog keeps the platform default, where the back
        // key cancels without reaching the listener.
        mAlertDialog.setCanceledOnTouchOutside(false);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog_distroy_number);
        TextView mDialogDesc = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView mDialogTitle = (TextView) window.findViewById(R.id.title);

        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        // All three buttons are wired, so which of them can actually be tapped depends only on the
        // visibility set in the layout.
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
        onlyOneOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onConfirm();
            }
        });
    }

    /**
     * Password prompt: confirm passes the trimmed password to onConfirm(String), and cancel
     * reports onCancel. Only the two-button pair is wired.
     */
    public static void showUserPassordDialog(Context mContext, final DialogOnClickPasswordListener listener) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        // let the password field take focus and the input method
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The layout is set after the focus flags are cleared, so the password field is created in
        // a window that can already take input.
        window.setContentView(R.layout.custom_dialog_passord_number);
        final EditText mDialogDesc = (EditText) window.findViewById(R.id.password);

        final LinearLayout twoOptions = (LinearLayout) window.findViewById(R.id.two_options);
        TextView negativeButton = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView positiveButton = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        final TextView onlyOneOptions = (TextView) window.findViewById(R.id.confirm_only_one_options);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a password with leading or trailing spaces reaches the listener
                // without them, and input made only of spaces is treated as empty.
                String content = mDialogDesc.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入登录密码");
                    return;
                }
                mAlertDialog.dismiss();
                // The dialog is dismissed only after a non-empty password is read; an empty entry
                // returns above with a toast and leaves the dialog open.
                listener.onConfirm(content);
            }
        });
    }
}
