/*
 * Shows the user's points balance, today's sign-in state and the rules for earning points, and
 * routes taps to the related screens. initView fills the screen from intent extras and the
 * UserInfo cached in AppManager, then initData hands off to MyIntegralPresenter, whose results
 * come back through setViewData. setViewData repaints the views and writes the balance and sign-in
 * flag back into that cached UserInfo. Later changes arrive through onMessageEvent on the main
 * thread, which re-reads the same cached UserInfo, so the cache is the state shared between the
 * server result, this screen and any screen that posts events.
 */
package com.talravel.app.android._view.mine.sign;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.MyIntegralContract;
import com.talravel.app.android._presenter.MyIntegralPresenter;
import com.talravel.app.android._view.home.ColorStudioActivity;
import com.talravel.app.android._view.mine.settings.RecommendActivity;
import com.talravel.app.android._view.mine.userinfo.UserInfoNewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.SignInBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的积分
 */
public class MyIntegralActivity extends BaseActivity implements MyIntegralContract.View {
    /**
     * 标题
     */
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    /**
     * 积分数量
     */
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    /**
     * 积分明细
     */
    @BindView(R.id.tv_integral_detail)
    TextView mTvIntegralDetail;
    /**
     * 顶部底色布局
     */
    @BindView(R.id.ll_content)
    RelativeLayout mLlContent;
    /**
     * 去兑换layout
     **/
    @BindView(R.id.ll_mall)
    RelativeLayout mLlMall;
    /**
     * 积分规则/签到
     */
    @BindView(R.id.tv_integral_instructions)
    TextView mTvIntegralInstructions;
    /**
     * 去签到
     */
    @BindView(R.id.tv_goTotoSign)
    TextView mTvGoTotoSign;
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    /**
     * 积分模块
     */
    @BindView(R.id.ll_integral)
    RelativeLayout mLlIntegral;
    /**
     * 分享描述
     */
    @BindView(R.id.tv_share_instructions)
    TextView mTvShareInstructions;
    /**
     * 分享
     */
    @BindView(R.id.ll_share)
    RelativeLayout mLlShare;
    /**
     * 评论描述
     */
    @BindView(R.id.tv_comm_instructions)
    TextView mTvCommInstructions;
    /**
     * 评论模块
     */
    @BindView(R.id.ll_comments)
    RelativeLayout mLlComments;
    /**
     * 去完善/修改
     */
    @BindView(R.id.tv_goTotoUser)
    TextView mTvGoTotoUser;
    /**
     * 资料模块
     */
    @BindView(R.id.ll_data)
    RelativeLayout mLlData;
    /**
     * 完善资料积分
     */
    @BindView(R.id.perfect_infos_number)
    TextView mPerfectInfosNumber;
    /**
     * 推荐好友注册
     */
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    /**
     * 色板被收藏
     */
    @BindView(R.id.tv_color_bord)
    TextView mTvColorBord;
    /**
     * Created in initPresenter with this activity as its view; initData dereferences it, so it
     * must exist before initData runs.
     */
    private MyIntegralPresenter mPresenter;
    /**
     * Copied from the "isday" extra, defaulting to 0 when the extra is missing.
     */
    private int mIsday;
    /**
     * Balance passed in as "integral_count"; it is shown only when the cached UserInfo has no
     * balance, and is null if the extra was not supplied.
     */
    private String mIntegralcount;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyIntegralPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        setStatusBarColor(ColorUtils.parseColor("#F85E91"), 112);
        int screenHeight = ScreenUtils.getScreenHeight();
        Intent intent = getIntent();
        //传入的积分数量
        mIntegralcount = intent.getStringExtra("integral_count");
        mIsday = intent.getIntExtra("isday", 0);
        //个人资料是否完善
        String isInfoPerfect = intent.getStringExtra("is_info_perfect");
        // The cached user is dereferenced with no null check, so a UserInfo must already be stored
        // in AppManager before this screen opens.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        String app_customer_integral = userInfo.getApp_customer_integral();
        // The cached balance wins over the extra: a cached "120" is shown even if the extra says
        // "80"; only a null or empty cached value falls back to the extra.
        if (!TextUtils.isEmpty(app_customer_integral)) {
            mTvIntegral.setText(app_customer_integral);
        } else {
            mTvIntegral.setText(mIntegralcount);
        }
        int is_day = userInfo.getIs_day();
        // Only 1 counts as signed in today; 0 or any other value shows the sign-in prompt with the
        // other background.
        if (1 == is_day) {
            mTvGoTotoSign.setText("已签到");
            mTvGoTotoSign.setBackground(getResources().getDrawable(R.drawable.corner_radius_12dp_s_fff_bg));
        } else {
            mTvGoTotoSign.setText("签到");
            mTvGoTotoSign.setBackground(getResources().getDrawable(R.drawable.corner_radius_12dp_s_f08200_bg));
        }

        LogUtils.e("资料" + isInfoPerfect);
        // Compared from the literal side, so a missing extra (null) is treated like any non-"1"
        // value and shows the prompt to complete the profile.
        if ("1".equals(isInfoPerfect)) {
            mTvGoTotoUser.setText("修改");
        } else {
            mTvGoTotoUser.setText("完善");
        }
        // The cast requires mLlContent's parent to be a LinearLayout; any other parent gives a
        // different LayoutParams type and a ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlContent.getLayoutParams();
        // The header gets a quarter of the screen height, truncated: a 1920-pixel screen gives
        // 480, a 2340-pixel one gives 585.
        params.height = (int) (screenHeight * 0.25);
        mLlContent.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        // Starts the presenter's load; its result is expected back through setViewData.
        mPresenter.initData();
    }

    /**
     * Applies a server sign-in result. It updates the balance and sign-in button, saves both into
     * the cached UserInfo so onMessageEvent and later visits see them, then formats each rule text
     * with its earned amount highlighted. A null result or null inner result changes nothing. A
     * non-null result with a null integral rule or a null rule string throws only after the cache
     * has already been saved.
     */
    @Override
    public void setViewData(SignInBean data) {
        if (data != null && data.getResult() != null) {
            SignInBean.ResultBean bean = data.getResult();
            mTvIntegral.setText(bean.getIntegral());
            int isDay = bean.getIs_day();
            if (1 == isDay) {
                mTvGoTotoSign.setText("已签到");
                mTvGoTotoSign.setBackground(getResources().getDrawable(R.drawable.corner_radius_12dp_s_fff_bg));
            } else {
                mTvGoTotoSign.setText("签到");
                mTvGoTotoSign.setBackground(getResources().getDrawable(R.drawable.corner_radius_12dp_s_f08200_bg));
            }
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            userInfo.setApp_customer_integral(bean.getIntegral());
            userInfo.setIs_day(bean.getIs_day());
            AppManager.getInstance().saveUserInfo(userInfo);
            SignInBean.ResultBean.IntegralRule rule = data.getResult().getIntegral_rule();
            mPerfectInfosNumber.setText(rule.getComplete_info());
            //签到获得XX积分
            String signIn = rule.getSign_in();
            // The full-width comma is tried before the ASCII one. Each of one or two parts gets
            // its last three characters highlighted, so "ABCDE+10" becomes "ABCDE" plus a coloured
            // "+10". Two parts are rejoined with a full-width comma whichever separator was found.
            // With no comma, or three or more parts, the text is left unchanged. "ABCDE+10，"
            // yields one part because String.split drops trailing empty strings. Any part shorter
            // than three characters makes substring throw.
            if (signIn.contains("，")) {
                String[] split = signIn.split("，");
                if (1 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    mTvIntegralInstructions.setText(Html.fromHtml(startStr + "<font color='#f08200'>" + endInt + "</font>"
                    ));
                } else if (2 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    String startStr1 = split[1].substring(0, split[1].length() - 3);
                    String endInt1 = split[1].substring(split[1].length() - 3, split[1].length());

                    mTvIntegralInstructions.setText(Html.fromHtml(startStr + "<font color='#f08200'>" + endInt + "</font>"
                            + "，" + startStr1 + "<font color='#f08200'>" + endInt1 + "</font>"));
                }

            } else if (signIn.contains(",")) {
                String[] split = signIn.split(",");
                if (1 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    mTvIntegralInstructions.setText(Html.fromHtml(startStr + "<font color='#f08200'>" + endInt + "</font>"
                    ));
                } else if (2 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    String startStr1 = split[1].substring(0, split[1].length() - 3);
                    String endInt1 = split[1].substring(split[1].length() - 3, split[1].length());

                    mTvIntegralInstructions.setText(Html.fromHtml(startStr + "<font color='#f08200'>" + endInt + "</font>"
                            + "，" + startStr1 + "<font color='#f08200'>" + endInt1 + "</font>"));
                }
            }
            //分享获得xx积分
            String share = rule.getShare();
            // Same splitting and three-character highlighting as the sign-in rule, with its own
            // highlight colour.
            if (share.contains("，")) {
                String[] split = share.split("，");
                if (1 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    mTvShareInstructions.setText(Html.fromHtml(startStr + "<font color='#4bbe1e'>" + endInt + "</font>"
                    ));
                } else if (2 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    String startStr1 = split[1].substring(0, split[1].length() - 3);
                    String endInt1 = split[1].substring(split[1].length() - 3, split[1].length());

                    mTvShareInstructions.setText(Html.fromHtml(startStr + "<font color='#4bbe1e'>" + endInt + "</font>"
                            + "，" + startStr1 + "<font color='#4bbe1e'>" + endInt1 + "</font>"));
                }
            } else if (share.contains(",")) {
                String[] split = share.split(",");
                if (1 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    mTvShareInstructions.setText(Html.fromHtml(startStr + "<font color='#4bbe1e'>" + endInt + "</font>"
                    ));
                } else if (2 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    String startStr1 = split[1].substring(0, split[1].length() - 3);
                    String endInt1 = split[1].substring(split[1].length() - 3, split[1].length());

                    mTvShareInstructions.setText(Html.fromHtml(startStr + "<font color='#4bbe1e'>" + endInt + "</font>"
                            + "，" + startStr1 + "<font color='#4bbe1e'>" + endInt1 + "</font>"));
                }
            }
            //评论
            String comment = rule.getComment();
            // Same splitting and three-character highlighting again, in the comment rule's colour.
            if (comment.contains("，")) {
                String[] split = comment.split("，");
                if (1 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());
                    mTvCommInstructions.setText(Html.fromHtml(startStr + "<font color='#ff61ab'>" + endInt + "</font>"
                    ));

                } else if (2 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    String startStr1 = split[1].substring(0, split[1].length() - 3);
                    String endInt1 = split[1].substring(split[1].length() - 3, split[1].length());
                    mTvCommInstructions.setText(Html.fromHtml(startStr + "<font color='#ff61ab'>" + endInt + "</font>"
                            + "，" + startStr1 + "<font color='#ff61ab'>" + endInt1 + "</font>"));
                }
            } else if (comment.contains(",")) {
                String[] split = comment.split(",");
                if (1 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());
                    mTvCommInstructions.setText(Html.fromHtml(startStr + "<font color='#ff61ab'>" + endInt + "</font>"
                    ));

                } else if (2 == split.length) {
                    String startStr = split[0].substring(0, split[0].length() - 3);
                    String endInt = split[0].substring(split[0].length() - 3, split[0].length());

                    String startStr1 = split[1].substring(0, split[1].length() - 3);
                    String endInt1 = split[1].substring(split[1].length() - 3, split[1].length());
                    mTvCommInstructions.setText(Html.fromHtml(startStr + "<font color='#ff61ab'>" + endInt + "</font>"
                            + "，" + startStr1 + "<font color='#ff61ab'>" + endInt1 + "</font>"));
                }
            }

            String recommend = rule.getRecommend();

            // The text between the first "得" and the first "积" is highlighted: "A得50积分" gives
            // "A得", then "50" coloured, then "积分". "积" must be present and come after "得",
            // otherwise substring throws. If "得" is missing, endInt is -1, the prefix is empty and
            // everything before "积" is coloured.
            int endInt = recommend.indexOf("得");
            int startInt = recommend.indexOf("积");
            String endStr = recommend.substring(endInt + 1, startInt);
            String startStr = recommend.substring(0, endInt + 1);
            String endStr1 = recommend.substring(startInt, recommend.length());
            mTvRegister.setText(Html.fromHtml(startStr + "<font color='#BD64A4'>" + endStr + "</font>"
                    + endStr1));
            // Fixed text rather than a server rule; the last two characters "+5" are split off and
            // coloured.
            String s = "色板被他人收藏+5";
            String s1 = s.substring(0, s.length() - 2);
            String s2 = s.substring(s.length() - 2);
            LogUtils.e("startStr:" + s1 + "endStr:" + s2);
            mTvColorBord.setText(Html.fromHtml(s1 + "<font color='#FFD600'>" + s2 + "</font>"));

        }


    }

    /**
     * Cases that build an Intent fall through to the single startActivity at the end. The others
     * navigate or finish on their own and leave intent null, as does any bound view without a
     * matching case.
     */
    @OnClick({R.id.title_bar_back_btn, R.id.tv_integral_detail, R.id.ll_mall, R.id.ll_integral, R.id.ll_share, R.id.ll_data
            , R.id.ll_color_bord, R.id.friend_register, R.id.ll_comments})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.tv_integral_detail:
                //积分明细
                String integral = mTvIntegral.getText().toString().trim();
                // This compares the displayed text, not a number: only exactly "0" is blocked with
                // a toast, and the return skips startActivity. "0.0" or empty text still opens the
                // detail screen.
                if (TextUtils.equals(integral, "0")) {
                    showToast("你还没积分哦,赶紧签到或分享获得积分吧!");
                    return;
                }
                intent = new Intent(this, IntegralDetailActivity.class);
                break;
            case R.id.ll_mall:
                //积分商城
                intent = new Intent(this, IntegralMallActivity.class);
                // This passes the count currently shown in mTvIntegral.
                intent.putExtra("integral_count", mTvIntegral.getText().toString());

                break;
            case R.id.ll_integral:
                //签到
                intent = new Intent(this, MyCalendarActivity.class);
                break;
            case R.id.ll_color_bord:
                pushActivity(ColorStudioActivity.class,false);
                break;
            case R.id.ll_data:
                //资料
                intent = new Intent(this, UserInfoNewActivity.class);
                break;
            case R.id.ll_comments:
                // Posts a "go_to_comment" event for another screen to act on, then closes this
                // one. This activity's own onMessageEvent drops that type in its default branch.
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "go_to_comment";
                EventBus.getDefault().post(messageBean);
                finish();
                break;
            case R.id.friend_register:
                pushActivity(RecommendActivity.class,false);
                break;
        }
        if (null != intent) {

            startActivity(intent);
        }

    }

    /**
     * "update_integral" repaints the balance and sign-in state from the cached UserInfo, so the
     * poster must save UserInfo before posting. "start_scan" closes the screen. A null messageType
     * makes the string switch throw NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean mMessageBean) {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();

        switch (mMessageBean.messageType) {
            case "update_integral":
                mTvIntegral.setText(userInfo.getApp_customer_integral());
                int isDay = userInfo.getIs_day();
                if (1 == isDay) {
                    mTvGoTotoSign.setText("已签到");
                    mTvGoTotoSign.setBackground(getResources().getDrawable(R.drawable.corner_radius_12dp_s_fff_bg));
                } else {
                    mTvGoTotoSign.setText("签到");
                    mTvGoTotoSign.setBackground(getResources().getDrawable(R.drawable.corner_radius_12dp_s_f08200_bg));
                }
                break;
            case "start_scan":
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * onMessageEvent receives nothing unless this activity is registered with the default
     * EventBus, which this flag asks for.
     */
    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected String setActivityPageName() {
        return "我的积分";
    }
}
