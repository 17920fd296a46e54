/*
 * Edits one profile text value, chosen by the "user_info_type" extra: "1" nickname, "2" company,
 * "3" position. initView reads the extras, sets the title and the prefilled text, creates the
 * helper and then wires the listeners. Commit checks that the trimmed text is non-empty, differs
 * from the cached value and, for a nickname, is at most 10 characters, then asks the helper to
 * send it under a server field key. When the helper reports success, the callback writes the
 * result into the cached user info, saves it, returns RESULT_OK and finishes.
 */
package com.talravel.app.android.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.OnUserInfoModifiedListener;

/***
 *
 * 个人信息
 */
public class NickNameModifyActivity extends BaseActivity {

    private LinearLayout mBack;
    private TextView mCommit;
    private TextView mUserInfoTv;
    private ModifyUserInfoHelper mHelper;
    /**
     * Any value other than "1", "2" or "3", or a missing extra, leaves the layout's default title
     * and makes commit do nothing once the text is non-empty.
     */
    private String mInfoType;

    @Override
    protected int createLayout() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    protected void initView() {
        // getStringExtra gives null for a missing extra, which the isEmpty checks below treat like
        // an empty string.
        String mUserInfo = getIntent().getStringExtra("user_info");
        mInfoType = getIntent().getStringExtra("user_info_type");
        TextView mTitle = (TextView) findViewById(R.id.nick_name_title);
        mBack = (LinearLayout) findViewById(R.id.nick_name_back);
        mCommit = (TextView) findViewById(R.id.nick_name_commit);
        mUserInfoTv = (TextView) findViewById(R.id.nick_name);
        if (!TextUtils.isEmpty(mInfoType)) {
            if (mInfoType.equals("1")) {
                //昵称
                mTitle.setText("我的昵称");
            } else if (mInfoType.equals("2")) {
                //公司
                mTitle.setText("我的公司");

            } else if (mInfoType.equals("3")) {
                //职位
                mTitle.setText("我的职位");
            }
        }
        if (!TextUtils.isEmpty(mUserInfo)) {
            mUserInfoTv.setText(mUserInfo);
        }
        // The helper must exist before initListener, which registers its success callback on it.
        mHelper = new ModifyUserInfoHelper(NickNameModifyActivity.this);
        initListener();
    }

    protected void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        //提交
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty and strips outer spaces
                // before comparing and sending.
                String mS = mUserInfoTv.getText().toString().trim();
                if (TextUtils.isEmpty(mS)) {
                    showMessage("请输入修改的内容");
                } else {
                    if (!TextUtils.isEmpty(mInfoType)) {
                        if (mInfoType.equals("1")) {
                            // The comparison is exact and case-sensitive against the value cached
                            // in AppManager, not against what the screen was opened with.
                            if (mS.equals(AppManager.getInstance().getUserInfo().getNickName())) {
                                showMessage("新昵称与原昵称相同");
                            } else {
                                // Lengths up to 10 pass: a 10-character nickname is sent, an
                                // 11-character one shows the message.
                                if (mS.length() > 10) {
                                    showMessage("昵称必须小于10个字符");
                                } else {
                                    // The second argument is the server's field key; each type
                                    // uses its own key, spelled as the server expects.
                                    mHelper.modifyUserInfoAsync(mS, "nick_name");
                                }
                            }
                        } else if (mInfoType.equals("2")) {
                            if (mS.equals(AppManager.getInstance().getUserInfo().getCompany())) {
                                showMessage("新公司与原公司相同");
                            } else {
                                mHelper.modifyUserInfoAsync(mS, "user_company");
                            }

                        } else if (mInfoType.equals("3")) {
                            if (mS.equals(AppManager.getInstance().getUserInfo().getPosition())) {
                                showMessage("新职位与原职位相同");
                            } else {
                                mHelper.modifyUserInfoAsync(mS, "user_postion");
                            }
                        }
                    }
                }
            }
        });
        // The cached user info is updated only here, after the helper reports success, so a failed
        // request leaves the cache and the screen unchanged.
        mHelper.setOnUserInfoModifiedListener(new OnUserInfoModifiedListener() {
            @Override
            public void onUserInfoModified(String result) {
                UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                if (!TextUtils.isEmpty(mInfoType)) {
                    if (mInfoType.equals("1")) {

                        // Only a nickname change sends event 3; company and position changes send
                        // no event.
                        mUserInfo.setNickName(result);
                        //昵称修改评论影响
                        EventTools.getInstance()
                                .sendEventMessage(3);

                    } else if (mInfoType.equals("2")) {
                        mUserInfo.setCompany(result);
                    } else if (mInfoType.equals("3")) {
                        mUserInfo.setPosition(result);
                    }
                }
                // The save runs for every type, so the whole cached object is written back even if
                // only one field changed.
                AppManager.getInstance().saveUserInfo(mUserInfo);
                // RESULT_OK tells the starting screen that a value changed and it may refresh.
                setResult(RESULT_OK);
                NickNameModifyActivity.this.finish();
            }
        });
    }

    private void upDateCommentInfo() {

        String url = URLs.priseOrRepeatComment();
        String UserName = AppManager.getInstance().getUserInfo().getNickName();
        String headImage = AppManager.getInstance().getUserInfo().getHead();
        String phone = AppManager.getInstance().getUserInfo().getPhone();
        Params params = Params.createParams();
        params.add("username", phone);
        params.add("get_behavior", "6");
        params.add("avatar", headImage);
        params.add("company_name", UserName);
        params.add("company_name", UserName);
        HttpManager.getInstance().doPostParamsNoToast(NickNameModifyActivity.this, url, params,
                BaseBean.class, 121, "1", new HttpCallBackListener() {
                    @Override
                    public void onReqSuccess(BaseBean successBean) {
                        LogUtils.e("comment_info-----更新陈宫");
                    }

                    @Override
                    public void onReqError(BaseBean errorBean) {

                    }
                });
    }
}
