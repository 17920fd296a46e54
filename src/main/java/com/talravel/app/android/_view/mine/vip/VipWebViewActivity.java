/*
 * Hosts the VIP membership web page and bridges it to native Alipay and WeChat payment. initView
 * loads VIP_URL with the user's phone and customer id in the query, and the page's JavaScript
 * calls goPay through the "htmlInterface" bridge. goPay acts only while the current page's host,
 * recorded in mPageHost by onPageStarted, matches VIP_URL's host. An Alipay success travels from a
 * worker thread through mHandler to EventBus event 22, and onEventMainThread answers by loading
 * the pay-success page. Each onResume also refreshes the user's power and trial flags from the
 * server and stores them in the cached UserInfo.
 */
package com.talravel.app.android._view.mine.vip;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.PayInfoBean;
import com.talravel.app.android.entity.PowerBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.DevicePowerRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.utils.DXAuthorithUtils;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.WebHostUtils;
import com.talravel.app.android.view.MyProgressBar;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.talravel.app.android.wxapi.PayResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class VipWebViewActivity extends BaseActivity {

    /**
     * Start page of the flow; its host is the reference that isVipPage and
     * shouldOverrideUrlLoading compare against.
     */
    private static final String VIP_URL = "https://m.vendor.example/#/signedApp";
    private static final String VIP_PAY_SUCCESS = "https://m.vendor.example/#/paySuccess";

    WebView mWebView;
    private Gson mGson;
    private IWXAPI mWXApi;
    private static final int ALI_PAY_STATUS = 1;//获取支付宝返回需要的状态
    private MyProgressBar mSeekBar;
    /**
     * Written on the UI thread by onPageStarted and read by goPay, which the WebView calls on its
     * own background thread, so volatile makes the latest host visible across threads.
     */
    private volatile String mPageHost;

    @Override
    protected int setLayout() {
        return R.layout.activity_webview_vip;
    }

    @Override
    protected String setActivityPageName() {
        return "vip会员";
    }

    @Override
    protected void initView() {
        // Used only to parse the WeChat order JSON passed into goPay.
        mGson = new GsonBuilder().setPrettyPrinting().create();
        // The WeChat API is created and registered with the same app id; checkWeiXin and the
        // WeChat branch of goPay depend on this instance.
        mWXApi = WXAPIFactory.createWXAPI(VipWebViewActivity.this, "YOUR_WECHAT_APP_ID");
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        mWebView = findViewById(R.id.web_view);

        ImageView back = findViewById(R.id.title_bar_back_icon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipWebViewActivity.this.finish();
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true); //支持缩放
        settings.setDisplayZoomControls(false);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // htmlInterface, for example htmlInterface.goPay(type, info).
        mWebView.addJavascriptInterface(this, "htmlInterface");

        //设置WebView拦截
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyProClient());
        // The mixed-content setting only exists from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.getBuy_vip_url();
        String phone = userInfo.getPhone();
        String customer_id = userInfo.getCustomer_id();
        String vip;
        // Picks the query separator; VIP_URL holds no '?', so the URL becomes VIP_URL +
        // "?device=android&mobile=<phone>&user_id=<customer id>".
        if (VIP_URL.contains("?")) {
            vip = "&device=android&mobile=" + phone + "&user_id=" + customer_id;
        } else {
            vip = "?device=android&mobile=" + phone + "&user_id=" + customer_id;
        }
        mWebView.loadUrl(VIP_URL + vip);
        mSeekBar = findViewById(R.id.markBar);
        mSeekBar.setMax(100);
        // Registration is needed for onEventMainThread to receive event 22 after a successful
        // Alipay payment.
        EventTools.getInstance().register(this);
        LogUtils.e("vip_url:" + VIP_URL);
        LogUtils.e("vip_url:" + VIP_URL + vip);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case 2:
                        // Action 2 steps back through the WebView history while there is any, and
                        // closes the activity once the history is empty.
                        if (mWebView != null && mWebView.canGoBack()){
                            mWebView.goBack();
                            LogUtils.e("回调json   :   mBack  :   " + "--------------------------------");
                        }else {
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule: go back in page history if possible,
        // otherwise use the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //vip购买成功后加载支付成功页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Event 22 is raised by MyHandler when Alipay reports success; the success page replaces
        // the current page in the same WebView.
        switch (event.getMessageType()) {
            case 22:
                mWebView.loadUrl(VIP_PAY_SUCCESS);
                LogUtils.e("-------------调用H5方法，展示支付状态-----------------");
                break;
        }
    }

    /**
     * H5调用，发起支付
     *
     * @param payInfo 支付信息
     */

    @JavascriptInterface
    public void goPay(String payType, final String payInfo) {
        // Rejects calls unless the current page's host equals VIP_URL's host; before any page has
        // started, mPageHost is null and every call is ignored.
        if (!isVipPage()) {
            return;
        }

        LogUtils.e("支付类型：" + ("ali".equals(payType) ? "支付宝" : "微信") + ";支付信息:" + payInfo);
        // A null or empty payType does nothing; "ali" selects Alipay, and any other non-empty
        // value is treated as WeChat.
        if (!TextUtils.isEmpty(payType)) {
            if (payType.equals("ali")) {
                if (!TextUtils.isEmpty(payInfo)) {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                    // hands its result map back to the main thread through mHandler as an
                    // ALI_PAY_STATUS message.
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(VipWebViewActivity.this);
                            Map<String, String> result = alipay.payV2(payInfo, true);
                            Message ms = new Message();
                            ms.what = ALI_PAY_STATUS;
                            ms.obj = result;
                            mHandler.sendMessage(ms);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } else {
                try {
                    // Malformed JSON throws inside the try and shows an error toast, while a null
                    // result from Gson is silently ignored.
                    PayInfoBean payInfoBean = mGson.fromJson(payInfo, PayInfoBean.class);
                    if (payInfoBean != null) {
                        if (checkWeiXin()) {
                            PayReq req = new PayReq();
                            req.appId = payInfoBean.getAppid();
                            req.partnerId = payInfoBean.getPartnerId();
                            req.prepayId = payInfoBean.getPrepay_id();
                            req.nonceStr = payInfoBean.getNonce_str();
                            // The order's time value is converted to its decimal string form,
                            // because PayReq carries the timestamp as a String.
                            req.timeStamp = String.valueOf(payInfoBean.getTime());
                            req.packageValue = "Sign=WXPay";
                            req.sign = payInfoBean.getSign();
                            mWXApi.sendReq(req);
                        } else {
                            showToast("未安装微信或当前微信版本过低");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("支付信息错误，请重试");
                }
            }
        }
    }

    /**
     * Host comparison ignores case, and a null mPageHost never matches.
     */
    private boolean isVipPage() {
        String vipHost = Uri.parse(VIP_URL).getHost();
        return vipHost != null && vipHost.equalsIgnoreCase(mPageHost);
    }

    private boolean checkWeiXin() {// 判断微信是否安装且版本支持支付
        boolean isWXinstalled = mWXApi.isWXAppInstalled();
        // Payment needs WeChat to be installed and to report a supported API level at least equal
        // to this threshold.
        boolean check = isWXinstalled && mWXApi.getWXAppSupportAPI() >= 0x22000001;
        return check;
    }


    /**
     * 处理支付宝返回的状态
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Static with a WeakReference, so queued messages do not hold a strong reference to the
     * activity.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<VipWebViewActivity> mActivity;

        MyHandler(VipWebViewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj is the Map returned by payV2; on status 9000 this sends event 22, which
                // onEventMainThread handles, while the other statuses are only logged.
                case ALI_PAY_STATUS://支付宝支付返回结果
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventTools.getInstance().sendEventMessage(22);
                    } else if (TextUtils.equals(resultStatus, "6001")) {//取消支付
                        LogUtils.e("----------支付取消---------------");
                    } else {
                        LogUtils.e("----------支付失败---------------");
                    }
                    break;
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @JavascriptInterface//回调
    public void goToVcByUrl(final String vcUrl) {
    }

    private class MyProClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            // Once progress reaches 70 the bar is hidden; nothing in this class makes it visible
            // again, so later page loads show no progress.
            if (newProgress >= 70) {
                mSeekBar.setVisibility(View.GONE);
            } else {
                mSeekBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // If openOutside reports the URL as handled, nothing more happens here; otherwise the
            // URL loads in this WebView. Both paths return true, so the system never dispatches
            // the navigation itself.
            if (WebHostUtils.openOutside(VipWebViewActivity.this, url, Uri.parse(VIP_URL).getHost())) {
                return true;
            }
            view.loadUrl(url);//在当前的webview中跳转到新的URL
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recording the host at page start means goPay checks the page that is loading now,
            // not the previous one.
            mPageHost = url == null ? null : Uri.parse(url).getHost();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only the first, so the power flags are refreshed each time the
        // user comes back from payment or another screen.
        getPowerData();
        AppManager.getInstance().dontDoAuthority = true;
        super.onResume();
    }

    private void getPowerData() {
        DevicePowerRequest devicePowerRequest = new DevicePowerRequest();
        devicePowerRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        devicePowerRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();

        RequestBody body = RequestHelper.getInstance().getRequestBody(devicePowerRequest);
        Call<PowerBean> mCall = RetrofitFactory.getInstance().getPowerData(body);

        // onError is empty, so a failed request leaves the stored UserInfo unchanged and shows
        // nothing to the user.
        new HttpModel<PowerBean>(this, mCall).doRequestNoToastNoLoading(110, new CallBackListener<PowerBean>() {
            @Override
            public void onSuccess(PowerBean result) {

                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                PowerBean.ResultBean resultBean = result.getResult();
                // Copies the is_power and is_try flags from both result groups plus the
                // user-center image into the cached UserInfo, saves it, and then runs doAuthority
                // with the refreshed values.
                userInfo.setClothesPower(resultBean.getFzepd().getIs_power());
                userInfo.setClothesTry(resultBean.getFzepd().getIs_try());
                userInfo.setShoesBagPower(resultBean.getXbepd().getIs_power());
                userInfo.setShoesBagTry(resultBean.getXbepd().getIs_try());
                userInfo.setUser_center_bg(resultBean.getUser_center_img());
                AppManager.getInstance().saveUserInfo(userInfo);
                DXAuthorithUtils.getInstance().doAuthority(VipWebViewActivity.this, false, true);
            }

            @Override
            public void onError(ErrorBean errorBean) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and dropped before super.onDestroy; any later callback that
        // reads mWebView would find it null.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();

    }
}
