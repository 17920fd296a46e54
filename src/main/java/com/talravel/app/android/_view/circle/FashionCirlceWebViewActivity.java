/*
 * Shows a fashion-circle H5 article in a WebView and adds native buttons for comments, favourites
 * and sharing. initView reads the article's URL and metadata from the launching Intent, sets up
 * the WebView and registers this activity as the page's JavaScript object "htmlInterface". It then
 * builds the comment-action popup and loads the page. Page scripts call the @JavascriptInterface
 * methods, which overwrite the shared article fields and post any UI work to the main thread; the
 * native buttons, share flow and popup read those same fields. Network actions go through
 * ProxyRetrefit, and onDestroy detaches and destroys the WebView.
 */
package com.talravel.app.android._view.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.LandScapePictureDetailsActivity;
import com.talravel.app.android._view.home.ColorBordDetailsActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.download.DownVideoManager;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.AndPermissionUtils;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.WebHostUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.FullscreenHolder;
import com.talravel.app.android.view.MyProgressBar;
import com.talravel.app.android.z_oldver_code.IWebPageView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/** 时尚圈H5
 */
public class FashionCirlceWebViewActivity extends BaseActivity implements IWebPageView, View.OnClickListener {

    @BindView(R.id.title_bar_back_icon)
    ImageView mBack;
    @BindView(R.id.my_web_view)
    WebView mWebView;
    @BindView(R.id.markBar)
    MyProgressBar mSeekBar;
    @BindView(R.id.fashion_comment_num)
    ImageView mFashionCommentNum;
    @BindView(R.id.share)
    ImageView mShareHtml;
    @BindView(R.id.bottom_container)
    LinearLayout mBottomContainer;
    @BindView(R.id.text_comment_number)
    TextView mMPageComment;
    @BindView(R.id.like_container)
    LinearLayout mLikeContainer;
    @BindView(R.id.share_contaier)
    LinearLayout mShareContaier;
    @BindView(R.id.like)
    ImageView mLikeHtml;
    @BindView(R.id.all_comment)
    RelativeLayout mAllComment;
    @BindView(R.id.set_comment)
    TextView gotoConment;
    @BindView(R.id.video_fullView)
    FrameLayout video_fullView;

    /**
     * Kept as a field so doShare can read the page title through getTitle() when it chooses the
     * share title.
     */
    private MyWebChromeClient mClient;

    private String mCollectionId;//文章id
    private String mUrl;//动态h5文章地址
    private String mHomeHost;//打开的文章地址的域名
    /**
     * Only the exact value "1" counts as favourited; null, empty or any other value means not
     * favourited. The favourite callback and goToVcByUrl both overwrite it.
     */
    private String mIs_collection;//是否已收藏 0 -- 未收藏 1-已收藏
    private String sharePic;
    /**
     * Compared with TextUtils.equals against "1", so null or any other value takes the picture/H5
     * share path.
     */
    private String is_video;//1：  视频   0 ： 普通H5
    private String mShare_title;//分享的时候 标题
    private String mShare_desc;//分享的描述

    /**
     * These two views live inside the comment popup and are assigned by initPayPercentPopup, so
     * they stay null until that method has run.
     */
    private TextView mCaiText;
    private ImageView mCaiIcon;
    /**
     * The comment id, reply header text and nick name are written by priseOrRepeatComment. The
     * popup's reply and report handlers and priseDownComment read them later.
     */
    private String repeatCommentId;
    private String repeatComentDesc;
    private String mRepeatName;
    /**
     * Set from page script. initPayPercentPopup's dislike handler returns silently when this is
     * empty and refuses when it is "1" or "2".
     */
    private String mPriseStuta;//点踩状态 1 ：已经点过赞了  2：已经点踩了

    /**
     * Created once in initPayPercentPopup and reused for every comment tap; each listener
     * null-checks it before dismissing.
     */
    private PopupWindow mPayPercentPop;  //评论操作pop
    /**
     * Stays null until fullViewAddView runs. Each call of that method replaces it with a new
     * holder.
     */
    private FullscreenHolder videoFullView;// 全屏时加载的视频View

    @Override
    protected int setLayout() {
        return R.layout.activity_webview_fashion;
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * Order matters here: the Intent fields are read first and the popup is built next. Only after
     * that is the page loaded, so script callbacks find mCaiIcon and mCaiText assigned.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("web_view_address");
        // The host is taken from the URL as delivered, before the login parameters are appended.
        // MyWebViewClient compares navigations against it, and an empty URL leaves it null.
        mHomeHost = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getHost();
        mCollectionId = intent.getStringExtra("like_id");//收藏id
        mIs_collection = intent.getStringExtra("is_collection");//是否收藏
        sharePic = intent.getStringExtra("share_pic");//图片
        is_video = intent.getStringExtra("is_video");//是否是视频
        mShare_title = intent.getStringExtra("share_title");//标题
        mShare_desc = intent.getStringExtra("share_desc");//描述

        // A wide viewport with overview mode makes the page fit the screen width. LOAD_NO_CACHE
        // makes every load and reload fetch from the network.
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true); //是否支持多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //是否允许Javascript打开新窗口
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true); //是否显示比例缩放工具
        settings.setSupportZoom(true); //是否支持缩放
        settings.setDisplayZoomControls(false); //隐藏缩放工具

        /**htmlInterface 为 Js中所调用的对象名*/
        mWebView.addJavascriptInterface(this, "htmlInterface");

        // Navigation decisions go to MyWebViewClient. The chrome client is kept in mClient because
        // doShare reads its title.
        mWebView.setWebViewClient(new MyWebViewClient());
        mClient = new MyWebChromeClient(this);
        mWebView.setWebChromeClient(mClient);

        //添加事件
        mAllComment.setOnClickListener(this);//全部的评价
        gotoConment.setOnClickListener(this);//跳去写评论
        mLikeContainer.setOnClickListener(this);//收藏
        mShareContaier.setOnClickListener(this);//分享

        // The popup is built here, before loadUrl, because page-triggered comment taps restyle its
        // views.
        initPayPercentPopup();

        // The separator depends on whether a query already exists. A URL ending in "/a" becomes
        // "/a?user_id=7&mobile=…", while "/a?x=1" becomes "/a?x=1&user_id=7&mobile=…". Logged-out
        // users get the URL unchanged.
        if (!TextUtils.isEmpty(mUrl) && AppManager.getInstance().getUserInfo().isLogin()) {
            //未登录没有参数
            mUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id() + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone();
        }

        // Checked after the append step, which only runs for a non-empty URL, so an empty value
        // still reaches the toast.
        if (TextUtils.isEmpty(mUrl)) {
            showToast("访问链接不可用");
        } else {
            LogUtils.e("推送的链接可用");
            mWebView.loadUrl(mUrl);
        }
        LogUtils.e("js_html--->" + mUrl);

        // The title-bar back icon follows the same rule as the hardware back key: it steps back
        // through page history first and finishes the activity only when there is none.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    LogUtils.e("回调json   :   mBack  :   --------------------------------");
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    /**
     * Delivered on the main thread because reload() must run on the WebView's thread. Every other
     * messageType is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshArticle(MessageBean bean) {//评论点赞、点踩、回复后刷新H5
        if (TextUtils.equals(bean.messageType, "refresh_fashion_circle_and_h5")) {
            mWebView.reload();
        }
    }

    /**
     * 内部类
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Returns true, cancelling the in-place load, when WebHostUtils.openOutside reports true
         * for this URL against the article's host. Otherwise the base result lets the WebView load
         * the link itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return WebHostUtils.openOutside(FashionCirlceWebViewActivity.this, url, mHomeHost) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.e("--------------------------->page加载");
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.e("--------------------------->page加载完毕");
        }
    }


    /**
     * Consumes the back key while the page has history. Only when history is empty does the key
     * reach BaseActivity, which normally closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Messages are never handled. The handler only posts Runnables from JavaScript-bridge calls
     * onto the thread that created the activity, and onDestroy clears any still queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * Every result is forwarded to Umeng's UMShareAPI, which needs it to finish share flows that
     * return from another app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null until the page has requested fullscreen video through fullViewAddView.
     */
    public FrameLayout getVideoFullView() {
        return videoFullView;
    }

    /**
     * The progress bar is hidden once loading reaches 70 percent. Nothing here shows it again, so
     * later reloads run without it.
     */
    @Override
    public void progressChanged(int progress) {
        if (progress >= 70) {
            if (mSeekBar != null) {
                mSeekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps the WebView's fullscreen video view in a new FullscreenHolder added straight to the
     * window's decor view, so it covers the whole activity.
     */
    @Override
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        videoFullView = new FullscreenHolder(FashionCirlceWebViewActivity.this);

        videoFullView.addView(view);
        decor.addView(videoFullView);
        LogUtils.e("xxxxxx-------->全屏");
    }

    /**
     * Must come after fullViewAddView, which assigns videoFullView. The bottom comment bar is
     * hidden so it does not sit over the video.
     */
    @Override
    public void showVideoFullView() {
        // 显示全屏区域
        videoFullView.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(View.GONE);
    }

    /**
     * Only hides the holder and restores the bottom bar; the holder stays attached to the decor
     * view.
     */
    @Override
    public void hindVideoFullView() {
        videoFullView.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Opening the comment list needs no login. Favouring and writing a comment are checked against
     * the login state first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_comment:
                Intent mIntent = new Intent(FashionCirlceWebViewActivity.this, FashionCircleCommentActivity.class);
                mIntent.putExtra("comment_id", "" + mCollectionId);
                mIntent.putExtra("shareTiltle", mShare_title);
                startActivity(mIntent);
                break;
            // The request code is 100 when removing and 200 when adding. The success callback's
            // switch on entity.getTag() uses the same two values to choose how to update the icon
            // and flag.
            case R.id.like_container://收藏
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    CheckPowerUtils.showCheckLoginDialog(this);
                    return;
                }
                if (!TextUtils.isEmpty(mIs_collection) && mIs_collection.equals("1")) {//已收藏 点击后调取消收藏接口
                    saveOrDeleteCollection(mCollectionId, false, 100);
                } else {
                    saveOrDeleteCollection(mCollectionId, true, 200);
                }
                break;
            case R.id.share_contaier://分享
                doShare();
                break;
            // Type "3" is sent for a comment on the article itself; the popup's reply path sends
            // "4" with a reply header instead.
            case R.id.set_comment://点击 写评论
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再评论");
                    return;
                }
                Intent mIntent_Repeat = new Intent(FashionCirlceWebViewActivity.this, RepeatCommentActivity.class);
                mIntent_Repeat.putExtra("comment_id", "" + mCollectionId);//文章id
                mIntent_Repeat.putExtra("type", "3");
                mIntent_Repeat.putExtra("shareTiltle", mShare_title);
                startActivity(mIntent_Repeat);
                break;


        }
    }

    /**
     * 分享
     */
    private void doShare() {
        // The fallback is written into mUrl, so once it is set every later share and detail lookup
        // uses it too.
        if (TextUtils.isEmpty(mUrl)) {//没有链接 分享到首页
            mUrl = "http://www.fashion-site.example/";
        }
        if (!TextUtils.isEmpty(mUrl)) {

            // The branch depends on whether the chrome client has recorded a page title. Inside
            // each branch, is_video selects ShareManager mode 3 for video or mode 4 otherwise.
            if (null != mClient && !TextUtils.isEmpty(mClient.getTitle())) {//有标题
                if (TextUtils.equals(is_video, "1")) {
                    //视频分享
                    ShareManager mManager = new ShareManager(FashionCirlceWebViewActivity.this, 3);
                    if (!TextUtils.isEmpty(mShare_desc)) {
                        mManager.setFashionVideoShare(mShare_desc);
                    }
                    if (!TextUtils.isEmpty(mCollectionId)) {
                        mManager.setFashionArticleId(mCollectionId);
                    }
                    if (!TextUtils.isEmpty(mShare_title)) {
                        // A share title from the Intent or from goToVcByUrl wins; the page title
                        // is used only when that is empty.
                        mManager.initShare(mUrl, mShare_title, sharePic);
                    } else {
                        mManager.initShare(mUrl, mClient.getTitle(), sharePic);
                    }
                } else {//图片
                    ShareManager mManager = new ShareManager(FashionCirlceWebViewActivity.this, 4);
                    if (!TextUtils.isEmpty(mCollectionId)) {
                        mManager.setFashionArticleId(mCollectionId);
                    }
                    if (!TextUtils.isEmpty(mShare_desc)) {
                        mManager.setFashionPicShare(mShare_desc);
                    }
                    if (!TextUtils.isEmpty(mShare_title)) {
                        mManager.initShare(mUrl, mShare_title, sharePic);
                    } else {
                        mManager.initShare(mUrl, mClient.getTitle(), sharePic);
                    }
                }
            } else {
                //没有标题

                if (TextUtils.equals(is_video, "1")) {
                    //视频分享
                    ShareManager mManager = new ShareManager(FashionCirlceWebViewActivity.this, 3);
                    // In this no-title video branch no description is passed, unlike the titled
                    // video branch above.
                    if (!TextUtils.isEmpty(mCollectionId)) {
                        mManager.setFashionArticleId(mCollectionId);
                    }
                    if (!TextUtils.isEmpty(mShare_title)) {
                        mManager.initShare(mUrl, mShare_title, sharePic);
                    } else {
                        mManager.initShare(mUrl, mClient.getTitle(), sharePic);
                    }
                } else {//图片
                    ShareManager mManager = new ShareManager(FashionCirlceWebViewActivity.this, 4);
                    if (!TextUtils.isEmpty(mCollectionId)) {
                        mManager.setFashionArticleId(mCollectionId);
                    }
                    if (!TextUtils.isEmpty(mShare_desc)) {
                        mManager.setFashionPicShare(mShare_desc);
                    }
                    if (!TextUtils.isEmpty(mShare_title)) {
                        mManager.initShare(mUrl, mShare_title, sharePic);
                    } else {
                        mManager.initShare(mUrl, mClient.getTitle(), sharePic);
                    }
                }
            }
        } else {
            showToast("分享连接出错了");
        }
    }

    /**
     * 收藏状态
     *
     * @param isAdd 是否添加
     */
    private void saveOrDeleteCollection(String info_id, boolean isAdd, final int requestCode) {
        // The request carries the user's id and token, the article id and a fixed type "1" for the
        // fashion circle.
        Params params = Params.createParams();
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("info_id", info_id);//收藏id
        params.add("type", "1");//类型  1 ： 时尚圈

        // The API service is created for each call, from the string-based Retrofit instance that
        // HttpStringFactory holds.
        ApiService mApiService = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> mCall;
        if (isAdd) {
            //添加收藏
            mCall = mApiService.addFashionCircleFav(params.getParams());
        } else {
            //取消收藏
            mCall = mApiService.getFashionCircleFavDel(params.getParams());
        }
        LogUtils.e("saveOrDeleteCollection --->" + isAdd + "   " + requestCode);
        // The favourite's result arrives through the listener below; the icon and mIs_collection
        // change only on success.
        ProxyRetrefit.getInstance().postParams(FashionCirlceWebViewActivity.this, mCall, BaseResponse.class, requestCode,
                "1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse entity, String msg) {
                        // Tags other than 100 and 200 change nothing.
                        switch (entity.getTag()) {
                            case 100://取消
                                // Keeping mIs_collection in step with the icon makes the next tap
                                // on the favourite button take the opposite action.
                                mIs_collection = "0";
                                showToast("取消收藏成功");
                                mLikeHtml.setImageResource(R.mipmap.like_5_9);
                                break;
                            case 200://收藏
                                showToast("收藏成功");
                                mLikeHtml.setImageResource(R.mipmap.like_sel);
                                mIs_collection = "1";
                                break;
                        }
                    }

                    // Server and network failures are ignored, so the icon and favourite flag keep
                    // their previous state.
                    @Override
                    public void onServerError(final int code, final String Message) {
                    }

                    @Override
                    public void onNetError(final int code, final String Message) {

                    }
                }
        );

    }


    /**
     * Callable from page script; it only logs the message it receives.
     */
    @JavascriptInterface
    public void getBuyShopInfo(String msg) {
        LogUtils.e("js互调：-------来了" + msg);
    }

    /**
     * Passes the palette id from the page unchanged to ColorBordDetailsActivity.
     */
    @JavascriptInterface
    public void goToColorDetails(String palette_id) {
        LogUtils.e("js互调goToColorDetails：-------来了" + palette_id);
        Intent mIntent = new Intent(FashionCirlceWebViewActivity.this, ColorBordDetailsActivity.class);
        mIntent.putExtra("palette_id", palette_id);
        startActivity(mIntent);
    }


    /**
     * 下载视频
     *
     * @param url
     */
    @JavascriptInterface
    public void downLoadFashionVideo(final String url) {
        LogUtils.e("js互调goToColorDetails：downLoadFashionVideo-------来了   " + url);
        // Logged-out users get the login dialog instead of a download.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            // When storage permission is missing, the call returns here without starting a
            // download.
            boolean isPower = AndPermissionUtils.checkStorgePermission(this, true, this);
            if (!isPower) {
                return;
            }
            // The file is named after the share title. Without one it becomes "Diction" followed
            // by the current epoch milliseconds, and the article id is passed to the download as
            // well.
            if (!TextUtils.isEmpty(mShare_title)) {
                DownVideoManager.getInstance().downloadFile(
                        url, mShare_title, FashionCirlceWebViewActivity.this, mCollectionId);
            } else {
                DownVideoManager.getInstance().downloadFile(
                        url, "Diction" + System.currentTimeMillis(), FashionCirlceWebViewActivity.this, mCollectionId);
            }
        } else {
            //检查登录
            CheckPowerUtils.showCheckLoginDialog(this);
        }

    }

    /**
     * 接收H5传来的文章信息
     *
     * @param msg
     */
    @JavascriptInterface
    public void goToVcByUrl(String msg) {
        LogUtils.e("js互调：-------来了" + msg);
        try {
            // The payload must be a JSON array whose first element is an object. Any other shape
            // throws and is caught below, and fields already set before the failure keep their new
            // values.
            JSONArray jsonArray = new JSONArray(msg);
            Object object = jsonArray.get(0);
            JSONObject jsonObject = (JSONObject) object;
            // Each key is optional; when a key is missing, the matching field keeps the value it
            // had from the Intent or an earlier call.
            if (jsonObject.has("id")) {
                mCollectionId = jsonObject.getString("id");//收藏id
            }
            if (jsonObject.has("is_collection")) {
                mIs_collection = jsonObject.getString("is_collection");//是否收藏
            }
            if (jsonObject.has("picture_src")) {
                sharePic = jsonObject.getString("picture_src");//图片
            }
            if (jsonObject.has("is_video")) {
                is_video = jsonObject.getString("is_video");//1 ： 视频    0 ： 图片
            }
            if (jsonObject.has("title")) {
                mShare_title = jsonObject.getString("title");//标题
            }
            if (jsonObject.has("abstract")) {
                mShare_desc = jsonObject.getString("abstract");//描述
            }
            // An empty count or "0" hides the badge with INVISIBLE, which keeps its layout space.
            // Other counts are shown through a Runnable posted to the view's thread.
            if (jsonObject.has("commentCount")) {
                final String conmentCount = jsonObject.getString("commentCount");
                LogUtils.e("xxxxx--->1   " + conmentCount);
                if (!TextUtils.isEmpty(conmentCount) && !TextUtils.equals(conmentCount, "0")) {
                    try {
                        LogUtils.e("xxxxx--->2  " + conmentCount);
                        mMPageComment.post(new Runnable() {
                            @Override
                            public void run() {
                                // Large counts are capped in the text: "1500" shows "999+", while
                                // "12" shows "12".
                                if (Integer.parseInt(conmentCount) > 1000) {
                                    mMPageComment.setText("999+");
                                } else {
                                    mMPageComment.setText(conmentCount);
                                }
                                mMPageComment.setVisibility(View.VISIBLE);
                            }
                        });

                    } catch (Exception e) {
                        LogUtils.e("xxxxx--->3  " + conmentCount + "  " + e.getMessage() + " " + e.toString());
                    }
                } else {//不显示
                    mMPageComment.post(new Runnable() {
                        @Override
                        public void run() {
                            mMPageComment.setVisibility(View.INVISIBLE);
                        }
                    });

                }
            }
            // An absolute address is kept as it is. A relative one such as "/d/5" gets the fixed
            // fashion host prefixed, and the result replaces mUrl for later shares.
            if (jsonObject.has("detail_url")) {//详情地址
                String detail_url = jsonObject.getString("detail_url");
                if (!TextUtils.isEmpty(detail_url) && detail_url.startsWith("http")) {
                    mUrl = jsonObject.getString("detail_url");
                } else if (!TextUtils.isEmpty(detail_url) && !detail_url.startsWith("http")) {
                    mUrl = "http://fashion.fashion-site.example" + detail_url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("xxxxx:h5取数据出错了哦");
        }
        // Runs even when parsing failed, so the favourite icon always shows whatever
        // mIs_collection holds after this call.
        mLikeHtml.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mIs_collection) && mIs_collection.equals("1")) {//已收藏
                    mLikeHtml.setImageResource(R.mipmap.like_sel);
                } else {
                    mLikeHtml.setImageResource(R.mipmap.like_5_9);
                }
            }
        });

    }

    /**
     * 未登录时 显示登录
     *
     * @param collectionId
     */
    @JavascriptInterface
    public void showLoginNotice(final String collectionId) {
        // The collectionId argument is not used. The toast and login dialog are posted to the main
        // thread because script calls arrive on another thread.
        LogUtils.e("xxxxxxxxx->   collectionId");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast("你还没有登录，请先登录!");
                CheckPowerUtils.showCheckLoginDialog(FashionCirlceWebViewActivity.this);
            }
        });
    }

    /**
     * 查看大图
     */
    @JavascriptInterface
    public void lookAndDownLoadPicture(final String picture_usl) {
        // Only one picture is shown: the page's URL is wrapped in a one-element list and the
        // viewer opens at index 0 with the download button hidden.
        LogUtils.e("picture_usl--->" + picture_usl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String picture_url = picture_usl;
                // A relative path gets the fixed fashion host prefixed, so "/img/a.jpg" becomes an
                // http URL; an empty value opens nothing.
                if (!TextUtils.isEmpty(picture_url) && !picture_url.startsWith("http")) {
                    picture_url = "http://fashion.fashion-site.example" + picture_url;
                }
                if (!TextUtils.isEmpty(picture_url)) {//需要http头
                    if (picture_url.startsWith("http")) {//图片必须要以http开头
                        List<AttachPictureBean.ResultBean> pictureDetailsList = new ArrayList<>();

                        AttachPictureBean.ResultBean mResultBean = new AttachPictureBean.ResultBean();
                        mResultBean.app_picture = picture_url;
                        mResultBean.min_picture = picture_url;
                        mResultBean.vip_picture = picture_url;
                        mResultBean.isRightD = true;
                        pictureDetailsList.add(mResultBean);
                        //保存点击时传过来的图集
                        WeakDataHolder.getInstance().saveData("Picture_list", pictureDetailsList);
                        Intent intent = new Intent(FashionCirlceWebViewActivity.this, LandScapePictureDetailsActivity.class);
                        intent.putExtra("hideDown", 1);//隐藏下载按钮
                        intent.putExtra("position", 0);//第一张
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //显示全部评价
    @JavascriptInterface
    public void showAllConmentAndroid(String json) {
        // The json argument is ignored. Unlike the native comment button, this path also sends
        // type "4".
        Intent mIntent = new Intent(FashionCirlceWebViewActivity.this, FashionCircleCommentActivity.class);
        mIntent.putExtra("comment_id", "" + mCollectionId);
        mIntent.putExtra("type", "4");
        mIntent.putExtra("shareTiltle", mShare_title);
        startActivity(mIntent);
    }

    /**
     * 评论的点击
     */
    @JavascriptInterface
    public void priseOrRepeatComment(final String comment_id, final String comments, final String nick_name, final String mPriseStuta) {
        LogUtils.e("xxxxx--->" + comment_id + "  " + comments + "  " + nick_name + "  " + mPriseStuta);
        // The status is stored right away on the bridge thread, before the popup Runnable runs, so
        // the dislike handler always sees the latest tap's value.
        this.mPriseStuta = mPriseStuta;
        //点踩 回复
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A tap while the popup is showing only closes it; the stored comment id and reply
                // text are left unchanged until the next tap opens it again.
                if (null != mPayPercentPop && mPayPercentPop.isShowing()) {
                    mPayPercentPop.dismiss();
                } else {
                    repeatCommentId = comment_id;
                    // When nick_name equals this fixed literal, the reply header leaves the name
                    // out and shows only the comment text.
                    if (!TextUtils.equals(nick_name, "1.32437e+10")) {
                        repeatComentDesc = "回复：" + nick_name + "评论" + comments;
                    } else {
                        repeatComentDesc = "回复:评论" + comments;
                    }
                    // Status "2" draws the dislike option as already selected; any other value
                    // resets it to the default icon and black text.
                    if (TextUtils.equals(FashionCirlceWebViewActivity.this.mPriseStuta, "2")) {//已经点踩过了
                        mCaiIcon.setImageResource(R.mipmap.icon_cai_sel);
                        mCaiText.setTextColor(getResources().getColor(R.color.color_ff3c74));
                    } else {
                        mCaiIcon.setImageResource(R.mipmap.icon_cai_def);
                        mCaiText.setTextColor(getResources().getColor(R.color.color_000000));
                    }
                    mRepeatName = nick_name;
                    if (null != mPayPercentPop) {
                        // Anchored on mBack only to reach its window; Gravity.BOTTOM with zero
                        // offsets puts the popup at the bottom of the screen.
                        mPayPercentPop.showAtLocation(mBack, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });

    }

    /**
     * 初始化窗口
     */
    private void initPayPercentPopup() {
        // Inflated without a parent because the popup window, not a view group, hosts it.
        View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_pay_percent, null);
        LinearLayout mRepeat = (LinearLayout) popView.findViewById(R.id.repeat);
        mCaiIcon = (ImageView) popView.findViewById(R.id.cai_ma);
        mCaiText = (TextView) popView.findViewById(R.id.cai_ma_te);

        mRepeat.setOnClickListener(new View.OnClickListener() {//回复
            @Override
            public void onClick(View v) {
                // Each popup action checks login first. It then closes the popup and returns
                // quietly when no comment has been tapped yet.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再回复!");
                    return;
                }
                if (null != mPayPercentPop) {
                    mPayPercentPop.dismiss();
                }
                if (TextUtils.isEmpty(repeatCommentId)) {
                    return;
                }

                Intent mIntent_Repeat = new Intent(FashionCirlceWebViewActivity.this, RepeatCommentActivity.class);
                mIntent_Repeat.putExtra("comment_id", "" + repeatCommentId);
                // Type "4" marks a reply to a comment. The header built in priseOrRepeatComment is
                // passed along for display.
                mIntent_Repeat.putExtra("type", "4");
                mIntent_Repeat.putExtra("repeatComentDesc", repeatComentDesc);
                startActivity(mIntent_Repeat);


            }
        });
        LinearLayout mCaiDown = (LinearLayout) popView.findViewById(R.id.cai_down);//踩
        mCaiDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再踩!");
                    return;
                }
                if (null != mPayPercentPop) {
                    mPayPercentPop.dismiss();
                }
                // Only a status other than empty, "1" or "2" reaches the network request. For
                // example, "0" goes on to priseDownComment.
                if (TextUtils.isEmpty(mPriseStuta)) {
                    return;
                }
                if (TextUtils.equals(mPriseStuta, "1")) {
                    showToast("你已经点过赞了，点赞是不能取消的哦!");
                    return;
                } else if (TextUtils.equals(mPriseStuta, "2")) {
                    showToast("你已经点踩过了哦!");
                    return;
                }
                //请求点踩
                priseDownComment();

            }
        });
        LinearLayout mJubao = (LinearLayout) popView.findViewById(R.id.jubao);//举报
        mJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再举报!");
                    return;
                }
                if (null != mPayPercentPop) {
                    mPayPercentPop.dismiss();
                }
                if (TextUtils.isEmpty(repeatCommentId)) {
                    return;
                }

                Intent mIntent_Repeat = new Intent(FashionCirlceWebViewActivity.this, ReportCommentActivity.class);
                mIntent_Repeat.putExtra("report_id", "" + repeatCommentId);//举报id
                startActivity(mIntent_Repeat);
            }
        });
        final TextView btnCancel = (TextView) popView.findViewById(R.id.cancel);
        // The popup's empty area closes it, so a tap outside the action rows works like Cancel.
        final View view = popView.findViewById(R.id.empty_views);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPayPercentPop) {
                    mPayPercentPop.dismiss();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPayPercentPop) {
                    mPayPercentPop.dismiss();
                }
            }
        });

        // Full width and content height; as a focusable window it takes key input, so the back key
        // closes it.
        mPayPercentPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPayPercentPop.setFocusable(true);
        // A fully transparent background is set so the popup has a non-null background drawable.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPayPercentPop.setBackgroundDrawable(dw);
        mPayPercentPop.setAnimationStyle(R.style.PullUpDownPopupAnimation);
    }

    /**
     * 点踩
     */
    private void priseDownComment() {
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("username", AppManager.getInstance().getUserInfo().getPhone());
        // get_behavior "2" requests a dislike for the comment stored by the last
        // priseOrRepeatComment call.
        params.add("get_behavior", "2");//点踩
        params.add("comment_id", repeatCommentId);//评论id
        Call<String> mCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).priseOrRepeatComment(params.getParams());
        // Request code 102 is used for this call; only the success path has any visible effect.
        ProxyRetrefit.getInstance().postParams(FashionCirlceWebViewActivity.this, mCall, BaseResponse.class, 102, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity, String msg) {
                showToast("点踩成功");
                //刷新界面
                mWebView.loadUrl("javascript:removeLike(" + repeatCommentId + ")");
            }

            @Override
            public void onServerError(final int code, final String Message) {

            }

            @Override
            public void onNetError(final int code, final String Message) {

            }
        });
    }


    @Override
    protected String setActivityPageName() {
        return "时尚圈详情H5";
    }

    /**
     * 程序回到前台时 恢复WebView
     */
    @Override
    protected void onResume() {
        // Resumes the WebView's paused work when the activity comes back to the foreground; null
        // and any exception are tolerated.
        super.onResume();
        try {
            if (null != mWebView) {
                mWebView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 程序切换到后台时 暂停播放
     */
    @Override
    protected void onPause() {
        // Pauses the WebView together with the activity, which also stops media playback in the
        // page.
        super.onPause();
        try {
            if (null != mWebView) {
                mWebView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Queued Runnables from script calls are dropped so none runs against a destroyed
            // activity.
            mHandler.removeCallbacksAndMessages(null);
            if (null != videoFullView) {
                videoFullView.removeAllViews();
            }
            if (null != mWebView) {
                // The WebView is detached from its parent and reset before destroy(). It loads a
                // blank page, stops loading and drops both clients, and any exception during
                // teardown is swallowed.
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (null != parent) {
                    parent.removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.loadUrl("about:blank");
                mWebView.stopLoading();
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                mWebView.destroy();
            }
        } catch (Exception e) {
        }
    }
}
