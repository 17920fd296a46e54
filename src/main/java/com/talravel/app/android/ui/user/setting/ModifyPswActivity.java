/*
 * Changes the signed-in user's password. Three fields are read, checked in a fixed order, and sent
 * with the stored phone number and app version to the OTHER_HOST endpoint. Only after the server
 * answers with status "200" is the new password written into the cached UserInfo and saved through
 * AppManager, so a refused or failed change leaves the stored password as it was.
 */
package com.talravel.app.android.ui.user.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.AboutCheckCodeAndPswBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.request.UserPwdModifyRequest;

public class ModifyPswActivity extends BaseActivity {

    protected TextView mTitle;
    @Override
    protected int createLayout() {
        return R.layout.activity_modify_psw;
    }

    private EditText mOldPsw;
    private EditText mNewPsw;
    private EditText mAgainPsw;
    private TextView mCommit;
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("修改密码");
        mOldPsw = (EditText) findViewById(R.id.old_psw);
        mNewPsw = (EditText) findViewById(R.id.new_psw);
        mAgainPsw = (EditText) findViewById(R.id.again_psw);
        mCommit = (TextView) findViewById(R.id.commit_psw);
        initListener();
    }

    protected void initListener() {
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPsw();
            }
        });

    }

    private void commitPsw(){
        String oldPsw = mOldPsw.getText().toString().trim();
        String newPsw = mNewPsw.getText().toString().trim();
        String againPsw = mAgainPsw.getText().toString().trim();

        // Checks run in order and stop at the first failure: empty old password, old shorter than
        // 6, empty new password, new shorter than 6, confirmation mismatch. Lengths count the
        // trimmed text, so "  abc12  " counts as 5 and is refused.
        if(TextUtils.isEmpty(oldPsw)){
            showMessage("请输入旧密码");
        }else if(oldPsw.length() < 6){
            showMessage("请输入至少6位数旧密码");
        }else if(TextUtils.isEmpty(newPsw)){
            showMessage("请输入新密码");
        }else if(newPsw.length() < 6){
            showMessage("请输入至少6位新密码");
        }else if(!newPsw.equals(againPsw)){
            showMessage("两次新密码不一致");
        }else{
            UserPwdModifyRequest mRequest = new UserPwdModifyRequest();
            // The phone number goes in the request's authority part, and the passwords and version
            // go in params.
            mRequest.authority.mobile = AppManager.getInstance().getUserInfo().getPhone();
            mRequest.params.old_password = oldPsw;
            // Once the checks pass, againPsw equals newPsw, so sending either gives the same
            // value.
            mRequest.params.password = againPsw;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            HttpManager.getInstance().doPost(this, URLs.OTHER_HOST, mRequest, new OkResponseInterface() {
                @Override
                public void onSuccess(HttpBean bean, int id) {
                    AboutCheckCodeAndPswBean mBean = mGson.fromJson(bean.response, AboutCheckCodeAndPswBean.class);
                    if (mBean != null) {
                        if (mBean.getStatus().equals("200")) {
                            UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                            // The cached copy is updated only here, to the value the server
                            // accepted, so the saved credentials match the server.
                            mUserInfo.setPassword(againPsw);
                            AppManager.getInstance().saveUserInfo(mUserInfo);
                            showMessage("修改密码成功，请保存好您的密码");
                            finish();
                        } else {
                            showMessage(mBean.getDesc());
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Any request failure shows the same network message and keeps the entered
                    // fields for another try.
                    showMessage("当前网络不可用");
                }
            });
        }
    }
}
