/*
 * Runs the sign-up screen. The bound form fields feed two request builders: one asks the server
 * for an SMS or voice check code, and the other sends the full registration. Both requests go to
 * RegisterPresenter, which reports back through the RegisterContract.View methods below. A
 * 60-second DaoJiShiTimer paces SMS code requests, while voice requests are limited by a stored
 * click time. After the presenter reports an automatic login, a column picker is shown and the
 * chosen channel id is posted to the server; each outcome of that post broadcasts a MessageBean
 * over EventBus and closes the screen.
 */
package com.talravel.app.android._view.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.view.MajorColumnSelectedPopupWindowView;
import com.talravel.app.android._contract.RegisterContract;
import com.talravel.app.android._presenter.RegisterPresenter;
import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.GetCheckCodeRequest;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.http.params.UserCreateRequest;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.KeyboardUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.DaoJiShiTimer;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * The annotated view fields are filled in by RegisterActivity_ViewBinding. They are null until
 * binding has run and again after unbinding.
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View {
    @BindView(R.id.title)
    CommonTitleBar mTitlebar;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.check_code)
    EditText mCheckCode;
    @BindView(R.id.psw)
    EditText mPsw;
    @BindView(R.id.root_regi)
    LinearLayout root;
    @BindView(R.id.repeat_psw)
    EditText mRepeatPsw;
    @BindView(R.id.get_check_code)
    TextView mGetCheckCode;
    @BindView(R.id.name)
    EditText realName;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.company)
    EditText company;
    @BindView(R.id.voice_check_container)
    View mVoiceCheckContainer;
    @BindView(R.id.recommend_phone)
    EditText mRecommendPhone;
    private RegisterPresenter mPresenter;
    /**
     * Time in milliseconds of the last voice code request that was sent. Starting at 0 lets the
     * first tap pass the 60-second check.
     */
    private long mFirstClickTime = 0;
    /**
     * Created in initView, started by getCheckCode, and cancelled in onDestroy and
     * onUserAlreadyExist.
     */
    private DaoJiShiTimer countdownTimer;
    private TextView btnBut;
    /**
     * Full-screen channel chooser built by initPopupWindow. While it is showing, onBackPressed
     * ignores the back key.
     */
    PopupWindow mPopupWindow;
    /**
     * Registration source sent as the "source" parameter. initData replaces it with the
     * "regeister_resource" intent extra, falling back to 3. The value 3 also makes doRegister add
     * an app_id.
     */
    private int mLogintResource = 3;

    @Override
    protected int setLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void initView() {
        // Counts down 60000 ms in 1000 ms ticks, that is 60 ticks, with the code button and the
        // voice container handed to the timer.
        countdownTimer = new DaoJiShiTimer(60000, 1000, mGetCheckCode, mVoiceCheckContainer, true);
        countdownTimer.setIsShowBtn(true);
        // Any title bar action closes the screen, whatever its action code or extra.
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Falls back to 3 when the launching intent carries no such extra.
        mLogintResource = getIntent().getIntExtra("regeister_resource", 3);
        PrintUtilsJava.pringtLog("mLogintResource-->" + TAG_NM + "  " + mLogintResource);

    }


    /**
     * Single handler for the four clickable views. The binding class routes each of them here, and
     * the switch picks the action by view id.
     */
    @OnClick({R.id.get_check_code, R.id.do_register, R.id.sex, R.id.voice_check_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_check_code:
                getCheckCode();
                break;
            case R.id.do_register:
                doRegister();
                break;
            case R.id.sex:
                // The soft keyboard is hidden first so it does not sit over the bottom popup.
                KeyboardUtils.hideSoftInput(sex);
                showTradeView();
                break;
            case R.id.voice_check_container:
                // Voice requests are limited to one per 60 seconds. With a previous send at time
                // t, a tap at t + 30000 ms shows the wait notice, and a tap at t + 60001 ms sends
                // again.
                long time = System.currentTimeMillis();
                if ((time - mFirstClickTime) > 1000 * 60) {
                    String phone = mPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showToast(R.string.phone_empty_notice);
                        return;
                    }
                    // Unlike getCheckCode, this request sets sms_type to "2", leaves register
                    // unset, passes false to the presenter and does not touch the countdown timer.
                    GetCheckCodeRequest getCheckCodeRequest = new GetCheckCodeRequest();
                    getCheckCodeRequest.params.mobile = phone;
                    getCheckCodeRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                    getCheckCodeRequest.params.sms_type = "2";
                    RequestBody body = RequestHelper.getInstance().getRequestBody(getCheckCodeRequest);
                    mPresenter.getCheckCode(body, false);
                    // Stored only after a request was actually sent, so an empty phone number does
                    // not start the 60-second wait.
                    mFirstClickTime = time;
                } else {
                    showToast(R.string.not_send_voice_message_notice);
                }
                break;
        }
    }

    /**
     * Gender popup, built on first use by showTradeView and reused afterwards.
     */
    private PopupWindow mTradeWindow;

    /**
     * Option labels inside the gender popup. They stay null until the popup is first built.
     */
    private TextView shoes;
    private TextView clothes;

    //显示性别
    private void showTradeView() {
        // Inflates the popup and wires its listeners only on the first call; later calls reuse the
        // same window.
        if (mTradeWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(
                    R.layout.popup_gender_choose, null);
            shoes = (TextView) view.findViewById(R.id.camera);
            clothes = (TextView) view.findViewById(R.id.native_photos);

            shoes.setText("男");
            clothes.setText("女");


            // Each option closes the popup and writes its label into the sex field, which
            // doRegister later reads.
            shoes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTradeWindow.dismiss();
                    sex.setText("男");
                }
            });
            clothes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTradeWindow.dismiss();
                    sex.setText("女");
                }
            });

            mTradeWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTradeWindow.setFocusable(true);
            // The fully transparent background, together with outside-touchable, lets a tap
            // outside the popup dismiss it.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            mTradeWindow.setBackgroundDrawable(dw);
            mTradeWindow.setOutsideTouchable(true);
            mTradeWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);
            // Restores full window opacity whenever the popup closes, undoing the 0.6 alpha
            // applied when it is shown.
            mTradeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
        // Each time the popup opens, the option matching the current label is marked as selected.
        // A label other than "请选择", "男" or "女" leaves the previous selection states unchanged.
        String ziZhi = sex.getText().toString().trim();

        if (ziZhi.equals("请选择")) {
            if (shoes != null) {
                shoes.setSelected(false);
            }
            if (clothes != null) {
                clothes.setSelected(false);
            }

        } else if (ziZhi.equals("男")) {
            if (shoes != null) {
                shoes.setSelected(true);
            }
            if (clothes != null) {
                clothes.setSelected(false);
            }


        } else if (ziZhi.equals("女")) {
            if (shoes != null) {
                shoes.setSelected(false);
            }
            if (clothes != null) {
                clothes.setSelected(true);
            }
        }


        // Shown full width at the bottom of the form root; the window is then dimmed behind it.
        mTradeWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);// 设置背景半透明
    }
    //1.0f完全显示
    public void setBackgroundAlpha(float pop_bg_alpha) {
        // Exactly 1f clears the dim flag, and any other value adds it. So 0.6f both lowers the
        // window alpha and dims the window, while 1f undoes both. setAttributes applies the
        // changed alpha to the window.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = pop_bg_alpha;
        if (pop_bg_alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(layoutParams);
    }


    private void getCheckCode() {
        // The empty-phone check runs before the countdown, so an empty field neither starts the
        // timer nor disables the button.
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phone_empty_notice);
            return;
        }
        // The countdown and the disabled button start before the request is sent, so they run even
        // if the request then fails.
        countdownTimer.start();
        mGetCheckCode.setEnabled(false);

        GetCheckCodeRequest getCheckCodeRequest = new GetCheckCodeRequest();
        getCheckCodeRequest.params.mobile = phone;
        getCheckCodeRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        // register is set to "1" here, whereas the voice request in onViewClicked sets sms_type
        // instead.
        getCheckCodeRequest.params.register = "1";
        RequestBody body = RequestHelper.getInstance().getRequestBody(getCheckCodeRequest);
        mPresenter.getCheckCode(body, true);
    }

    private void doRegister() {
        // Validates the form in a fixed order and stops at the first failure with a toast: real
        // name, gender, company, phone, check code, password, password length, then password
        // match. The check code is not trimmed, unlike the other fields.
        String phone = mPhone.getText().toString().trim();
        String code = mCheckCode.getText().toString();
        String name = realName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            showToast("真实名字为空");
            return;
        }
        String gender = sex.getText().toString().trim();
        if (TextUtils.isEmpty(gender)){
            showToast("性别为空");
            return;
        }
        String companyName = company.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)){
            showToast("公司为空");
            return;
        }



        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phone_empty_notice);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.checkcode_empty_notice);
            return;
        }

        String psw = mPsw.getText().toString().trim();
        String repeatPsw = mRepeatPsw.getText().toString().trim();

        if (TextUtils.isEmpty(psw)) {
            showToast(R.string.psw_empty_notice);
            return;
        }
        // Passwords shorter than 6 characters after trimming are rejected, so "12345" fails and
        // "123456" passes.
        if(psw.length() < 6){
            showToast(R.string.psw_error_notice);
            return;
        }

        PrintUtilsJava.pringtLog("pas--->set 01firstPsw-:" + "-" + psw.equals(repeatPsw));
        PrintUtilsJava.pringtLog("pas--->set 02secondPsw-" + "-" + psw.equals(repeatPsw));
        // Compares the two trimmed password strings.
        if (!TextUtils.equals(psw,repeatPsw)) {
            PrintUtilsJava.pringtLog("pas--->set 03:" + "-" + psw.equals(repeatPsw));
            showToast(R.string.two_psw_different_notice);
            return;
        }
        UserCreateRequest userCreateRequest = new UserCreateRequest();
        userCreateRequest.params.mobile = phone;
        // Both password fields hold the same string at this point, since the match check above has
        // passed.
        userCreateRequest.params.password = repeatPsw;
        userCreateRequest.params.password_affirm = psw;
        userCreateRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        userCreateRequest.params.check_code = code;
        userCreateRequest.params.real_name = name;
        userCreateRequest.params.company_name = companyName;
        // Only the exact label "男" maps to "1"; any other label maps to "2".
        userCreateRequest.params.gender = TextUtils.equals(gender, "男") ? "1" : "2";
        // Optional field; an empty recommender number is sent as an empty string.
        userCreateRequest.params.recommend_mobile = mRecommendPhone.getText().toString().trim();
        userCreateRequest.params.source = mLogintResource + "";
        // Only source 3 carries an app_id. A stored "IS_V7_NEW_INFO_MATION" of "0" gives "5", and
        // any other stored value gives "2".
        if (mLogintResource == 3) {
            String oldChannel = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION");
            if (TextUtils.equals(oldChannel, "0")) {
                userCreateRequest.params.app_id = "5";
            } else {
                userCreateRequest.params.app_id = "2";
            }
        }
        RequestBody body = RequestHelper.getInstance().getRequestBody(userCreateRequest);
        // The phone number and the confirmed password go to the presenter alongside the encoded
        // body.
        mPresenter.doRegister(body, phone, repeatPsw);
    }

    @Override
    public void onRegisterFinish() {
        finish();
    }

    @Override
    public void onUserAlreadyExist() {
        // Stops the countdown and calls onFinish directly, with the show flag switched off for
        // that call. The flag is then turned back on, so later countdowns behave as configured in
        // initView.
        countdownTimer.cancel();
        countdownTimer.setIsShowBtn(false);
        countdownTimer.onFinish();
        countdownTimer.setIsShowBtn(true);
    }

    @Override
    public void onAutoLoginSucceed() {
        showToast("登录成功");
        // Other screens are first told about the login through a LOGIN_SUCCESS MessageBean; then
        // the column picker is laid over the form.
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        messageBean.messageType = "LOGIN_SUCCESS";
        EventBus.getDefault().post(messageBean);
        final MajorColumnSelectedPopupWindowView popupWindow = new MajorColumnSelectedPopupWindowView(RegisterActivity.this);
        popupWindow.setMajorData();
        // Picking a column dismisses the picker and posts that id through sendIndustryId. Closing
        // the picker only shows a toast asking for a choice.
        popupWindow.setOnMajorSeletedListener(new MajorColumnSelectedPopupWindowView.OnMajorSeletedListener() {
            @Override
            public void onMajorSeleted(String industryId) {

                popupWindow.dismiss();

                sendIndustryId(industryId);
            }

            @Override
            public void onMajorCloseed() {
                ToastUtils.showShort("请选择一个专栏");
            }
        });
        popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
    }

    private void initPopupWindow() {
        // Builds a full-screen channel chooser. The first three options store "1" under
        // "IS_V7_NEW_INFO_MATION" and their channel code under "new_v7_his_channal". The other
        // four store "0", set "current_channel" to 6 and save under "history_column" the column
        // codes that getChannelId reads back. Each option then posts its channel id through
        // sendIndustryId.
        View layout = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.v7_activity_channel_chooese_layout_25_pop, null);
        CommonTitleBar commonTitleBar = layout.findViewById(R.id.common_title);
        LinearLayout tv_menu_man = layout.findViewById(R.id.tv_menu_shoes);
        tv_menu_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
                SharedPrefsUtils.setString("new_v7_his_channal", "20850");
                sendIndustryId("20850".toString());
            }
        });
        LinearLayout tv_menu_women = layout.findViewById(R.id.tv_menu_women_shoes);
        tv_menu_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
                SharedPrefsUtils.setString("new_v7_his_channal", "20840");
                sendIndustryId("20840");
            }
        });
        LinearLayout bags = layout.findViewById(R.id.tv_bag);
        bags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
                SharedPrefsUtils.setString("new_v7_his_channal", "20860");
                sendIndustryId("20860");
            }
        });
        LinearLayout tv_women = layout.findViewById(R.id.tv_women);
        tv_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                SharedPrefsUtils.setInt("current_channel", 6);
                SharedPrefsUtils.setString("history_column", "2222");
                sendIndustryId(AppConfig.WOMEN_SHEOMS_CHANNEL_ID);
            }
        });
        LinearLayout tv_menuShoes = layout.findViewById(R.id.tv_men);
        tv_menuShoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                SharedPrefsUtils.setString("history_column", "1111");
                SharedPrefsUtils.setInt("current_channel", 6);
                sendIndustryId(AppConfig.MAN_SHOEM_CHANNE_ID);
            }
        });
        LinearLayout tv_menu_sport = layout.findViewById(R.id.tv_sport);
        tv_menu_sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                SharedPrefsUtils.setInt("current_channel", 6);
                SharedPrefsUtils.setString("history_column", "4444");
                sendIndustryId(AppConfig.SPORT_CHANNEL_ID);
            }
        });
        LinearLayout tv_men_bags = layout.findViewById(R.id.tv_men_bags);
        tv_men_bags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                SharedPrefsUtils.setInt("current_channel", 6);
                SharedPrefsUtils.setString("history_column", "3333");
                sendIndustryId(AppConfig.SHOEN_BAGS_CHANNEL_ID);
            }
        });
        commonTitleBar.setVisibility(View.GONE);
        mPopupWindow = new PopupWindow(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // Not outside-touchable, so taps outside the chooser do not dismiss it.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 发送 行业 数据到服务器
     */
    private void sendIndustryId(String channel) {
        // Sends the phone number of the user held by AppManager together with the chosen channel
        // id. On success the bean type is "regeister_first_start"; on network or server errors it
        // is "LOGIN_SUCCESS". All three cases carry message "switch_v7" and then close the screen,
        // whether or not the id was stored.
        Params params = Params.createParams();
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("channel_id", channel);
        Call<String> loding = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getIndustry(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, loding, BaseResponse.class, 101, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse target, String serviceTime) {
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "regeister_first_start";
                messageBean.message = "switch_v7";
                EventBus.getDefault().post(messageBean);
                finish();
            }

            @Override
            public void onNetError(int erroCode, String erroMsg) {
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "LOGIN_SUCCESS";
                messageBean.message = "switch_v7";
                EventBus.getDefault().post(messageBean);
                finish();
            }

            @Override
            public void onServerError(int erroCode, String erroMsg) {
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "LOGIN_SUCCESS";
                messageBean.message = "switch_v7";
                EventBus.getDefault().post(messageBean);
                finish();
            }
        });
    }

    /**
     * Pulses a view. Over 1800 ms it fades from 0.5 to 0 alpha while growing from 1x to 1.5x
     * around its centre, repeating forever. AnimationSet(true) makes both animations share one
     * interpolator, and a null view is skipped.
     */
    private void startBtnAnimation(View v) {
        AnimationSet set;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5F, 0.0F);
        alphaAnimation.setDuration(1800L);
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1800L);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        if (null != v)
            v.startAnimation(set);
    }

    /**
     * Maps the stored column code and current channel back to a channel id. Each of the four codes
     * picks a fixed id when "current_channel" is 5, and an AppConfig constant otherwise. For
     * example, "1111" with channel 6 gives AppConfig.MAN_SHOEM_CHANNE_ID. An unknown or missing
     * code returns "".
     */
    private String getChannelId() {
        String oldColumn = SharedPrefsUtils.getString("history_column");
        int mCurrentChannel = SharedPrefsUtils.getInt("current_channel");
        String channelID = "";
        if ("2222".equals(oldColumn)) {
            if (mCurrentChannel == 5) {
                channelID = "2085";
            } else {
                channelID = AppConfig.WOMEN_SHEOMS_CHANNEL_ID;
            }
        } else if ("1111".equals(oldColumn)) {
            if (mCurrentChannel == 5) {
                channelID = "2084";
            } else {
                channelID = AppConfig.MAN_SHOEM_CHANNE_ID;
            }

        } else if ("4444".equals(oldColumn)) {
            if (mCurrentChannel == 5) {
                channelID = "111363";
            } else {
                channelID = AppConfig.SPORT_CHANNEL_ID;
            }

        } else if ("3333".equals(oldColumn)) {
            if (mCurrentChannel == 5) {
                channelID = "111362";
            } else {
                channelID = AppConfig.SHOEN_BAGS_CHANNEL_ID;
            }
        }

        return channelID;
    }

    @Override
    public void onBackPressed() {
        // While the channel chooser is showing, the back key does nothing, so it cannot be closed
        // this way.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {

        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops ticking once the screen is gone, then runs its finish
        // handling directly.
        countdownTimer.cancel();
        countdownTimer.onFinish();

        // The animation is cleared only when btnBut has been set.
        if (null != btnBut)
            btnBut.clearAnimation();


    }
}
