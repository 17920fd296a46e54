/*
 * Hosts a web page in a WebView and connects it to native payment, sharing, login and navigation.
 * initView sets up the WebView and reads the launch extras. It builds newUrl from the intent
 * address by appending is_app=1, and also the customer id and phone when the user is logged in,
 * unless the is_buyshpp extra is true. Page scripts call the @JavascriptInterface methods through
 * the "htmlInterface" object. These methods update the share fields (mUrl, mShare_title,
 * mShare_desc, sharePic), start an Alipay or WeChat payment, or open other screens, and the share
 * button reads the same fields. A successful payment, reported through MyHandler for Alipay or an
 * AnyEventType event for WeChat, ends in paySuccess. A LOGIN_SUCCESS MessageBean reloads the page
 * with the user parameters.
 */
package com.talravel.app.android.z_oldver_code;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.talravel.app.android.R;
import com.talravel.app.android._view.home.ColorBordDetailsActivity;
import com.talravel.app.android._view.mine.yearcard.OnlyShowWebViewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PayInfoBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.WebHostUtils;
import com.talravel.app.android.view.FullscreenHolder;
import com.talravel.app.android.view.MyProgressBar;
import com.talravel.app.android.wxapi.PayResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育界面的H5跳转界面
 */
public class EducationWebViewActivity extends BaseActivity implements IWebPageView {


    @BindView(R.id.markBar)
    MyProgressBar mSeekBar;
    @BindView(R.id.my_web_view)
    WebView mWebView;
    @BindView(R.id.title_bar_back_icon)
    ImageView mBack;
    @BindView(R.id.share)
    ImageView mShareHtml;
    /**
     * Address used for sharing and as the base for the login parameters. It starts as the intent
     * address and then follows each page that starts loading. Page scripts can also replace it
     * with a detail_url or link value.
     */
    private String mUrl = "";
    /**
     * The address actually handed to loadUrl, which is mUrl plus the app parameters. onPageStarted
     * and showSublolumn compare against it to tell whether this exact address is the one loaded.
     */
    private String newUrl = "";
    // mUrl as it was when newUrl was built from it, without the appended parameters.
    private String mNewUrlBase = "";
    // The host of the page the screen was opened with; links to other hosts open outside.
    private String mHomeHost;
    /**
     * Kept so the share button can fall back to its page title when no share title was supplied.
     */
    private MyWebChromeClientE mClient;
    private IWXAPI mWXApi;
    /**
     * Created only in fullViewAddView, so showVideoFullView and hindVideoFullView depend on that
     * call having happened first.
     */
    private FullscreenHolder videoFullView;
    @BindView(R.id.video_fullView)
    FrameLayout video_fullView;
    private Gson mGson;
    private String mShare_desc;// 分享描述
    private String sharePic = "";

    private String mShare_title;
    /**
     * Read from the is_buyshpp extra. When it is true, the intent address is loaded unchanged,
     * with no app or user parameters.
     */
    private boolean is_edu = false;
    private String is_video = "0";

    @Override
    protected int setLayout() {
        return R.layout.activity_webview_education;
    }

    /**
     * The `what` value that the Alipay worker thread puts on its result message and that MyHandler
     * switches on.
     */
    private static final int ALI_PAY_STATUS = 1;// 支付宝支付状态码
    /**
     * Built together with the activity on the main thread, so its messages and posted runnables
     * run on the UI thread. Both the Alipay worker thread and hideShareImage rely on this to reach
     * the views.
     */
    private MyHandler mHandler = new MyHandler(this);


    /**
     * Holds the activity only through a WeakReference, so a queued payment result does not keep a
     * finished activity alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<EducationWebViewActivity> mActivity;

        public MyHandler(EducationWebViewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }


        /**
         * Handles only ALI_PAY_STATUS. A result status of 9000 triggers paySuccess, and every
         * other status is only logged, so the page is told nothing about cancel or failure.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALI_PAY_STATUS:
                    // The cast is unchecked because Message.obj is an Object; goPay stores the
                    // Map<String, String> returned by payV2 there.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // "支付成功"
                        mActivity.get().paySuccess();
                    } else {
                        // 6001 为支付取消
                        if (TextUtils.equals(resultStatus, "6001")) {
                            LogUtils.e("支付----------支付取消---------------支付宝");
                        } else {
                            LogUtils.e("支付----------支付失败---------------支付宝");
                            // "支付失败"
                        }
                    }
                    break;
            }
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With no cache, each load, including a back navigation, fetches the page from the network
        // again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false); //隐藏缩放按钮
        //设置js交互接口
        mWebView.addJavascriptInterface(this, "htmlInterface");
        //设置WebViewClient
        mWebView.setWebViewClient(new MyWebViewClient());
        mClient = new MyWebChromeClientE(this);
        mWebView.setWebChromeClient(mClient);
        //微信支付
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mGson = new GsonBuilder().setPrettyPrinting().create();
        // The title-bar back icon steps back through the page history first, the same way as the
        // hardware back key in onKeyDown, and closes the screen only when there is no history
        // left.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    LogUtils.e("回调json   :   mBack  :   --------------------------------");

                } else {
                    finish();
                }
            }
        });
        mSeekBar.setMax(100);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("web_view_address");
        // Taken once from the launch address. Later changes to mUrl never move it, so
        // MyWebViewClient compares every link against the first page's host, and the host is null
        // when no address was passed.
        mHomeHost = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getHost();
        sharePic = intent.getStringExtra("share_pic");
        is_video = intent.getStringExtra("is_video");
        is_edu = intent.getBooleanExtra("is_buyshpp",false);
        mShare_title = intent.getStringExtra("share_title");
        mShare_desc = intent.getStringExtra("share_desc");
        boolean hide_share = intent.getBooleanExtra("hide_share",false);
        if (hide_share){
            mShareHtml.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mUrl)) {
            newUrl = "";
        } else if (is_edu){
            newUrl = mUrl;
        }else if (AppManager.getInstance().getUserInfo().isLogin()) {
            newUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "is_app=1&user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id()
                    + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone();
        } else {
            if (mUrl.contains("?")) {
                newUrl = mUrl + "&is_app=1";//app安卓标志
            } else {
                newUrl = mUrl + "?is_app=1";//app安卓标志
            }
        }
        // Records the address without the parameters, so onPageStarted can map newUrl back to it.
        mNewUrlBase = mUrl;
        // A missing address leaves the WebView empty and only shows a toast.
        if (android.text.TextUtils.isEmpty(newUrl)) {
            showToast("访问链接不可用");
        } else {
            LogUtils.e("推送的链接可用");
            mWebView.loadUrl(newUrl);
        }
        LogUtils.e("html_url ---->" + newUrl);
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 支付成功 通知H5
     */
    private void paySuccess() {
        // Runs the page's global paySuccess() script. It is reached from MyHandler on Alipay
        // status 9000 and from PaySuccessful on message type 22.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:paySuccess()");
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key pops the page history while there is any. Only when the history is empty
        // does the default handling, which closes the activity, run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void progressChanged(int progress) {
        // The bar's maximum is set to 100 in initView. At 40 the bar is shown filled to 40, while
        // any value from 71 to 100 hides it, so a nearly finished load shows no bar.
        if (progress > 70) {
            if (mSeekBar != null) {
                mSeekBar.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mSeekBar != null) {
                mSeekBar.setVisibility(View.VISIBLE);
                mSeekBar.setProgress(progress);
            }
        }
    }

    @Override
    public void fullViewAddView(View view) {
        // Wraps the video view in a new FullscreenHolder added straight to the window's decor
        // view, so it covers the whole window, title bar included. Each call replaces
        // videoFullView with a fresh holder.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        videoFullView = new FullscreenHolder(this);
        videoFullView.addView(view);
        decor.addView(videoFullView);
        LogUtils.e("xxxxxx-------->" + "全屏");
    }

    @Override
    public void showVideoFullView() {
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        videoFullView.setVisibility(View.GONE);
    }

    /**
     * Returns null until fullViewAddView has run.
     */
    public FrameLayout getVideoFullView() {
        return videoFullView;
    }


    @OnClick(R.id.share)
    public void onViewClicked() {
        // The page's getAppInfo() result is only logged here and does not feed the share values
        // used below.
        mWebView.evaluateJavascript("javascript:getAppInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.e("evaluateJavascript  --》" + value);

            }
        });

        // When no address is known yet, a fixed site address is used so the share still carries a
        // link.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = "http://www.fashion-portal.example/";
        }
        if (!TextUtils.isEmpty(mUrl)) {
            ShareManager manager = new ShareManager(this, 6);
            if (!TextUtils.isEmpty(mShare_desc)) {
                manager.setEducationVideoShare(mShare_desc);
            }
            // The title comes from the supplied share title first, then from the page title held
            // by the chrome client, and otherwise is empty.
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
            showToast("分享连接出错了");
        }
        LogUtils.e();
        mWebView.evaluateJavascript("javascript:getAppInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.e("evaluateJavascript  --》" + value);

            }
        });
    }


    /**
     * Reads only the first object of a JSON array. Each key with a non-empty value overwrites its
     * share field, and the checks run in order, so description overrides abstract and cover
     * overrides picture_src. For example, {"abstract":"A","description":"D"} leaves mShare_desc as
     * "D". Malformed JSON or an empty array throws JSONException, which is caught, and any fields
     * already set keep their new values.
     */
    @JavascriptInterface
    public void getEducationCourseDetails(final String json) {
        LogUtils.e("回调json html_js---互调====" + json);
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            JSONObject jb = (JSONObject) jsonArray.get(0);

            if (jb.has("abstract")){
                if (!TextUtils.isEmpty(jb.getString("abstract"))){
                    mShare_desc =jb.getString("abstract");
                    LogUtils.e("html_js---abstract====" + jb.getString("abstract"));
                }
            }

            if (jb.has("picture_src")){
                if (!TextUtils.isEmpty(jb.getString("picture_src"))){
                    sharePic =jb.getString("picture_src");
                    LogUtils.e("html_js---picture_src====" + jb.getString("picture_src"));
                }
            }

            if (jb.has("detail_url")){
                if (!TextUtils.isEmpty(jb.getString("detail_url"))){
                    mUrl =jb.getString("detail_url");
                    LogUtils.e("html_js---detail_url====" + jb.getString("detail_url"));
                }
            }

            if (jb.has("title")){
                if (!TextUtils.isEmpty(jb.getString("title"))){
                    mShare_title =jb.getString("title");
                    LogUtils.e("html_js---title====" + jb.getString("title"));
                }
            }


            LogUtils.e("html_js---course_ids====" + "    6");
            if (jb.has("description")){
                if (!TextUtils.isEmpty(jb.getString("description"))){
                    mShare_desc =jb.getString("description");
                    LogUtils.e("html_js---abstract====" + jb.getString("description"));
                }
            }

            if (jb.has("cover")){
                if (!TextUtils.isEmpty(jb.getString("cover"))){
                    sharePic =jb.getString("cover");
                    LogUtils.e("html_js---picture_src====" + jb.getString("cover"));
                }
            }

            LogUtils.e("html_js---互调====完毕了");


        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Uses the same first-object parsing. Only abstract, picture_src, detail_url and title are
     * read, into mShare_desc, sharePic, mUrl and mShare_title, and any other key is ignored.
     */
    @JavascriptInterface
    public void goToVcByUrl(final String json) {
        LogUtils.e("回调json html_js---互调====" + json);
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            JSONObject jb = (JSONObject) jsonArray.get(0);
            if (jb.has("abstract")){
                if (!TextUtils.isEmpty(jb.getString("abstract"))){
                    mShare_desc =jb.getString("abstract");
                    LogUtils.e("html_js---abstract====" + jb.getString("abstract"));
                }
            }

            if (jb.has("picture_src")){
                if (!TextUtils.isEmpty(jb.getString("picture_src"))){
                    sharePic =jb.getString("picture_src");
                    LogUtils.e("html_js---picture_src====" + jb.getString("picture_src"));
                }
            }

            if (jb.has("detail_url")){
                if (!TextUtils.isEmpty(jb.getString("detail_url"))){
                    mUrl =jb.getString("detail_url");
                    LogUtils.e("html_js---detail_url====" + jb.getString("detail_url"));
                }
            }



            if (jb.has("title")){
                if (!TextUtils.isEmpty(jb.getString("title"))){
                    mShare_title =jb.getString("title");
                    LogUtils.e("html_js---title====" + jb.getString("title"));
                }
            }

            LogUtils.e("html_js---course_ids====" + "    6");
            LogUtils.e("html_js---互调====完毕了");


        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * An empty type or "1" does nothing, and any other value opens the login screen. A later
     * LOGIN_SUCCESS event then makes showSublolumn reload the page with user parameters.
     */
    @JavascriptInterface
    public void appNeedLogin(final String type) {
        LogUtils.e("回调json html_js---互调==appNeedLogin==type =  " + type);

        if (TextUtils.isEmpty(type)){

        }else{
            if (!type.equals("1")){
                CheckPowerUtils.startLoginActivity(-1, this, null);
            }
        }
    }

    /**
     * 隐藏分享按钮
     * @param type  1或空 隐藏   其他 显示
     */
    @JavascriptInterface
    public void hideShareSign(final String type) {
        // Because this runs on the JavaScript bridge thread, the visibility change goes through
        // hideShareImage, which posts it to the UI thread.
        LogUtils.e("回调json tml_js---互调==hideShareSign==type =  " + type);
        if (!TextUtils.isEmpty(type) && !type.equals("1")){
            hideShareImage(false);
        }else{
            hideShareImage(true);
        }
    }


    @JavascriptInterface
    public void getAppInfo(String json) {
        LogUtils.e("回调json getAppInfo:--->" + json);
    }


    /**
     * Unlike the course callbacks, the input here is a single JSON object. Its desc, link, title
     * and imgUrl values replace mShare_desc, mUrl, mShare_title and sharePic when non-empty, and
     * any exception is caught and printed.
     */
    @JavascriptInterface
    public void getBuyShopInfo(String jsonObject) {
        LogUtils.e("回调json shop_info:--->" + jsonObject);
        try {
            JSONObject jobj = new JSONObject(jsonObject);
            if (jobj.has("desc")) {
                if (!TextUtils.isEmpty(jobj.getString("desc"))) {
                    mShare_desc = jobj.getString("desc");
                }
            }

            if (jobj.has("link")) {
                if (!TextUtils.isEmpty(jobj.getString("link"))) {
                    mUrl = jobj.getString("link");
                }
            }

            if (jobj.has("title")) {
                if (!TextUtils.isEmpty(jobj.getString("title"))) {
                    mShare_title = jobj.getString("title");
                }
            }

            if (jobj.has("imgUrl")) {
                if (!TextUtils.isEmpty(jobj.getString("imgUrl"))) {
                    sharePic = jobj.getString("imgUrl");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the exact string "1" opens MyCourseActivity; null, empty or any other value opens
     * OnlyShowWebViewActivity.
     */
    @JavascriptInterface
    public void goToMyCourse(String jsonObject) {
        //1表示我购买的
        if (!TextUtils.isEmpty(jsonObject) && jsonObject.equals("1")){
            pushActivity(MyCourseActivity.class, false);
        }else{
            pushActivity(OnlyShowWebViewActivity.class, false);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When openOutside returns true, the link is handled outside and the WebView does not
            // load it. Otherwise the default behaviour loads it in place.
            return WebHostUtils.openOutside(EducationWebViewActivity.this, url, mHomeHost) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The page loaded from newUrl keeps its address without the user's id and mobile.
            mUrl = TextUtils.equals(url, newUrl) ? mNewUrlBase : url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
           LogUtils.e("url---------------->" + url);

        }
    }


    /**
     * 接受到登录成功后的消息
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSublolumn(MessageBean bean) {
        LogUtils.e("login s-----------------1");
        if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
            LogUtils.e("login s-----------------2");
            if (AppManager.getInstance().getUserInfo().isLogin()) {
                // The login address is built from the current mUrl using the same "&" or "?" rule
                // as initView. If it equals newUrl, the page already carries these parameters and
                // is not loaded again, so repeated LOGIN_SUCCESS events do not reload it.
                String login_url = mUrl + (mUrl != null && mUrl.contains("?") ? "&" : "?") + "is_app=1&user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id()
                        + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone();
                if (newUrl.equals(login_url)) {
                    LogUtils.e("login s-----------------3");
                } else {
                    // Updated before the load, so onPageStarted maps the new newUrl back to this
                    // mUrl rather than to the launch address.
                    mNewUrlBase = mUrl;
                    newUrl = login_url;
                    mWebView.loadUrl(newUrl);
                    LogUtils.e("login s-----------------4" + newUrl);
                }
            }
        }
    }


    /**
     * 支付成功
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySuccessful(AnyEventType entity) {
        // Only message type 22 reaches the page; events of any other type are ignored.
        if (entity.getMessageType() == 22)
        {
            paySuccess();
            LogUtils.e("支付-------------调用H5方法，展示支付状态-----------------微信");
        }
    }

    /**
     * Posting to mHandler moves the view change onto the UI thread. The null checks cover a run
     * after unbind has cleared mShareHtml.
     */
    private void hideShareImage(final boolean is_hide){
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (is_hide) {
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

    // 支付宝 / 微信支付
    @JavascriptInterface
    public void goPay(String str, String infoJson) {

        LogUtils.e("支付类型：" + str + "   " + ("2".equals(str) ? "支付宝" : "微信") + ";支付信息:" + infoJson);
        if(
                !TextUtils.isEmpty(str)){
            // Only the exact string "ali" selects Alipay, and every other non-empty value is
            // treated as WeChat. payV2 returns only when the payment ends, so it runs on a new
            // thread and hands its result map to MyHandler as an ALI_PAY_STATUS message. An empty
            // infoJson starts nothing.
            if (str.equals("ali")) {
                //支付宝支付
                if (!TextUtils.isEmpty(infoJson)) {
                    final String payInfo = infoJson;
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(EducationWebViewActivity.this);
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
                    // PAY_COURSE is set to 1 before the request and reset to -1 when WeChat is
                    // unavailable or the payment data fails to parse. A null bean, which Gson
                    // returns for an empty string, sends nothing and leaves it at 1.
                    PayInfoBean bean = mGson.fromJson(infoJson, PayInfoBean.class);
                    SharedPrefsUtils.setInt("PAY_COURSE",1);
                    if (bean != null) {
                        if (checkWeiXin()) {
                            PayReq req = new PayReq();
                            req.appId = bean.getAppid();
                            req.partnerId = bean.getPartnerId();
                            req.prepayId = bean.getPrepay_id();
                            req.nonceStr = bean.getNonce_str();
                            req.timeStamp = String.valueOf(bean.getTime());
                            req.packageValue = "Sign=WXPay";
                            req.sign = bean.getSign();
                            mWXApi.sendReq(req);
                        } else {
                            showToast("未安装微信或当前微信版本过低");
                            SharedPrefsUtils.setInt("PAY_COURSE",-1);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("支付信息错误，请重试");
                    SharedPrefsUtils.setInt("PAY_COURSE",-1);
                }

            }
        }
    }

    /**
     * Both conditions must hold: WeChat is installed and its supported API level is at least the
     * constant shown.
     */
    private boolean checkWeiXin() {
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * Passes palette_id through unchanged, including null, as the "palette_id" extra.
     */
    @JavascriptInterface
    public void goToColorDetails(String palette_id) {
        LogUtils.e("js互调goToColorDetails：-------来了" + palette_id);
        Intent intent = new Intent(this,ColorBordDetailsActivity.class);
        intent.putExtra("palette_id",palette_id);
        startActivity(intent);
    }


    /**
     * Every activity result is also handed to UMShareAPI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resuming and pausing the WebView along with the activity keeps page activity in step with
     * the screen's visibility; any exception is printed and ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (null != mWebView) {
                mWebView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
     @Override
    protected void onPause() {
        super.onPause();
         try {
             if (null != mWebView) {
                 mWebView.onPause();
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
    }

    /**
     * Unregisters from EventBus and tears down the WebView. Every exception in the teardown is
     * swallowed, so a failing step skips the steps after it without crashing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //销毁播放
        try {
            mWebView.destroy();
            if (videoFullView != null) {
                videoFullView.removeAllViews();
            }
            // Drops a queued Alipay result or share-visibility post, so none of them runs against
            // the destroyed activity.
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

                mWebView = null;
            }
        } catch (Exception e) {
        }

    }


}
