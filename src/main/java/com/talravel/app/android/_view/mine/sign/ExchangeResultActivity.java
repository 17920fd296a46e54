/*
 * Success screen for the type-11 exchange: it shows the channel and column and the time passed in
 * by ChannelExchangeActivity. The finish button just closes it, while the look button posts
 * "start_scan" on EventBus before closing, which also finishes ChannelExchangeActivity.
 */
package com.talravel.app.android._view.mine.sign;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * @Package: com.talravel.app.android._view.mine.sign
 * @ClassName: ExchangeResultActivity
 */
public class ExchangeResultActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.tv_channcl)
    TextView mTvChanncl;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_finsh)
    TextView mTvFinsh;
    @BindView(R.id.tv_goToLook)
    TextView mTvGoToLook;
    private String mChannel_zh;
    private String mColumn_zh;
    private String mTime;
    private String mApp_id;

    @Override
    protected int setLayout() {
        return R.layout.activity_exchange_result;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mChannel_zh = intent.getStringExtra("channel_zh");
        mColumn_zh = intent.getStringExtra("column_zh");
        // Null when the sender got an empty broInt; setText(null) then shows blank text.
        mTime = intent.getStringExtra("time");
        mApp_id = intent.getStringExtra("app_id");

        mTitlebar.getCenterTextView().setText("兑换成功");
        // String concatenation turns a missing extra into the literal text "null", e.g.
        // "null-null" when both are absent.
        mTvChanncl.setText(mChannel_zh + "-" + mColumn_zh);
        mTvTime.setText(mTime);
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
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_finsh, R.id.tv_goToLook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finsh:
                finish();
                break;
            case R.id.tv_goToLook:
                // Posts before finishing so that ChannelExchangeActivity, which finishes on
                // "start_scan", closes as well.
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "start_scan";
                EventBus.getDefault().post(messageBean);
                finish();
                break;
        }
    }
}
