/*
 * Shows the user's VIP membership screen: a web view displaying the purchase-instructions image
 * named by the user's buy_img_android URL, or a fixed image address when that is empty, above a
 * list of the memberships the server reports. initView configures and loads the web view, then
 * calls initViewData, which posts a GetUserInfoRequest and inflates one row per VIP entry into
 * mVipContainer. The activity listens on the EventTools bus from initView until onDestroy. Event
 * 22, which VipWebViewActivity posts after a successful Alipay payment, clears and rebuilds the
 * list, and event 21 closes the screen. The buy button opens VipWebViewActivity.
 */
package com.talravel.app.android.ui.user;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.GetUserInfoBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.request.GetUserInfoRequest;
import com.talravel.app.android.view.MyProgressBar;
import com.talravel.app.android.view.NoScrollWebView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VipActivity extends BaseActivity {

    protected TextView mTitle;


    /**
     * Not bound through VipActivity_ViewBinding; initView looks it up, and onDestroy destroys and
     * nulls it.
     */
    NoScrollWebView mWebView;
    @BindView(R.id.buy_now)
    TextView mBuyNow;
    /**
     * Shows page load progress until it reaches 70, then stays hidden for the rest of the
     * activity's life.
     */
    private MyProgressBar mSeekBar;
    @BindView(R.id.current_vip)
    TextView mCurrentVip;
    @BindView(R.id.vip_container)
    LinearLayout mVipContainer;

    @Override
    protected int createLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("我的VIP会员");
        // mBottomLine is inherited from BaseActivity.
        mBottomLine.setVisibility(View.VISIBLE);
        // Must stay paired with the unregister in onDestroy; without this registration the
        // payment-success event would never refresh the list.
        EventTools.getInstance().register(this);
        mWebView = ((NoScrollWebView) findViewById(R.id.web_view));
        mWebView.setFocusable(false);
        mSeekBar = ((MyProgressBar) findViewById(R.id.markBar));
        // Matches the 0 to 100 range that WebChromeClient reports in onProgressChanged.
        mSeekBar.setMax(100);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Skipping the cache makes each visit fetch the image anew, so a replaced image at the
        // same URL shows at once.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);

        // Exposes this activity to page scripts under the name htmlInterface.
        mWebView.addJavascriptInterface(this, "htmlInterface");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyProClient());
        LogUtils.e("如何购买URL：" + AppManager.getInstance().getUserInfo().getBuy_img_android());
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // fixed image address.
        if (TextUtils.isEmpty(AppManager.getInstance().getUserInfo().getBuy_img_android())) {
            mWebView.loadUrl("http://api.vendor.example/Public/Home/Mobile/images/buy_img_android.png");
        } else {
            mWebView.loadUrl(AppManager.getInstance().getUserInfo().getBuy_img_android());
        }
        initViewData();
        initListener();
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Event 22 is what VipWebViewActivity's handler sends after an Alipay status of "9000".
        if (event.getMessageType() == 22) {
            LogUtils.e("-------------支付成功，刷新权限-----------------");
            // initViewData only appends rows, so the old rows must be removed first or every
            // membership would appear twice after a payment.
            mVipContainer.removeAllViews();
            initViewData();
        } else if (event.getMessageType() == 21) {
            finish();
        }
    }

    /**
     * Fetches the user's data with the phone, app version and device id held by AppManager plus
     * the device model, then appends one row per VIP entry to mVipContainer.
     */
    private void initViewData() {
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        GetUserInfoRequest mRequest = new GetUserInfoRequest();
        mRequest.params.mobile = mUserInfo.getPhone();
        mRequest.params.version = mUserInfo.getAppVersion();
        mRequest.deviceInfo.deviceId = mUserInfo.getDeviceId();
        mRequest.deviceInfo.model = Build.MODEL;
        HttpManager.getInstance().doSimplePostRequest(this, URLs.OTHER_HOST, mRequest, GetUserInfoBean.class, new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                GetUserInfoBean mBean = (GetUserInfoBean) successBean;
                List<GetUserInfoBean.ResultBean.VipInfoBean> mVipInfo = mBean.getResult().getVip_info();
                // A null or empty list adds no rows and leaves the heading and container
                // visibility as they were.
                if (mVipInfo != null && !mVipInfo.isEmpty()) {
                    LayoutInflater mLayoutInflater = LayoutInflater.from(VipActivity.this);
                    // One params object is shared by all rows: full width, with height wrapping
                    // the row.
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    for (GetUserInfoBean.ResultBean.VipInfoBean mVipItem : mVipInfo) {
                        // Inflated without a parent, so the row's size comes from mLayoutParams
                        // passed to addView.
                        View mVipView = mLayoutInflater.inflate(R.layout.item_vip_list, null);
                        TextView name = ((TextView) mVipView.findViewById(R.id.vip_name));
                        TextView time = ((TextView) mVipView.findViewById(R.id.vip_time));
                        name.setText(mVipItem.getVip_name());
                        // The expiry label is shown only when soon_expire is non-empty, wrapped in
                        // brackets, so "7" becomes "[7]"; otherwise it keeps the item layout's own
                        // visibility.
                        if (!TextUtils.isEmpty(mVipItem.getSoon_expire())) {
                            time.setText("[" + mVipItem.getSoon_expire() + "]");
                            time.setVisibility(View.VISIBLE);
                        }
                        mVipContainer.addView(mVipView, mLayoutParams);
                    }
                    mCurrentVip.setVisibility(View.VISIBLE);
                    mVipContainer.setVisibility(View.VISIBLE);
                }
            }

            // A failed request leaves the list unchanged.
            @Override
            public void onReqError(BaseBean errorBean) {

            }
        });
    }

    protected void initListener() {
    }

    /**
     * Every navigation, including links tapped in the page, loads inside this web view rather than
     * in another app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private class MyProClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 45 moves the bar to 45; any value from 70 up hides it, and since nothing
            // shows it again, later loads run without a bar.
            if (newProgress >= 70) {
                mSeekBar.setVisibility(View.GONE);
            } else {
                mSeekBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @OnClick(R.id.buy_now)
    public void onViewClicked() {
        // Opens the purchase page; a successful payment there comes back to this screen through
        // event 22.
        pushActivity(VipWebViewActivity.class, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events 21 and 22 to a destroyed activity.
        EventTools.getInstance().unregister(this);
        // Releases the web view; it is nulled so no later use of this activity reaches the
        // destroyed view.
        mWebView.destroy();
        mWebView = null;
    }
}
