/*
 * Shows one redeemable package, passed in through intent extras, and exchanges it for integral.
 * initView reads the extras, registers for events and colours the exchange button by is_integral.
 * A click on that button either asks for confirmation and then calls exchangeChannel, or shows a
 * notice. The exchange response arrives in onReqSuccess. It updates the stored user's integral,
 * broadcasts UPDATE_INTEGRAL and opens ExchangeResultActivity with the channel, column, app id and
 * time. The page registers with EventTools in initView, unregisters in onDestroy, and closes
 * itself on either of the two event codes that ExchangeResultActivity also posts.
 */
package com.talravel.app.android.ui.integral;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.talravel.app.android.beans.ChannelExchangeBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.view.SkipTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.Subscribe;

public class ChannelExchangeActivity extends BaseActivity implements HttpCallBackListener {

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
    @BindView(R.id.imageView)
    SimpleDraweeView mImageView;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;

    /**
     * These are intent extras, each read once in initView. mId is sent as integral_id, while
     * channel, column and app id are only forwarded to ExchangeResultActivity.
     */
    private String mImageUrl;
    private String mId;
    private String mChannel_zh;
    private String mColumn_zh;
    private String mApp_id;
    private String mTitle;
    /**
     * Holds is_integral. The value 1 colours the button red_text and enables the confirm dialog;
     * any other value gives color_999999 and a notice instead.
     */
    private String mIs_integral;


    @Override
    protected int createLayout() {
        return R.layout.activity_channel_exchange;
    }

    @Override
    protected void initView() {

        // Registered before the extras are read, and matched by the unregister in onDestroy.
        EventTools.getInstance().register(this);

        if (getIntent() != null) {
            Intent intent = getIntent();

            mImageUrl = intent.getStringExtra("imageUrl");

            mId = intent.getStringExtra("id");

            mChannel_zh = intent.getStringExtra("channel_zh");

            mColumn_zh = intent.getStringExtra("column_zh");

            mApp_id = intent.getStringExtra("app_id");

            mTitle = intent.getStringExtra("title");

            mIs_integral = intent.getStringExtra("is_integral");

            if (mIs_integral.equals("1")){
                mTvExchange.setBackgroundColor(getResources().getColor(R.color.red_text));
            }else {
                mTvExchange.setBackgroundColor(getResources().getColor(R.color.color_999999));
            }





            mTitleBarTitle.setText(mTitle);


            ImageLoadUtils.loadImage(mImageView, mImageUrl);


        }

        initListener();
    }

    protected void initListener() {


    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Any other message type is ignored. The two numeric cases are the codes that
        // ExchangeResultActivity's go-to-look button posts.
        switch (event.getMessageType()) {
            // This is the message this page itself posts after saving the new integral. It is
            // received here and ignored.
            case EventTools.UPDATE_INTEGRAL:
                break;
            // 跳转到对应频道页面的事件，关闭本页
            case 125648447:
            case 125641187:
                finish();
                break;
        }
    }

    @OnClick(R.id.tv_exchange)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange:

                // The confirm dialog is built without a title and with both boolean flags false.
                // Only onConfirm sends the request; cancelling does nothing.
                if (mIs_integral.equals("1")){
                    DialogUtils.showDialog(ChannelExchangeActivity.this, "", "您是否兑换该套餐？", false, false, new CustomDialogOnClickListenter() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            exchangeChannel();
                        }
                    });
                }else {

                    showMessage("敬请期待!");
                }



                break;
        }
    }

    /**
     * Posts the user's phone, get_behavior 11 and this package's id to the user-integral sign URL.
     * Tag 100 is the only tag onReqSuccess handles, so a change to the tag here must change the
     * case there too.
     */
    private void exchangeChannel() {


        Params params = Params.createParams();
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("get_behavior", "11");
        params.add("integral_id", mId);

        HttpManager.getInstance().doPostParams(ChannelExchangeActivity.this, URLs.getUserIntegralSign(),
                params, ChannelExchangeBean.class, 100,
                "-1", this);


    }


    @Override
    public void onReqSuccess(BaseBean successBean) {

        switch (successBean.getTag()) {
            case 100:
                ChannelExchangeBean bean = (ChannelExchangeBean) successBean;

                // When the response has no result object, nothing happens: the page stays open and
                // no result screen is shown.
                if (bean.getResult() != null) {

                    ChannelExchangeBean.ResultBean result = bean.getResult();

                    // The stored integral is updated only when finInt is non-empty. UPDATE_INTEGRAL then
                    // tells other listeners it changed.
                    if (!TextUtils.isEmpty(result.getFinInt())){
                        UserInfo userInfo = AppManager.getInstance().getUserInfo();

                        userInfo.setApp_customer_integral(result.getFinInt());

                        AppManager.getInstance().saveUserInfo(userInfo);

                        EventTools.getInstance().sendEventMessage(EventTools.UPDATE_INTEGRAL);
                    }


                    // The result page is opened whether or not finInt was empty.
                    Intent intent = new Intent(ChannelExchangeActivity.this,ExchangeResultActivity.class);

                    intent.putExtra("channel_zh",mChannel_zh);

                    intent.putExtra("column_zh",mColumn_zh);

                    intent.putExtra("app_id",mApp_id);

                    // time is set only for a non-empty broInt; otherwise ExchangeResultActivity
                    // reads null for it.
                    if (!TextUtils.isEmpty(result.getBroInt())){

                        intent.putExtra("time",result.getBroInt());
                    }

                    startActivity(intent);



                }
                break;


        }



    }

    @Override
    public void onReqError(BaseBean errorBean) {

    }

    /**
     * Unregisters from EventTools after the base teardown, so the events above stop reaching a
     * destroyed page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTools.getInstance().unregister(this);
    }
}
