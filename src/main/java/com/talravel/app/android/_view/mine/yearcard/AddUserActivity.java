/*
 * Lets the user add a member by entering phone, SMS verification code, name, company and position,
 * then submitting them together with the business_id and customer_id taken from the launching
 * intent. The form fields are bound by ButterKnife, and all four clickable views go through
 * onViewClicked. Requesting a code starts a 60-second countdown on the get-code button before the
 * presenter sends the request. The presenter reports back through onCheckCodeFailed, which stops
 * the countdown, or onSuccess, which broadcasts event 27 and closes the screen.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.AddUserContract;
import com.talravel.app.android._presenter.AddUserPresenter;
import com.talravel.app.android._view.mine.settings.AboutUsActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.params.GetCheckCodeRequest;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.view.MyCountDownTimer;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class AddUserActivity extends BaseActivity implements AddUserContract.View {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.tv_phone)
    EditText mTvPhone;
    @BindView(R.id.tv_code)
    EditText mTvCode;
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.tv_name)
    EditText mTvName;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_position)
    EditText mTvPosition;
    @BindView(R.id.tv_goTo_detail)
    TextView mTvGoToDetail;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    private AddUserPresenter mPresenter;
    private MyCountDownTimer cd;

    /**
     * Read from the intent in initView and sent unchanged as user_id and business_id; a missing
     * extra leaves the value null.
     */
    private String mBusiness_id;
    private String mCustomer_id;

    @Override
    protected void initPresenter() {
        mPresenter = new AddUserPresenter(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_user;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mBusiness_id = intent.getStringExtra("business_id");
        mCustomer_id = intent.getStringExtra("customer_id");
        // A 60-second countdown that ticks every 1000 ms and is bound to the get-code button, so
        // the button cannot be tapped again while it runs.
        cd = new MyCountDownTimer(60 * 1000, 1000, mTvGetCode);

        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        // Prefills the company from the stored company info only when it exists and has a
        // non-empty name; otherwise the field starts empty and submit will stop at the company
        // check.
        if (userInfo.getApp_company_info() != null) {
            UserInfo.CompanyInfo app_company_info = userInfo.getApp_company_info();
            if (!TextUtils.isEmpty(app_company_info.getCompany_name())) {
                mTvCompany.setText(app_company_info.getCompany_name());
            }
        }

        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_getCode, R.id.tv_submit, R.id.tv_goTo_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_goTo_detail:
                Intent intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("FromSign", true);
                startActivity(intent);
                break;
            case R.id.tv_getCode:
                getCheckCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String phoneNum = mTvPhone.getText().toString().trim();
        String code = mTvCode.getText().toString().trim();
        String name = mTvName.getText().toString().trim();
        String company = mTvCompany.getText().toString().trim();
        String position = mTvPosition.getText().toString().trim();

        // The checks run in form order and stop at the first empty field, so only one toast shows
        // per attempt, for example "请输入验证码" when the phone is filled but the code is blank.
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            showToast("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(position)) {
            showToast("请输入职位");
            return;
        }

        // The keys follow the server's field names: the intent ids go under user_id and
        // business_id, and the trimmed inputs go under mobile_phone, real_name, position, code and
        // company.
        Params params = Params.createParams();
        params.add("user_id", mCustomer_id);
        params.add("business_id", mBusiness_id);
        params.add("mobile_phone", phoneNum);
        params.add("real_name", name);
        params.add("position", position);
        params.add("code", code);
        params.add("company", company);

        mPresenter.submit(params.getParams());
    }

    private void getCheckCode() {
        String phoneNum = mTvPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
            return;
        }
        // The countdown starts and the button is disabled before the request is sent, so a quick
        // second tap cannot send a second request; onCheckCodeFailed undoes this.
        cd.start();
        mTvGetCode.setEnabled(false);
        GetCheckCodeRequest request = new GetCheckCodeRequest();
        request.params.mobile = phoneNum;
        request.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        request.params.register = "";
        request.params.other = "1";

        mPresenter.getCheckCode(request);
    }

    @Override
    public void onSuccess() {
        // Event 27 lets other subscribed screens react to the newly added member before this
        // screen closes.
        EventTools.getInstance().sendEventMessage(27);
        this.finish();
    }

    @Override
    public void onCheckCodeFailed() {
        // Calling onFinish right after cancel runs MyCountDownTimer's end-of-countdown handling at
        // once, instead of waiting out the 60 seconds after a failed request.
        cd.cancel();
        cd.onFinish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so it does not keep ticking on the button after the activity
        // is gone; cd is null only if initView never ran.
        if (cd != null) {
            cd.cancel();
        }
        super.onDestroy();
    }
}
