/*
 * Edits one of four text fields of the user profile, chosen by the "user_info_type" extra: "1"
 * nickname, "2" company, "3" position, "4" referrer. initView sets the title, and for "4" the hint
 * from "text_hint", and prefills the old value from "user_info". The submit action runs
 * doModifyUserInfos, which validates and passes the text with that type's field key to
 * ModifyNPCPresenter. On success the screen returns RESULT_OK, announces a nickname change over
 * EventBus, and closes.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.ModifyUserInfosContract;
import com.talravel.app.android._presenter.ModifyNPCPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称、公司、职位、推荐人
 */
public class ModifyNPCActivity extends BaseActivity implements ModifyUserInfosContract.View {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.modify_content)
    EditText mModifyContent;



    private ModifyNPCPresenter mPresenter;

    /**
     * Type code from the intent; the same code picks the title, the checks, the field key and the
     * success event, so every place that reads it must stay in step.
     */
    private String mInfoType = "";

    @Override
    protected void initPresenter() {
        mPresenter = new ModifyNPCPresenter(this);
    }

    @Override
    protected void initView() {
        String userinfo = getIntent().getStringExtra("user_info");
        mInfoType = getIntent().getStringExtra("user_info_type");
        TextView centerTextView = mTitlebar.getCenterTextView();
        if (!TextUtils.isEmpty(mInfoType)) {
            // An unknown code leaves the title unchanged, and submitting then does nothing after
            // the empty check.
            switch (mInfoType) {
                case "1":
                    centerTextView.setText("我的昵称");

                    break;
                case "2":
                    centerTextView.setText("我的公司");
                    break;
                case "3":
                    centerTextView.setText("我的职位");
                    break;
                case "4":
                    centerTextView.setText("我的推荐人");
                    String hint = getIntent().getStringExtra("text_hint");
                    mModifyContent.setHint(hint);
                    break;
            }
        }
        // Prefill is only for display; the unchanged-value checks below compare against the
        // AppManager user info, not this extra.
        if (!TextUtils.isEmpty(userinfo)) mModifyContent.setText(userinfo);

        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON: // 返回
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_TEXT: // 提交
                        doModifyUserInfos();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Checks run in order: empty text, missing type, unchanged value, then nickname length; each
     * failure shows a toast and sends nothing.
     */
    private void doModifyUserInfos() {
        String content = mModifyContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入修改的内容");
            return;
        }
        if (TextUtils.isEmpty(mInfoType)) return;
        if (mInfoType.equals("1")) {
            if (content.equals(AppManager.getInstance().getUserInfo().getNickName())) {
                showToast("新昵称与原昵称相同");
                return;
            }
            // Counts characters of the trimmed text, e.g. 11 is rejected and 10 is accepted.
            if(content.length()>10){
                showToast("昵称必须小于10个字符");
                return;
            }
            mPresenter.doModifyUserInfos(content, "nick_name");
        } else if (mInfoType.equals("2")) {
            if (content.equals(AppManager.getInstance().getUserInfo().getCompany())) {
                showToast("新公司与原公司相同");
                return;
            }
            mPresenter.doModifyUserInfos(content, "user_company");
        } else if (mInfoType.equals("3")) {
            if (content.equals(AppManager.getInstance().getUserInfo().getPosition())) {
                showToast("新职位与原职位相同");
                return;
            }
            mPresenter.doModifyUserInfos(content, "user_postion");
        } else if (mInfoType.equals("4")) {
            // The referrer has no unchanged check and is sent as typed.
            mPresenter.doModifyUserInfos(content, "app_recommend_mobile");
        }
    }

    @Override
    public void onModifySucceed() {
        showToast("修改成功");
        setResult(RESULT_OK);
        // Only nickname changes post the shared MessageBean, with messageType "update_name", to
        // the default EventBus before the screen closes.
        if (mInfoType.equals("1")) {
            MessageBean bean = MessageBeanUtils.getInstance().getMessageBean();
            bean.messageType = "update_name";
            EventBus.getDefault().post(bean);
        }
        finish();
    }

    @Override
    protected void initData() {
    }


    /**
     * Receives taps on the input field and does nothing with them.
     */
    @OnClick(R.id.modify_content)
    public void onViewClicked() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_npc;
    }

}
