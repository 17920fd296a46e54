/*
 * Shows a contact screen with one tappable row that opens a confirmation dialog and, on confirm,
 * places a phone call to a number fixed in the code. createLayout names the layout. initView binds
 * the title and the row, then calls initListener to attach the click handling. If starting the
 * call throws, for example when the call permission is refused, a second dialog offers to open
 * this app's page in the system settings.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.DialogUtils;

/**
 * 功能描述：联系我们 <br>
 */
public class ContactUsActivity extends BaseActivity {

    protected TextView mTitle;
    private RelativeLayout mCall;

    @Override
    protected int createLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("联系我们");
        // mBottomLine is inherited from BaseActivity; this screen makes it visible.
        mBottomLine.setVisibility(View.VISIBLE);
        mCall = (RelativeLayout) findViewById(R.id.call);
        initListener();
    }

    protected void initListener() {
        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before its window is configured. The size, background and
                // custom content view are applied after show() because an AlertDialog installs its
                // own layout when first shown, which would replace a content view set earlier. The
                // buttons are looked up from the window, so those lookups only work after
                // setContentView.
                final AlertDialog mAlertDialog = new AlertDialog.Builder(ContactUsActivity.this).create();
                mAlertDialog.show();
                // Tapping outside the dialog does not close it; it stays open until one of its
                // buttons is used.
                mAlertDialog.setCanceledOnTouchOutside(false);
                Window mWindow = mAlertDialog.getWindow();
                // The width is 300 dp converted to pixels for the current screen density; the
                // height wraps the dialog content.
                mWindow.setLayout(DensityUtils.dp2px(ContactUsActivity.this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
                mWindow.setBackgroundDrawableResource(R.color.transparent);
                mWindow.setContentView(R.layout.call_phone_dialog);
                TextView cancel = (TextView) mWindow.findViewById(R.id.custom_dialog_cancle);
                TextView confirm = (TextView) mWindow.findViewById(R.id.custom_dialog_confirm);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, so it is gone whether the call starts or
                        // the permission dialog appears.
                        mAlertDialog.dismiss();
                        try {
                            Intent intent = new Intent();
                            // ACTION_CALL dials straight away and needs the call permission; if
                            // that is denied, startActivity throws and the catch below handles it.
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + "4000000000"));
                            startActivity(intent);
                        } catch (Exception e) {
                            DialogUtils.showDialog(ContactUsActivity.this, null, "拨打电话权限已被禁止，请在应用设置中打开相关权限。", true, true, new CustomDialogOnClickListenter() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    // Opens this package's details page in the system settings,
                                    // where the user can grant the permission; the result is
                                    // requested under code 100.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 100);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
