/*
 * Collects a delivery name, phone and address for a physical gift chosen in
 * ChannelExchangeActivity, whose extras supply the item id, title and point price. The submit
 * button checks each field in turn, then shows a confirmation that quotes the price and title, and
 * on confirm builds the request and hands it to GiftExchangePresenter. The screen closes when a
 * "gift_message" event arrives.
 */
package com.talravel.app.android._view.mine.sign;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.GiftExchangeContract;
import com.talravel.app.android._presenter.GiftExchangePresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Package: com.talravel.app.android._view.mine.sign
 * @ClassName: GiftExchangeActivity
 */
public class GiftExchangeActivity extends BaseActivity implements GiftExchangeContract.View {
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.ed_name)
    EditText mEdName;
    @BindView(R.id.ed_phone)
    EditText mEdPhone;
    @BindView(R.id.ed_address)
    EditText mEdAddress;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    private GiftExchangePresenter mPresenter;
    private String mId;
    private String mIntegral;
    private String mName, mPhone, mAddress;
    private String mTitle;

    @Override
    protected int setLayout() {
        return R.layout.activity_gift_exchange;
    }

    @Override
    protected void initView() {
        mTitlebar.getCenterTextView().setText("收货地址");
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
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mTitle = intent.getStringExtra("title");
        mIntegral = intent.getStringExtra("integral");
    }

    @Override
    protected void initPresenter() {
        // Created with this activity as its view; exchangeChannel uses it without a null check, so
        // it must exist before submit is pressed.
        mPresenter = new GiftExchangePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Fields are trimmed and checked in the order name, phone, address; the first
                // blank one shows its toast and stops, so whitespace-only input counts as empty.
                mName = mEdName.getText().toString().trim();
                if (TextUtils.isEmpty(mName)) {
                    showToast("请填写您的姓名!");
                    return;
                }
                mPhone = mEdPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast("请填写您的手机号!");
                    return;
                }
                mAddress = mEdAddress.getText().toString().trim();
                if (TextUtils.isEmpty(mAddress)) {
                    showToast("请填写您的收货地址!");
                    return;
                }
                // Quotes mIntegral and mTitle exactly as received, so a missing extra appears as
                // "null" in the message.
                DialogUtils.showDialog(this, "", "确认以" + mIntegral + "积分兑换礼品\" " + mTitle + " \" ？\n" + "并请检查收货地址是否正确!", false, false, new DialogOnClickListener() {
                    @Override
                    public void onConfirm() {
                        exchangeChannel();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

        }
    }

    /**
     * mobile is the logged-in user's number from AppManager, while zixun_mobile is the number
     * typed on this form, and get_behavior "12" matches the type-12 path in
     * ChannelExchangeActivity.
     */
    private void exchangeChannel() {
        Params params = Params.createParams();
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("integral_id", mId);
        params.add("get_behavior", "12");
        params.add("zixun_realname", mName);
        params.add("zixun_address", mAddress);
        params.add("zixun_mobile", mPhone);
        mPresenter.exchangeGift(params);
    }

    /**
     * ChannelExchangeActivity also finishes on "gift_message", so one post closes both screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        String state = messageBean.messageType;
        switch (state) {
            case "gift_message":
                finish();
                break;
        }

    }
}
