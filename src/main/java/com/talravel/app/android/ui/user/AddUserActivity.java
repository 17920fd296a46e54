/*
 * Collects a phone number, SMS code, name, company and position, then posts them with the customer
 * and business ids from the launching intent as a bind request. The get-code button starts a
 * 60-second countdown and sends the code request. If that request fails, the countdown is
 * cancelled and its finish handling runs at once. A bind response with tag 100 shows a message,
 * sends event 27 through EventTools and closes the screen. Registration with EventTools happens in
 * initView and is undone in onDestroy, which also stops any running countdown.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.request.GetCheckCodeRequest;
import com.talravel.app.android.view.MyCountDownTimer;
import com.talravel.app.android.view.SkipTextView;

import org.greenrobot.eventbus.Subscribe;

public class AddUserActivity extends BaseActivity implements HttpCallBackListener {
    @BindView(R.id.title_bar_back_icon)
    ImageView mTitleBarBackIcon;
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.title_bar_right_icon)
    ImageView mTitleBarRightIcon;
    @BindView(R.id.title_bar_right_click)
    RelativeLayout mTitleBarRightClick;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.title_container)
    LinearLayout mTitleContainer;
    @BindView(R.id.title_bar_right_text)
    TextView mTitleBarRightText;
    @BindView(R.id.title_bar_bottom_line)
    View mTitleBarBottomLine;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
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
    @BindView(R.id.choose_style)
    ImageView mChooseStyle;
    @BindView(R.id.tv_position)
    EditText mTvPosition;
    @BindView(R.id.tv_goTo_detail)
    TextView mTvGoToDetail;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    //接收传过来的business_id
    private String mBusiness_id;
    /**
     * Sent as user_id in the bind request. It is null when the intent lacks the extra.
     */
    private String mCustomer_id;
    /**
     * Drives the get-code button's countdown. It is created in initView and cancelled in
     * onDestroy.
     */
    private MyCountDownTimer cd;

    @Override
    protected int createLayout() {
        return R.layout.activity_add_user;
    }

    @Override
    protected void initView() {
        mTitleBarTitle.setText("新增");
        EventTools.getInstance().register(this);
        Intent intent = getIntent();
        if (intent != null){
            mBusiness_id = intent.getStringExtra("business_id");
            mCustomer_id = intent.getStringExtra("customer_id");
            // Runs for 60 000 ms with a 1000 ms tick and updates mTvGetCode.
            cd = new MyCountDownTimer(60*1000, 1000, mTvGetCode);
            // Assumes a stored user exists. Only the company info inside it is checked for null,
            // and the company field is prefilled only when a name is present.
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            if (userInfo.getApp_company_info() != null){
                UserInfo.CompanyInfo info = userInfo.getApp_company_info();
                if (!TextUtils.isEmpty(info.getCompany_name())){
                    mTvCompany.setText(info.getCompany_name());
                }
            }
        }
        initListener();
    }

    protected void initListener() {

    }

    /**
     * Gives the EventTools registration a subscriber method. Events received here are ignored.
     */
    @Subscribe
    public void onEventMainThread(AnyEventType anyEventType) {

    }

    /**
     * One handler serves all four clickable views, and the generated binding class routes each of
     * their clicks here.
     */
    @OnClick({R.id.tv_getCode, R.id.tv_goTo_detail, R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                getCheckCode();
                break;
            case R.id.tv_goTo_detail:
//                点击查看详情
                Intent intent_goto_about = new Intent(this, SettingsAboutUsActivity.class);
                intent_goto_about.putExtra("FromSign", true);
                startActivity(intent_goto_about);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /*绑定提交逻辑*/
    private void submit() {
        String phone = mTvPhone.getText().toString().trim();
        String code = mTvCode.getText().toString().trim();
        String name = mTvName.getText().toString().trim();
        String company = mTvCompany.getText().toString().trim();
        String position = mTvPosition.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one message appears. The
        // phone check looks at length only, so any 11 characters pass.
        if (phone.length() != 11){
            showMessage("请输入11位手机号码");
        } else if(TextUtils.isEmpty(code)){
            showMessage("请输入验证码");
        } else if (TextUtils.isEmpty(name)){
            showMessage("请输入姓名");
        } else if (TextUtils.isEmpty(company)){
            showMessage("请输入公司名称");
        } else if (TextUtils.isEmpty(position)){
            showMessage("请输入职位");
        } else {
            //        请求参数逻辑
            Params params = Params.createParams();
            params.add("user_id", mCustomer_id);
            params.add("business_id",mBusiness_id);
            params.add("mobile_phone", phone);
            params.add("real_name", name);
            params.add("position", position);
            params.add("code", code);
            params.add("company", company);
            // Posted with tag 100, which onReqSuccess uses to recognise this response.
            HttpManager.getInstance().doPostParams(this, URLs.getYearlyCardrefBind(), params, BaseBean.class, 100, "-1", this);
        }

    }
//    网路请求回调接口
    @Override
    public void onReqSuccess(BaseBean successBean) {
        // Only tag 100 is handled. Any other tag is ignored.
        switch (successBean.getTag()) {
            case 100:
                showMessage("绑定成功!");
                EventTools.getInstance().sendEventMessage(27);
                finish();
                break;
        }
    }

    /**
     * A failed bind request gets no handling here, and the screen stays open.
     */
    @Override
    public void onReqError(BaseBean errorBean) {

    }

    /**
     * The countdown starts and the button is disabled before the request is sent, so repeated taps
     * cannot ask for a second code during the wait.
     */
    private void getCheckCode() {
        String phone = mTvPhone.getText().toString().trim();
        if (phone.length() != 11){
            showMessage("请输入11位手机号码");
        } else {
//            先设置时间
            cd.start();
            mTvGetCode.setEnabled(false);
            GetCheckCodeRequest mRequest = new GetCheckCodeRequest();
            mRequest.params.mobile = phone;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mRequest.params.register = "";
            mRequest.params.other = "1";
            HttpManager.getInstance().doSimplePostRequest(this, URLs.OTHER_HOST, mRequest, BaseBean.class, new HttpCallBackListener() {

                @Override
                public void onReqSuccess(BaseBean successBean) {
                    showMessage("验证码短信发送成功，请注意查收");
                }

                @Override
                public void onReqError(BaseBean errorBean) {
                    // HttpManager already shows the failure; the button comes back at once.
                    cd.cancel();
                    // Calling onFinish straight after cancel runs the timer's end handling now,
                    // instead of after the remaining seconds.
                    cd.onFinish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cd stays null if initView did not create it, hence the check.
        if (cd != null) {
            cd.cancel();
        }
        // Pairs with the registration in initView.
        EventTools.getInstance().unregister(this);
    }
}
