/*
 * Changes the signed-in user's password. The user enters the old password and the new password
 * twice. The commit click trims all three inputs, checks them in order and shows a toast for the
 * first problem it finds. When all checks pass, it builds a UserPwdModifyRequest with the stored
 * phone and app version and hands the body to ModifyPswPresenter. The presenter reports success
 * back through modifyPswSucceed, which shows a toast and closes the screen.
 */
package com.talravel.app.android._view.mine.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.ModifyPswContract;
import com.talravel.app.android._presenter.ModifyPswPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.http.params.UserPwdModifyRequest;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import okhttp3.RequestBody;

public class ModifyPswActivity extends BaseActivity implements ModifyPswContract.View {
    private ModifyPswPresenter mPresenter;

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.old_psw)
    EditText mOldPsw;
    @BindView(R.id.new_psw)
    EditText mNewPsw;
    @BindView(R.id.repeat_psw)
    EditText mRepeatPsw;

    @Override
    protected void initPresenter() {
        mPresenter = new ModifyPswPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_psw;
    }

    @Override
    protected void initView() {
        // Every title bar action closes the screen.
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                finish();
            }
        });
    }

    @Override
    public void modifyPswSucceed() {
        showToast("修改成功");
        finish();
    }

    @OnClick(R.id.commit_psw)
    public void onViewClicked() {
        // All three inputs are trimmed, so spaces at either end are not part of the password that
        // is sent.
        String oldPsw = mOldPsw.getText().toString().trim();
        String newPsw = mNewPsw.getText().toString().trim();
        String repeatPsw = mRepeatPsw.getText().toString().trim();

        if (TextUtils.isEmpty(oldPsw)) {
            showToast(R.string.old_psw_empty_notice);
            return;
        }
        // The old password must also be at least 6 characters, so a 5-character entry is rejected
        // before any request is made.
        if(oldPsw.length()<6){
            showToast(R.string.psw_error_notice);
            return;
        }

        if (TextUtils.isEmpty(newPsw)) {
            showToast(R.string.new_psw_empty_notice);
            return;
        }
        if(newPsw.length()<6){
            showToast(R.string.psw_error_notice);
            return;
        }
        // The match check runs last, after both length checks have passed.
        if (!newPsw.equals(repeatPsw)) {
            showToast(R.string.two_psw_different_notice);
            return;
        }
        UserPwdModifyRequest params = new UserPwdModifyRequest();
        // The phone comes from the stored user info rather than from a field on this screen.
        params.authority.mobile = AppManager.getInstance().getUserInfo().getPhone();
        params.params.old_password = oldPsw;
        params.params.password = repeatPsw;
        params.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        RequestBody body = RequestHelper.getInstance().getRequestBody(params);
        // The presenter receives the body and also the new password on its own.
        mPresenter.doModifyPsw(body, repeatPsw);
    }
}
