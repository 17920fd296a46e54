/*
 * Shows the outcome of a package exchange from intent extras: a fixed success title, the channel
 * and column, and a time. The finish button only closes the page. The go-to-look button posts one
 * of two event codes on the default EventBus, chosen by app_id, and then closes. These are the
 * same two codes that ChannelExchangeActivity closes itself on.
 */
package com.talravel.app.android.ui.integral;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.view.SkipTextView;

import org.greenrobot.eventbus.EventBus;

public class ExchangeResultActivity extends BaseActivity {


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
    @BindView(R.id.choose_style)
    ImageView mChooseStyle;
    @BindView(R.id.title_container)
    LinearLayout mTitleContainer;
    @BindView(R.id.title_bar_right_text)
    TextView mTitleBarRightText;
    @BindView(R.id.title_bar_bottom_line)
    View mTitleBarBottomLine;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.tv_finsh)
    TextView mTvFinsh;
    @BindView(R.id.tv_goToLook)
    TextView mTvGoToLook;
    @BindView(R.id.tv_channcl)
    TextView mTvChanncl;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * All four are read once from the intent. mTime is null when the sender left out time.
     */
    private String mChannel_zh;
    private String mColumn_zh;
    private String mTime;
    private String mApp_id;

    @Override
    protected int createLayout() {
        return R.layout.activity_exchange_result;
    }

    @Override
    protected void initView() {

        if (getIntent() != null) {
            Intent intent = getIntent();

            mChannel_zh = intent.getStringExtra("channel_zh");

            mColumn_zh = intent.getStringExtra("column_zh");

            mTime = intent.getStringExtra("time");

            mApp_id = intent.getStringExtra("app_id");


            mTitleBarTitle.setText("兑换成功");

            // The two values are joined with a hyphen: channel A and column B show A-B. A missing
            // extra appears as the text null.
            mTvChanncl.setText(mChannel_zh + "-" + mColumn_zh);

            mTvTime.setText(mTime);

        }

        initListener();
    }

    protected void initListener() {


    }

    @OnClick({R.id.tv_finsh, R.id.tv_goToLook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finsh:
                finish();
                break;
            // Only an app_id of exactly 2 posts 125648447; every other value posts 125641187. The
            // page finishes after posting in both branches.
            case R.id.tv_goToLook:

                // 按 app_id 发送跳转到对应频道的事件
                if (mApp_id.equals("2")) {
                    EventBus.getDefault().post(new AnyEventType(125648447));
                } else {
                    EventBus.getDefault().post(new AnyEventType(125641187));
                }

                finish();
                break;
        }
    }


}
