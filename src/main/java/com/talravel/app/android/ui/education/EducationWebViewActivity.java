/*
 * Hosts a JavaScript-enabled WebView that loads a URL from the launching intent, appending
 * is_app=1 and, when logged in, the user's id and mobile, unless the is_buyshpp flag is set. The
 * page calls back through methods exposed as htmlInterface: it can supply share title,
 * description, link and picture, show or hide the share button, ask for login, open course screens
 * and start an Alipay or WeChat payment. The share fields are written by the intent, by these
 * callbacks and by page navigation, and the share button uses whatever they hold last. EventBus
 * type 21 reloads the page with user parameters after login, and type 22, like a successful Alipay
 * result, calls the page's paySuccess(). MyWebChromeClientE drives the progress bar, the page
 * title and full-screen video through the IWebPageView methods here.
 */
package com.talravel.app.android.ui.education;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.PayInfoBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.view.FullscreenHolder;
import com.talravel.app.android.ui.fashion_circle.interI.IWebPageView;
import com.talravel.app.android.ui.user.LoginNewActivity;
import com.talravel.app.android.ui.user.MyCurriculumActivity;
import com.talravel.app.android._view.mine.yearcard.OnlyShowWebViewActivity;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UIHelper;
import com.talravel.app.android.utils.WebHostUtils;
import com.talravel.app.android.view.MyProgressBar;
import com.talravel.app.android.wxapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 流行娱乐部分的webView界面
 */
public class EducationWebViewActivity extends BaseActivity implements View.OnClickListener, IWebPageView {
    private WebView mWebView;
    FrameLayout video_fullView;//全屏时视频加载view
    private MyWebChromeClientE mClient;

    private ImageView mBack; //关闭页面
    /**
     * Current share link: starts as the intent URL, then is replaced by started page loads other
     * than newUrl and by a non-empty detail_url or link sent from the page.
     */
    private String mUrl = ""; //加载url

    private MyProgressBar mSeekBar;
    private ImageView mShareHtml;
    private String mShare_title; //分享title
    private String mShare_desc; //分享描述

    private FullscreenHolder videoFullView;//全屏时加载视频的view
    private boolean mShowOrHide;//分享图片显示隐藏

    /**
     * The address actually loaded, possibly carrying user parameters; onPageStarted compares
     * against it, and the login event compares against it to skip an identical reload.
     */
    private String newUrl = ""; //判断是否登陆后来重新加载一次url
    /**
     * Host of the intent URL, or null when there is none; navigation is checked against it, and
     * the login reload only happens while mUrl is still on this host.
     */
    private String mHomeHost; //初始链接的域名

    //图片分享链接地址
    private String sharePic = "";

    /**
     * Message code under which the Alipay result map reaches mHandler.
     */
    private static final int ALI_PAY_STATUS = 1;
    private String is_video = "0"; //是否是视频 1是视频
    private IWXAPI mWXApi;

    @Override
    protected int createLayout() {
        return R.layout.activity_webview_education;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        EventBus.getDefault().register(this);// 注册EventBus
        // The WeChat API object created here is what goPay and checkWeiXin use, so it must exist
        // before the page can request a payment.
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mUrl = intent.getStringExtra("web_view_address");
        mHomeHost = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getHost();
        sharePic = intent.getStringExtra("share_pic");
        is_video = intent.getStringExtra("is_video");
        // When true, the intent URL is loaded unchanged, with neither is_app nor user parameters.
        is_edu = intent.getBooleanExtra("is_buyshpp", false);
        mShare_title = intent.getStringExtra("share_title");
        mShare_desc = intent.getStringExtra("share_desc");

        mWebView = (WebView) findViewById(R.id.my_web_view);
        mSeekBar = (MyProgressBar) findViewById(R.id.markBar);
        mBack = (ImageView) findViewById(R.id.title_bar_back_icon);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSeekBar.setMax(100);
        mShareHtml = (ImageView) findViewById(R.id.share);
        mShareHtml.setOnClickListener(this);
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");//设置字符编码
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);//是图片适合webview大小
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式：不使用缓存
        settings.setDomStorageEnabled(true); //开启DOM Storage缓存
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置加载的优先级
        settings.setSupportMultipleWindows(true);//支持多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        // JavaScript must be on for the page to reach the htmlInterface methods below.
        settings.setJavaScriptEnabled(true);// 启用js  
        settings.setBuiltInZoomControls(true);// 页面支持缩放  
        settings.setSupportZoom(true);// 启用缩放  
        settings.setDisplayZoomControls(false);// 不显示webview缩放按钮  

        //注册与js约定的接口名称
        mWebView.addJavascriptInterface(this, "htmlInterface");
        mWebView.setWebViewClient(new MyWebViewClient());
        // The same activity is passed as the IWebPageView; the chrome client also keeps the page
        // title used as a share fallback.
        mClient = new MyWebChromeClientE(this);
        mWebView.setWebChromeClient(mClient);
        if (is_edu) {
            newUrl = mUrl;
        } else if (!TextUtils.isEmpty(mUrl)) {
            if (AppManager.getInstance().getUserInfo().isLogin()) {
                // E.g. mUrl "a/b?x=1" for customer 7 with phone P becomes
                // "a/b?x=1&is_app=1&user_id=7&mobile=P"; without a "?" the first separator is "?".
                newUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "is_app=1&user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id() + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone();
            } else {
                // Logged out, only is_app=1 is added, with the same "?" or "&" rule.
                if (mUrl.contains("?")) {
                    newUrl = mUrl + "&is_app=1";
                } else {
                    newUrl = mUrl + "?is_app=1";
                }
            }
        }
        // newUrl is empty or null when the intent URL is missing, whichever branch ran; then
        // nothing loads and a message is shown.
        if (TextUtils.isEmpty(newUrl)) {
            showMessage("访问链接不可用");
        } else {
            LogUtils.e("推送的链接可用");
            mWebView.loadUrl(newUrl);
        }
        LogUtils.e("html_url ---->"+newUrl);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("full_ping--->>>>>onResume");
    }

    /**
     * Called last in initView; protected and empty here, so a subclass can fill it.
     */
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                // With no share link yet, a fixed default address is used for the share.
                if (TextUtils.isEmpty(mUrl)) {
                    mUrl = "http://www.diexun.com/";
                }
                if (!TextUtils.isEmpty(mUrl)) {
                    ShareManager manager = new ShareManager(EducationWebViewActivity.this, 6);
                    //支持HTML中直接获取desc进行分享，没有就fragment中设置
                    if (!TextUtils.isEmpty(mShare_desc)) {
                        manager.setEducationVideoShare(mShare_desc);
                    }
                    // Title priority: mShare_title from the intent or page, then the title the
                    // chrome client last received, then an empty string.
                    if (!TextUtils.isEmpty(mShare_title)) {
                        manager.initShare(mUrl, mShare_title, sharePic);
                    } else {
                        if (mClient != null) {
                            manager.initShare(mUrl, mClient.getTitle(), sharePic);
                        } else {
                            manager.initShare(mUrl, "", sharePic);
                        }
                    }
                } else {
                    showMessage("分享连接出错了");
                }

                break;
        }
    }

    /**
     * Null until the first full-screen request creates a holder in fullViewAddView.
     */
    public FrameLayout getVideoFullView() {
        return videoFullView;
    }

    @Override
    public void progressChanged(int newProgress) {
        // Values above 70 hide the bar; e.g. 71 hides it, while 70 shows 70 of the maximum of 100
        // set in initView.
        if (newProgress > 70) {
            mSeekBar.setVisibility(View.INVISIBLE);
        } else {
            mSeekBar.setVisibility(View.VISIBLE);
            mSeekBar.setProgress(newProgress);
        }
    }

    @Override
    public void fullViewAddView(View view) {
        // Wraps the video view in a new FullscreenHolder laid over the window's decor view; each
        // call builds a fresh holder and replaces the reference.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        videoFullView = new FullscreenHolder(EducationWebViewActivity.this);
        videoFullView.addView(view);
        decor.addView(videoFullView);
        LogUtils.e("xxxxxx-------->全屏");
    }

    /**
     * Needs initView to have created mClient; forces portrait after the client leaves full screen.
     */
    public void hideCustomView() {
        mClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void showVideoFullView() {
        // Relies on fullViewAddView having run first, because videoFullView is null before that.
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        videoFullView.setVisibility(View.GONE);
    }

    @JavascriptInterface
    public void getEducationCourseDetails(String json) {
        LogUtils.e("html_js---互调====" + json);
        mShowOrHide = false;
        try {
            JSONArray array = new JSONArray(json);
            JSONObject jsonObject = (JSONObject) array.get(0);
            if (jsonObject.has("abstract") && !TextUtils.isEmpty(jsonObject.getString("abstract"))) {
                mShare_desc = jsonObject.getString("abstract");
                LogUtils.e("html_js---abstract====" + jsonObject.getString("abstract"));
            }
            if (jsonObject.has("picture_src") && !TextUtils.isEmpty(jsonObject.getString("picture_src"))) {
                sharePic = jsonObject.getString("picture_src");
                LogUtils.e("html_js---picture_src====" + jsonObject.getString("picture_src"));
            }
            if (jsonObject.has("detail_url") && !TextUtils.isEmpty(jsonObject.getString("detail_url"))) {
                mUrl = jsonObject.getString("detail_url");
                LogUtils.e("html_js---detail_url====" + jsonObject.getString("detail_url"));
            }
            if (jsonObject.has("title") && !TextUtils.isEmpty(jsonObject.getString("title"))) {
                mShare_title = jsonObject.getString("title");
                LogUtils.e("html_js---title====" + jsonObject.getString("title"));
            }

            LogUtils.e("html_js---course_ids====    6");
            LogUtils.e("html_js---互调====完毕了");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goToVcByUrl(String json) {

    }

    /***
     * H5要求登录时跳转登录页
     */
    @JavascriptInterface
    public void appNeedLogin(String type) {
        LogUtils.e("html_js---互调==appNeedLogin==type =  " + type);
        if (!TextUtils.isEmpty(type) && !type.equals("1")) {
            pushActivity(LoginNewActivity.class, false);
        }
    }

    @JavascriptInterface
    public void hideShareSign(String type) {
        LogUtils.e("html_js---互调==hideShareSign==type =  " + type);
        if (!TextUtils.isEmpty(type) && !type.equals("1")) {
            hideShareImage(false);
        } else {
            hideShareImage(true);
        }
    }

    /***
     * 获取分享的信息
     * @param json
     */
    @JavascriptInterface
    public void getBuyShopInfo(String json) {
        LogUtils.e("shop_info:--->" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("desc") && !TextUtils.isEmpty(jsonObject.getString("desc"))) {
                mShare_desc = jsonObject.getString("desc");
            }
            if (jsonObject.has("link") && !TextUtils.isEmpty(jsonObject.getString("link"))) {
                mUrl = jsonObject.getString("link");
            }
            if (jsonObject.has("title") && !TextUtils.isEmpty(jsonObject.getString("title"))) {
                mShare_title = jsonObject.getString("title");
            }
            if (jsonObject.has("imgUrl") && !TextUtils.isEmpty(jsonObject.getString("imgUrl"))) {
                sharePic = jsonObject.getString("imgUrl");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 跳转我的课程
     */
    @JavascriptInterface
    public void goToMyCourse(String type) {
        // "1" opens the course list; any other value, null included, opens
        // OnlyShowWebViewActivity.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            pushActivity(MyCurriculumActivity.class, false);
        } else {
            pushActivity(OnlyShowWebViewActivity.class, false);
        }
    }

    //Android调用H5
    private void paySuccess() {
        // Calls the page's paySuccess() function; skipped once onDestroy has nulled the WebView.
        if (mWebView != null)
            mWebView.loadUrl("javascript:paySuccess()");
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true, so the WebView does not load the link, when WebHostUtils.openOutside
            // handles it, judged against the initial host; otherwise the default handling of the
            // WebViewClient decides.
            return WebHostUtils.openOutside(EducationWebViewActivity.this, url, mHomeHost) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 记录当前页面地址，用于分享. The loaded address newUrl, which may carry the user's id
            // and mobile, is not kept, so they are not shared.
            if (!TextUtils.equals(url, newUrl)) {
                // So redirects and in-page navigation change what the share button sends.
                mUrl = url;
            }

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.e("url---------------->" + url);

        }

    }

    private void hideShareImage(final boolean hide) {
        // JS回调不在主线程，切回主线程更新视图
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hide) {
                    if (mShareHtml != null) {
                        mShareHtml.setVisibility(View.GONE);
                    }

                } else {
                    if (mShareHtml != null) {
                        mShareHtml.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /***
     * 事件处理
     */
    @Subscribe
    public void onEventMainThread(final AnyEventType event) {
        LogUtils.e("login s-----------------1");
        if (event.getMessageType() == 21) {//判断登陆成功后把新的url重新加载一次
            LogUtils.e("login s-----------------2");
            // Reloads only when logged in, mUrl is non-empty and still on the initial host; e.g.
            // after the page has moved to another host, no user parameters are sent there.
            if (AppManager.getInstance().getUserInfo().isLogin() && !TextUtils.isEmpty(mUrl) && mHomeHost != null && mHomeHost.equals(Uri.parse(mUrl).getHost())) {
                // Built from mUrl, which may by now be a navigated page, so the reload targets the
                // current page and not the intent URL.
                String url = mUrl + (mUrl.contains("?") ? "&" : "?") + "is_app=1&user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id() + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone();
                // An identical address means this login state is already loaded, so repeated type
                // 21 events do not reload the page again.
                if (newUrl.equals(url)) {
                    LogUtils.e("login s-----------------3");
                } else {
                    newUrl = url;
                    mWebView.loadUrl(newUrl);
                    LogUtils.e("login s-----------------4" + newUrl);
                }
            }
        }
        if (event.getMessageType() == 22) {
            paySuccess();
            LogUtils.e("支付-------------调用H5方法，展示支付状态-----------------微信");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops events from reaching a WebView that is about to be destroyed.
        EventBus.getDefault().unregister(this);// 注销EventBus
        if (videoFullView != null) {
            videoFullView.removeAllViews();// 解决：Webview has already been destroyed
        }
        // Drops queued Alipay results and posted share-button updates, so none of them runs after
        // teardown.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            // Nulling the field makes paySuccess skip any later call.
            mWebView = null;
        }
        // Resets the flag that goPay sets to 1 before a WeChat request and back to -1 when that
        // request cannot be sent.
        SharedPrefsUtils.setInt("PAY_COURSE", -1);
    }

    @JavascriptInterface
    public void goPay(String pay_type, final String payInfo) {
        LogUtils.e("支付类型：" + pay_type + "   " + (pay_type.equals("2") ? "支付宝" : "微信") + ";支付信息:" + payInfo);
        if (!TextUtils.isEmpty(pay_type)) {
            if (pay_type.equals("ali")) {
                if (!TextUtils.isEmpty(payInfo)) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(EducationWebViewActivity.this);
                            // payV2 blocks until the payment finishes, which is why this runs on
                            // its own thread.
                            Map<String, String> result = alipay.payV2(payInfo, true);
                            Message msg = new Message();
                            msg.what = ALI_PAY_STATUS;
                            msg.obj = result;
                            // The result map reaches the main thread through mHandler under
                            // ALI_PAY_STATUS.
                            mHandler.sendMessage(msg);
                        }

                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } else {
                try {
                    PayInfoBean mBean = mGson.fromJson(payInfo, PayInfoBean.class);
                    SharedPrefsUtils.setInt("PAY_COURSE", 1);
                    // A null bean, e.g. from an empty payInfo, skips the request but leaves the
                    // flag at 1.
                    if (mBean != null) {
                        if (checkWeiXin()) {
                            PayReq mReq = new PayReq();
                            mReq.appId = mBean.getAppid();
                            mReq.partnerId = mBean.getPartnerId();
                            mReq.prepayId = mBean.getPrepay_id();
                            mReq.nonceStr = mBean.getNonce_str();
                            // PayReq holds the timestamp as text, so the bean's time is converted.
                            mReq.timeStamp = String.valueOf(mBean.getTime());
                            mReq.packageValue = "Sign=WXPay";
                            mReq.sign = mBean.getSign();
                            // sendReq only hands the request over; in this class, paySuccess for
                            // this path runs on the type 22 event.
                            mWXApi.sendReq(mReq);
                        } else {
                            UIHelper.showMessage("未安装微信或当前微信版本过低");
                            SharedPrefsUtils.setInt("PAY_COURSE", -1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or request error shows a retry message and clears the flag.
                    showMessage("支付信息错误，请重试");
                    SharedPrefsUtils.setInt("PAY_COURSE", -1);
                }
            }
        }

    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it runs on
     * the main thread and can touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case ALI_PAY_STATUS:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功，通知H5支付成功
                        paySuccess();


                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”          代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // 6001 is only logged as a cancel and any other non-9000 status as a
                            // failure; neither informs the page.
                            LogUtils.e("支付----------支付取消---------------支付宝");
                        } else {
                            LogUtils.e("支付----------支付失败---------------支付宝");
                        }
                    }
                    break;

                default:
                    break;
            }


        }


    };

    /**
     * 检测微信
     */
    private boolean checkWeiXin() {
        // Both conditions must hold: the app is installed and its reported API level is at least
        // the fixed minimum.
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * Set from is_buyshpp in initView; even when true, the login event can still append user
     * parameters on reload.
     */
    private boolean is_edu = false;
}
