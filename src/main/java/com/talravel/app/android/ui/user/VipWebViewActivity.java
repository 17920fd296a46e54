/*
 * Hosts the VIP purchase web page and carries out the payment that page asks for. initView
 * registers the WeChat API, configures the web view, loads the purchase page with the user's phone
 * number appended, and exposes this activity to page scripts as htmlInterface so they can call
 * goPay. When pay_type is "2", goPay pays through the Alipay SDK on a new thread and hands the
 * result to MyHandler; otherwise it parses payInfo as JSON and sends a WeChat PayReq. An Alipay
 * status of "9000" makes the handler post event 22 on the EventTools bus. This activity answers
 * that event by calling the page's paySuccess() script, and VipActivity answers it by reloading
 * its list.
 */
package com.talravel.app.android.ui.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.PayInfoBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.UIHelper;
import com.talravel.app.android.utils.WebHostUtils;
import com.talravel.app.android.view.MyProgressBar;
import com.talravel.app.android.wxapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class VipWebViewActivity extends BaseActivity {


    WebView mWebView;
    private IWXAPI mWXApi;
    private MyProgressBar mSeekBar;
    private String mHomeHost; // the purchase page's host; links to other hosts open outside
    /**
     * The what code that links the Alipay thread in goPay to MyHandler.
     */
    private static final int ALI_PAY_STATUS = 1;

    /**
     * Handles only ALI_PAY_STATUS messages; msg.obj must be the Map returned by PayTask.payV2.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<VipWebViewActivity> mActivity;

        public MyHandler(VipWebViewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALI_PAY_STATUS:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Event 22 reaches this activity's onEventMainThread and VipActivity's,
                        // and both refresh their views.
                        EventTools.getInstance().sendEventMessage(22);
                    } else {
                        // Cancellation ("6001") and every other status are only logged, so neither
                        // screen is refreshed.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            LogUtils.e("----------支付取消---------------");
                        } else {
                            LogUtils.e("----------支付失败---------------");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Created with the activity object, before initView runs, so it exists before any goPay call.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected int createLayout() {
        return R.layout.activity_webview_vip;
    }

    @Override
    protected void initView() {
        // mWXApi must be set before goPay's WeChat branch or checkWeiXin run.
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        mWebView = ((WebView) findViewById(R.id.web_view));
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
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);

        mWebView.addJavascriptInterface(this, "htmlInterface");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyProClient());
        String url = "https://pay.vendor.example/OpenVip?device=android&mobile=";
        // The host is taken before the phone number is appended, and links to this host stay in
        // this web view.
        mHomeHost = Uri.parse(url).getHost();
        String mobile = AppManager.getInstance().getUserInfo().getPhone();
        // The phone number from AppManager is appended as is to the mobile parameter.
        mWebView.loadUrl(url + mobile);
        mSeekBar = ((MyProgressBar) findViewById(R.id.markBar));
        mSeekBar.setMax(100);

        // Paired with the unregister in onDestroy; this registration is what lets event 22 reach
        // the page.
        EventTools.getInstance().register(this);
        initListener();
    }

    protected void initListener() {

    }

    @Override
    protected void onResume() {
        // Set on every resume, before the base onResume runs.
        AppManager.getInstance().dontDoAuthority = true;
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // The page must define a global paySuccess() function; the call reaches it through a
        // javascript: URL.
        if (event.getMessageType() == 22) {
            mWebView.loadUrl("javascript:paySuccess()");
            LogUtils.e("-------------调用H5方法，展示支付状态-----------------");
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When openOutside returns true the web view loads nothing; otherwise the URL loads in
            // this web view.
            if (WebHostUtils.openOutside(VipWebViewActivity.this, url, mHomeHost)) {
                return true;
            }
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
            // Same rule as in VipActivity: below 70 the bar shows the progress, and from 70 up it
            // is hidden for good.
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

    /**
     * Page scripts call this on a WebView-owned thread, not the UI thread. A pay_type of "2"
     * selects Alipay, any other non-empty value selects WeChat, and null or empty does nothing.
     */
    @JavascriptInterface   //WebView中需要被JavaScript调用的需要加上这个注释
    public void goPay(String pay_type, final String payInfo) {
        // Any pay_type other than "2", including an empty one, is logged as WeChat.
        LogUtils.e("支付类型：" + ("2".equals(pay_type) ? "支付宝" : "微信") + ";支付信息:" + payInfo);
        if (!TextUtils.isEmpty(pay_type)) {
            if (pay_type.equals("2")) {
                //支付宝支付
                if (!TextUtils.isEmpty(payInfo)) {
                    // Skipped when payInfo is empty. payV2 blocks until the Alipay flow ends, so
                    // it runs on its own thread and hands the result map to mHandler under
                    // ALI_PAY_STATUS.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(VipWebViewActivity.this);
                            Map<String, String> result = alipay.payV2(payInfo, true);
                            Message msg = new Message();
                            msg.what = ALI_PAY_STATUS;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } else {
                //微信支付
                try {
                    // Malformed JSON lands in the catch and shows the retry message; a null
                    // payInfo yields null, and then nothing happens.
                    PayInfoBean mBean = mGson.fromJson(payInfo, PayInfoBean.class);
                    if (mBean != null) {
                        //先检测是否安装微信，安装的微信的版本是否支持这次服务
                        if (checkWeiXin()) {
                            // Every request field comes from the parsed bean except packageValue,
                            // which is the fixed value the WeChat SDK expects for app payment.
                            PayReq mReq = new PayReq();
                            mReq.appId = mBean.getAppid();
                            mReq.partnerId = mBean.getPartnerId();
                            mReq.prepayId = mBean.getPrepay_id();
                            mReq.nonceStr = mBean.getNonce_str();
                            // The numeric time becomes its decimal string, so 1500000000 gives
                            // "1500000000".
                            mReq.timeStamp = String.valueOf(mBean.getTime());
                            mReq.packageValue = "Sign=WXPay";
                            mReq.sign = mBean.getSign();
                            mWXApi.sendReq(mReq);
                        } else {
                            UIHelper.showMessage("未安装微信或当前微信版本过低");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("支付信息错误，请重试");
                }
            }
        }
    }

    /**
     * 检测微信是否已经安装且版本支持支付
     *
     * @return 是否可用
     */
    private boolean checkWeiXin() {
        // Both checks must pass; an installed app whose supported API is below
        // PAY_SUPPORTED_SDK_INT counts as too old.
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed first; unregistering afterwards stops event 22 from reaching
        // this activity.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
        EventTools.getInstance().unregister(this);
    }
}
