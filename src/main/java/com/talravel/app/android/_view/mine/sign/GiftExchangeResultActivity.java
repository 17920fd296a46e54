/*
 * Confirmation screen shown after a gift exchange. The title bar's left button and the back view
 * do the same thing. Each takes the MessageBean from MessageBeanUtils, sets its type to
 * "gift_message", posts it on the default EventBus so subscribers can react, and then closes the
 * screen.
 */
package com.talravel.app.android._view.mine.sign;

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

public class GiftExchangeResultActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_back)
    TextView mTvBack;

    @Override
    protected int setLayout() {
        return R.layout.activity_gift_exchange_result;
    }

    /**
     * This screen loads nothing, so it creates no presenter and initData stays empty.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Other title bar actions are ignored; only the left button posts the message and
                // closes.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                    messageBean.messageType = "gift_message";
                    EventBus.getDefault().post(messageBean);
                    finish();
                }
            }
        });
        mTitlebar.getCenterTextView().setText("兑换成功");
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        // The id check limits the handler to tv_back, the only view bound to it, so adding more
        // ids to @OnClick would not trigger this path by accident.
        if (view.getId() == R.id.tv_back) {
            MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
            messageBean.messageType = "gift_message";
            EventBus.getDefault().post(messageBean);
            finish();
        }
    }
}
