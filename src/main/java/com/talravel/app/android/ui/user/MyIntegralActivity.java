/*
 * Shows the user's points balance and sign-in state, then links to points detail, the points mall,
 * sign-in and profile screens. The balance and sign-in flag come from intent extras; if the count
 * extra is empty, the balance is read from AppManager's user info. The setup also sizes the header
 * block to a quarter of the screen height and fills three instruction labels with coloured HTML
 * text. Event bus messages later refresh the balance, switch the button to the signed-in state, or
 * close the screen.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android._view.mine.userinfo.UserInfoActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.ui.integral.IntegralDetailActivity;
import com.talravel.app.android.ui.integral.IntegralMallActivity;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.StateBarUtils;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android._view.mine.sign.SignInActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description: 我的积分
 */
public class MyIntegralActivity extends BaseActivity {
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_goTotoSign)
    TextView mTvGoTotoSign;
    @BindView(R.id.iv_integral)
    ImageView mIvIntegral;
    @BindView(R.id.tv_integral_instructions)
    TextView mTvIntegralInstructions;
    @BindView(R.id.ll_integral)
    RelativeLayout mLlIntegral;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_share_instructions)
    TextView mTvShareInstructions;
    @BindView(R.id.ll_share)
    RelativeLayout mLlShare;
    @BindView(R.id.iv_comments)
    ImageView mIvComments;
    @BindView(R.id.tv_comm_instructions)
    TextView mTvCommInstructions;
    @BindView(R.id.ll_comments)
    RelativeLayout mLlComments;
    @BindView(R.id.ll_content)
    RelativeLayout mLlContent;
    @BindView(R.id.iv_mall)
    ImageView mIvMall;
    @BindView(R.id.ll_mall)
    RelativeLayout mLlMall;
    @BindView(R.id.iv_data)
    ImageView mIvData;
    @BindView(R.id.ll_data)
    RelativeLayout mLlData;
    @BindView(R.id.tv_integral_detail)
    TextView mTvIntegralDetail;
    /**
     * Set only from the "integralcount" extra or by message type 29. The fallback balance shown
     * from user info is not stored here.
     */
    private String mIntegralcount;//当前积分
    /**
     * A value of 1 is shown as signed in; any other value, including 0 when the extra is absent,
     * is shown as not signed in.
     */
    private int mIsday;//是否已签到

    @Override
    protected int createLayout() {
        return R.layout.activity_my_integral;

    }

    @Override
    protected void initView() {
        // Registered before any extras are read; it is unregistered in onDestroy.
        EventTools.getInstance().register(this);
        if (getIntent() != null) {
            final Intent intent = getIntent();
            mIntegralcount = intent.getStringExtra("integralcount");
            mIsday = intent.getIntExtra("isday", 0);
            // A missing or empty count extra falls back to the balance held in AppManager's
            // current user info.
            if (!TextUtils.isEmpty(mIntegralcount)) {
                mTvIntegral.setText(mIntegralcount);
            } else {
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                mTvIntegral.setText(userInfo.getApp_customer_integral());
            }
            // The sign-in button's text and background both follow mIsday.
            if (mIsday == 1) {
                mTvGoTotoSign.setText("已签到");
                mTvGoTotoSign.setBackground(getResources().getDrawable(R.drawable.corner_radius_12dp_s_fff_bg));
            } else {
                mTvGoTotoSign.setText("去签到");
                mTvGoTotoSign.setBackground(getResources().getDrawable(R.drawable.corner_radius_12dp_s_f08200_bg));
            }
            StateBarUtils.setStateBarColor(this, "#FFF85F93");
            int screenHeight = ScreenUtils.getScreenHeight(this);
            ScreenUtils.getScreenWidth(MyIntegralActivity.this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlContent.getLayoutParams();
            // The header is set to a quarter of the screen height, for example 1920 px gives 480
            // px. The cast assumes mLlContent's parent is a LinearLayout.
            params.height = (int) (screenHeight * 0.25);
            mLlContent.setLayoutParams(params);

            // Html.fromHtml turns the font tags into coloured spans, so only the numbers appear in
            // the accent colour.
            mTvIntegralInstructions.setText(Html.fromHtml("每日<font color='#f08200'>+10</font>，连续签到最高<font color='#f08200'>20</font>分"));
            mTvShareInstructions.setText(Html.fromHtml("每次<font color='#4bbe1e'>+5</font>，每天最多<font color='#4bbe1e'>+15</font>"));
            mTvCommInstructions.setText(Html.fromHtml("每天首次<font color='#ff61ab'>+10</font>，入选精彩评论再<font color='#ff61ab'>+20</font>"));

        }
        initListener();
    }

    protected void initListener() {

    }


    @OnClick({R.id.tv_integral_detail, R.id.tv_goTotoSign, R.id.ll_mall, R.id.ll_integral, R.id.ll_data, R.id.ll_comments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
          case R.id.tv_integral_detail://积分明细
            // The detail screen is blocked only when the displayed text, after trimming, is
            // exactly "0".
            String s = mTvIntegral.getText().toString().trim();
            if (TextUtils.equals(s, "0")) {
                showMessage("你还没积分哦,赶紧签到或分享获得积分吧!");
            } else {
                Intent intent_detail = new Intent(this, IntegralDetailActivity.class);
                startActivity(intent_detail);
            }
            break;
          case R.id.ll_mall://积分商城
            Intent intent_mall = new Intent(this, IntegralMallActivity.class);
            // The mall receives mIntegralcount as held, which is the extra value or the value set
            // by message type 29, not the fallback balance read from user info.
            intent_mall.putExtra("integralcount", mIntegralcount);
            startActivity(intent_mall);
            break;
          case R.id.ll_integral://签到赚积分
            Intent intent_integral = new Intent(this, SignInActivity.class);
            startActivity(intent_integral);
            break;
          case R.id.ll_data://完善个人资料
            Intent intent_info = new Intent(this, UserInfoActivity.class);
            startActivity(intent_info);
            break;
          // Posts a message and then closes this screen.
          case R.id.ll_comments:
            EventBus.getDefault().post(new AnyEventType(352642552));
            finish();
            break;
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // User info is read for every event, before the message type is checked.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();

        // Type 28 only refreshes the displayed balance. Type 29 also stores the balance in
        // mIntegralcount and puts the sign-in button into its signed-in look.
        if (event.getMessageType() == 28) {
            mTvIntegral.setText(userInfo.getApp_customer_integral());
        } else if (event.getMessageType() == 29) {//已签到
            mIntegralcount = userInfo.getApp_customer_integral();
            mTvIntegral.setText(mIntegralcount);
            mTvGoTotoSign.setText("已签到");
            mTvGoTotoSign.setBackground(getResources().getDrawable(R.drawable.corner_radius_12dp_s_fff_bg));
        } else if (event.getMessageType() == 125648447 || event.getMessageType() == 125641187) {
          finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call at the start of initView.
        EventTools.getInstance().unregister(this);
    }

}
