/*
 * Shows a contact screen whose call row opens a custom confirmation dialog. Confirming tries to
 * place a phone call at once with ACTION_CALL. If starting the call throws, a second dialog
 * explains the permission and can open this app's page in system settings. The first dialog is
 * built on its window after it is shown, and it can only be closed through its own buttons or the
 * back key.
 */
package com.talravel.app.android.ui.user.setting;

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

public class ContactUsActivity extends BaseActivity {

    protected TextView mTitle;
    @Override
    protected int createLayout() {
        return R.layout.activity_contact_us;
    }

    private RelativeLayout mCall;
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("联系我们");
        // mBottomLine is inherited from BaseActivity and is made visible only on this screen.
        mBottomLine.setVisibility(View.VISIBLE);
        mCall = (RelativeLayout) findViewById(R.id.call);
        initListener();
    }

    protected void initListener() {
        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    final AlertDialog mAlertDialog = new AlertDialog.Builder(ContactUsActivity.this).create();
                    // show() must come before the window calls, because AlertDialog installs its
                    // own layout the first time it is shown, and that layout would replace a
                    // content view set earlier.
                    mAlertDialog.show();
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    Window mWindow = mAlertDialog.getWindow();
                    // The width is fixed at 300 dp converted to pixels, for example 900 px at
                    // density 3, and the height wraps the content. The transparent background
                    // removes the default dialog frame.
                    mWindow.setLayout(DensityUtils.dp2px(ContactUsActivity.this, 300),ViewGroup.LayoutParams.WRAP_CONTENT);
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
                            // The dialog is dismissed first so it does not stay open behind the
                            // call screen or the permission dialog.
                            mAlertDialog.dismiss();
                            try{
                                Intent intent = new Intent();
                                // ACTION_CALL dials without asking the user and needs the
                                // CALL_PHONE permission. The broad catch covers the
                                // SecurityException that startActivity throws when the permission
                                // is missing, and also the case where no app handles the intent.
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:"+"4000000000"));
                                startActivity(intent);
                            }catch (Exception e){
                                DialogUtils.showDialog(ContactUsActivity.this, null, "权限已被禁止，请在应用设置中打开相关权限。该权限主要用于为Nordbay尊贵用户进行授权操作，不会涉及和泄露用户任何隐私，请放心！", true, true, new CustomDialogOnClickListenter() {
                                    @Override
                                    public void onClickCancelBtn() {

                                    }

                                    @Override
                                    public void onClickConfirmBtn() {
                                        // Opens the system details page for this package through a
                                        // "package:" URI and passes request code 100 to
                                        // startActivityForResult.
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
