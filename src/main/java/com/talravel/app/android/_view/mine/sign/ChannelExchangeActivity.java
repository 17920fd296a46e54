/*
 * Shows one redeemable item described by Intent extras and lets the user spend integral points on
 * it, along one of two paths chosen by the "exchange_type" extra. Type "11" asks for confirmation
 * and posts a request tagged 100, and success opens ExchangeResultActivity. Type "12" checks stock
 * and the cached point balance locally, then either hands off to GiftExchangeActivity when
 * "line_of_off" is "1" or confirms and posts a request tagged 200 that ends in a success dialog.
 * Both success branches store the returned balance in AppManager's user info and post
 * "update_integral" on EventBus.
 */
package com.talravel.app.android._view.mine.sign;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ChannelExchangeBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * @Package: com.talravel.app.android._view.mine.sign
 * @ClassName: ChannelExchangeActivity
 */
public class ChannelExchangeActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.imageView)
    SimpleDraweeView mImageView;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    /**
     * Each of these fields is copied from an Intent extra in initView and is read later by the
     * click handler and onSuccess; getStringExtra leaves a field null when its extra is absent.
     */
    private String mTitle;
    private String mId;
    private String mSalesVolume;
    private String mStore_Num;
    private String mPrice_integral;
    private String mIs_integral;
    private String mApp_id;
    private String mColumn_zh;
    private String mChannel_zh;
    private String mImageUrl;
    /**
     * Selects the branch in onViewClicked; only "11" and "12" do anything, and any other value
     * leaves the exchange button without effect.
     */
    private String mExchangeType;

    @Override
    protected int setLayout() {
        return R.layout.activity_channel_exchange;
    }

    @Override
    protected void initView() {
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
        mImageUrl = intent.getStringExtra("imageUrl");
        mId = intent.getStringExtra("id");
        mChannel_zh = intent.getStringExtra("channel_zh");
        mColumn_zh = intent.getStringExtra("column_zh");
        mApp_id = intent.getStringExtra("app_id");
        mTitle = intent.getStringExtra("title");
        mIs_integral = intent.getStringExtra("is_integral");
        mPrice_integral = intent.getStringExtra("price_integral");
        mStore_Num = intent.getStringExtra("store_num");
        mSalesVolume = intent.getStringExtra("sales_volume");
        mExchangeType = intent.getStringExtra("exchange_type");
        // Expects the "is_integral" extra to be present, since equals is called on it; "1" marks
        // the exchange as open and gives the button the highlight colour, and anything else greys
        // it out.
        if (mIs_integral.equals("1")) {
            mTvExchange.setBackgroundColor(getResources().getColor(R.color.color_ff3c74));
        } else {
            mTvExchange.setBackgroundColor(getResources().getColor(R.color.color_999999));
        }
        mTitlebar.getCenterTextView().setText(mTitle);
        ImageLoadUtils.loadImage(mImageView, mImageUrl);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Returning true opts this activity into the base class's event handling, which onMessageEvent
     * below depends on.
     */
    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @OnClick({R.id.tv_exchange, R.id.tv_go_mall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange:
                // The dialog on a confirmed type-11 exchange calls exchangeChannel directly, while
                // type "12" runs local stock and balance checks first.
                switch (mExchangeType) {
                    case "11":
                        if (mIs_integral.equals("1")) {
                            DialogUtils.showDialog(this, "", "您是否兑换该套餐？", false, false, new DialogOnClickListener() {
                                @Override
                                public void onConfirm() {
                                    exchangeChannel();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            // Shown instead of the dialog whenever is_integral is not "1", so the
                            // grey button still responds with a notice.
                            showToast("活动即将开始……");
                        }
                        break;
                    case "12":
                        if (mIs_integral.equals("1")) {
                            // Stock is store_num minus sales_volume and must be positive, and both
                            // strings must be present and numeric: 10 stored and 10 sold gives 0,
                            // so the out-of-stock toast shows, while 10 and 9 gives 1 and the
                            // check passes.
                            if (!TextUtils.isEmpty(mStore_Num) && !TextUtils.isEmpty(mSalesVolume) && (Integer.valueOf(mStore_Num) - Integer.valueOf(mSalesVolume)) > 0) {
                                // The balance comes from the cached user info, the same value
                                // onSuccess overwrites after an exchange, so a later click sees
                                // the updated figure.
                                String app_customer_integral = AppManager.getInstance().getUserInfo().getApp_customer_integral();
                                // The balance must be at least the price: 500 points against a
                                // price of 500 passes, and 499 shows the insufficient-points
                                // toast.
                                if (!TextUtils.isEmpty(mPrice_integral) && (Integer.valueOf(app_customer_integral) >= Integer.valueOf(mPrice_integral))) {
                                    // Read from the Intent at click time rather than in initView;
                                    // an empty or missing value shows the server-error notice and
                                    // stops.
                                    String stringExtra = getIntent().getStringExtra("line_of_off");
                                    if (TextUtils.isEmpty(stringExtra)) {
                                        showToast(getResources().getString(R.string.server_error_notice));
                                        return;
                                    } else {
                                        // "1" sends the user to GiftExchangeActivity, passing the
                                        // price as "integral" for its confirmation text; any other
                                        // non-empty value goes through doExchange here.
                                        if (stringExtra.equals("1")) {
                                            Intent intent = new Intent(this, GiftExchangeActivity.class);
                                            intent.putExtra("title", mTitle);
                                            intent.putExtra("id", mId);
                                            intent.putExtra("integral", mPrice_integral);
                                            startActivity(intent);
                                        } else {
                                            doExchange();
                                        }
                                    }
                                } else {
                                    showToast("积分不足，继续加油哦");
                                }
                            } else {
                                showToast("礼品已兑换完，下次早一点哦");
                            }
                        } else {
                            showToast("活动即将开始……");
                        }
                        break;
                }
                break;
            // Opens MyIntegralActivity whatever the exchange type or stock.
            case R.id.tv_go_mall:
                startActivity(new Intent(this, MyIntegralActivity.class));
                break;
        }

    }

    /**
     * Confirms, then posts a type-12 request that also carries exchange_type "2"; tag 200 routes
     * the reply to the success-dialog branch of onSuccess.
     */
    private void doExchange() {
        DialogUtils.showDialog(this, "", "是否确认兑换？", false, true, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                Params params = Params.createParams();
                params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
                params.add("integral_id", mId);
                params.add("get_behavior", "12");
                params.add("exchange_type", "2");
                Call<String> userIntegralSign = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getUserIntegralSign(params.getParams());
                // The reply comes back through this activity's onSuccess, onNetError or
                // onServerError, with 200 as the tag.
                ProxyRetrefit.getInstance().postParams(ChannelExchangeActivity.this, userIntegralSign, ChannelExchangeBean.class,
                        200, "-1", ChannelExchangeActivity.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sends the type-11 request with no exchange_type parameter; tag 100 routes the reply to the
     * branch of onSuccess that opens ExchangeResultActivity.
     */
    private void exchangeChannel() {
        Params params = Params.createParams();
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("integral_id", mId);
        params.add("get_behavior", "11");
        Call<String> userIntegralSign = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getUserIntegralSign(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, userIntegralSign, ChannelExchangeBean.class, 100, "-1", this);
    }

    /**
     * Dispatches on the tag given to postParams, 100 from exchangeChannel and 200 from doExchange,
     * and parses the raw JSON with Gson; a reply without a result object changes nothing and shows
     * nothing.
     */
    @Override
    public void onSuccess(BaseResponse response, String result) {
        switch (response.getTag()) {
            case 100:
                ChannelExchangeBean bean = new Gson().fromJson(result, ChannelExchangeBean.class);
                if (bean.getResult() != null) {
                    ChannelExchangeBean.ResultBean resultBean = bean.getResult();
                    // A non-empty finInt becomes the new cached balance, and "update_integral" is
                    // posted so that subscribers elsewhere can refresh; an empty finInt leaves the
                    // balance as it was.
                    if (!TextUtils.isEmpty(resultBean.getFinInt())) {
                        UserInfo userInfo = AppManager.getInstance().getUserInfo();
                        userInfo.setApp_customer_integral(resultBean.getFinInt());
                        AppManager.getInstance().saveUserInfo(userInfo);
                        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                        messageBean.messageType = "update_integral";
                        EventBus.getDefault().post(messageBean);
                    }
                    // Channel, column and app id are forwarded from this activity's own extras;
                    // "time" is added only when broInt is non-empty, otherwise the result screen
                    // reads null.
                    Intent intent = new Intent(this, ExchangeResultActivity.class);
                    intent.putExtra("channel_zh", mChannel_zh);
                    intent.putExtra("column_zh", mColumn_zh);
                    intent.putExtra("app_id", mApp_id);
                    if (!TextUtils.isEmpty(resultBean.getBroInt())) {
                        intent.putExtra("time", resultBean.getBroInt());
                    }
                    startActivity(intent);
                }
                break;
            case 200:
                ChannelExchangeBean sceneBean = new Gson().fromJson(result, ChannelExchangeBean.class);
                if (sceneBean.getResult() != null) {
                    ChannelExchangeBean.ResultBean resultBean = sceneBean.getResult();
                    if (!TextUtils.isEmpty(resultBean.getFinInt())) {
                        UserInfo userInfo = AppManager.getInstance().getUserInfo();
                        userInfo.setApp_customer_integral(resultBean.getFinInt());
                        AppManager.getInstance().saveUserInfo(userInfo);
                        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                        messageBean.messageType = "update_integral";
                        EventBus.getDefault().post(messageBean);
                    }
                    // Both the confirm and cancel callbacks finish this activity, so closing the
                    // dialog either way leaves the screen.
                    DialogUtils.showDialogCanSetOptions(this, "兑换成功!", "稍后会将兑换方式短信发送给您，请凭兑换码到现场领取", true, false, "确定", null, null, new DialogOnClickListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                }
                break;
        }
    }

    /**
     * The flag is ignored; the message goes straight to a toast, and onServerError does the same.
     */
    @Override
    public void onNetError(int flag, String msg) {
        showToast(msg);
    }

    @Override
    public void onServerError(int flag, String msg) {
        showToast(msg);
    }

    /**
     * Delivered on the main thread; "start_scan" is also what ExchangeResultActivity posts from
     * its look button, so that button closes this screen too, and other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        String state = messageBean.messageType;
        switch (state) {
            case "gift_message":
            case "go_to_comment":
            case "start_scan":
                finish();
                break;
        }

    }
}
