/*
 * Second step of password recovery: the user enters a new password twice and submits it for the
 * phone number passed in the "phone" extra. On status "200", the phone and the new password are
 * saved into the stored user info and that user is marked as not logged in. Then event 13 is sent
 * so FindPswFirstActivity finishes, and this screen closes.
 */
package com.talravel.app.android.ui;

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
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.request.UserPwdModifyRequest;

public class FindPswSecondActivity extends BaseActivity {

	protected TextView mTitle;

	private EditText mFirstPsw, mSecondPsw;
	private TextView mCommitPsw;

	@Override
	protected int createLayout() {
		return R.layout.activity_find_psw_second;
	}

	@Override
	protected void initView() {
		mTitle = (TextView) findViewById(R.id.title_bar_title);
		mTitle.setText("忘记密码");

		mFirstPsw = (EditText) findViewById(R.id.find_psw_first_psw);
		mSecondPsw = (EditText) findViewById(R.id.find_psw_second_psw);
		mCommitPsw = (TextView) findViewById(R.id.find_psw_commit_psw);
		initListener();
	}

	protected void initListener() {
		mCommitPsw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: not empty, at least 6 characters after trimming (for
				// example, "abc12" is rejected), then equal to the second entry. Both inputs are
				// trimmed, so leading or trailing spaces never become part of the password.
				final String first = mFirstPsw.getText().toString().trim();
				final String second = mSecondPsw.getText().toString().trim();
				if (TextUtils.isEmpty(first)) {
					showMessage("密码为空");
				} else if (first.length() < 6) {
					showMessage("密码小于6位");
				} else if (!first.equals(second)) {
					showMessage("两次密码不一致");
				} else {
					UserPwdModifyRequest mRequest = new UserPwdModifyRequest();
					// The phone goes into the request's authority part rather than params. It
					// comes from the intent extra set by the first step.
					mRequest.authority.mobile = getIntent().getStringExtra("phone");
					mRequest.params.password = second;
					mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
					HttpManager.getInstance().doPost(FindPswSecondActivity.this, URLs.OTHER_HOST, mRequest, new OkResponseInterface() {
						@Override
						public void onSuccess(HttpBean bean, int id) {
							AboutCheckCodeAndPswBean mBean = mGson.fromJson(bean.response, AboutCheckCodeAndPswBean.class);
							// User info is saved before event 13 is sent, so the stored phone and
							// password are already in place when the earlier screen closes.
							// setLogin(false) marks the stored user as not logged in.
							if (mBean.getStatus().equals("200")) {
								showMessage("找回密码成功");
								UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
								mUserInfo.setPhone(getIntent().getStringExtra("phone"));
								mUserInfo.setPassword(second);
								mUserInfo.setLogin(false);
								AppManager.getInstance().saveUserInfo(mUserInfo);
								EventTools.getInstance().sendEventMessage(13);
								finish();
							} else {
								showMessage(mBean.getDesc());
							}
						}

						@Override
						public void onError(Exception e) {
							showMessage("确认密码失败，请检查网络重试");
						}
					});
				}
			}
		});
	}
}
