/*
 * Shows a fashion circle item in a WebView, with a native bottom bar for comments, sharing and
 * collecting, and a popup for acting on a single comment. initView reads the launch extras (URL,
 * item id, collected flag, share picture, title, description and video flag), configures the
 * WebView, exposes this activity to page scripts as "htmlInterface" and loads the URL. Page
 * scripts call goToVcByUrl to refresh those shared fields, which onClick later reads when sharing,
 * collecting or opening comments. priseOrRepeatComment fills the comment fields and shows the
 * popup that initPayPercentPopup builds during initView. MyWebViewClient hides the bottom bar
 * while a page loads, the chrome client reports progress and fullscreen video through the
 * IWebPageView methods, and onDestroy detaches and destroys the WebView.
 */
package com.talravel.app.android.ui.fashion_circle;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.fashion_circle.interI.IWebPageView;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.WebHostUtils;
import com.talravel.app.android.view.FullscreenHolder;
import com.talravel.app.android.view.MyProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

public class FashionWebViewActivity extends BaseActivity implements View.OnClickListener,IWebPageView,HttpCallBackListener {

    private WebView mWebView;
    /**
     * Share link: replaced by the launch extra in initView, possibly overwritten later by a
     * detail_url from page script, and read by the share button.
     */
    private String mUrl = "";
    /**
     * Null when no URL was supplied; passed to WebHostUtils.openOutside for each navigation.
     */
    private String mHomeHost; //初始链接的域名
    private ImageView mBack;
    private LinearLayout mBottomContainer;
    /**
     * "1" means the item is collected; any other value, null included, is treated as not
     * collected. It is set from the intent, from page script and from collect or uncollect
     * responses.
     */
    private String is_Collection;
    private ImageView mShareHtml, mLikeHtml;
    /**
     * Item id sent as info_id when collecting and as comment_id when opening the comment screens.
     */
    private String mCollectionId;
    private RelativeLayout mAllComment;
    private String sharePic = "";
    /**
     * "1" selects the video share type 3, anything else the picture share type 4; initView
     * replaces this default with the launch extra.
     */
    private String is_video = "0";
    /**
     * Kept so the share button can fall back to the page title it reports.
     */
    private MyWebChromeClient mClient;
    private TextView mMPageComment;
    private String newUrl = "";
    /**
     * Stays null until fullViewAddView creates the holder.
     */
    private FullscreenHolder videoFullView;
    FrameLayout video_fullView;
    private String mShare_title;
    private String mShare_desc;
    /**
     * Page load progress indicator, with a maximum of 100 set in initView.
     */
    private MyProgressBar mSeekBar;

    @Override
    protected int createLayout() {
        return R.layout.activity_webview_fashion;
    }

    @Override
    protected void initView() {

        // All launch data arrives as string extras; a missing extra leaves its field null.
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("web_view_address");
        mHomeHost = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getHost();
        mCollectionId = intent.getStringExtra("like_id");
        is_Collection = intent.getStringExtra("is_collection");
        sharePic = intent.getStringExtra("share_pic");
        is_video = intent.getStringExtra("is_video");
        mShare_title = intent.getStringExtra("share_title");
        mShare_desc = intent.getStringExtra("share_desc");
        LogUtils.e("htm5---->" + "收藏Id=" + mCollectionId + "  是否收藏=" + is_Collection + " 分享图片=" + sharePic
                + "  分享desc=" + mShare_desc + "  是视频=" + is_video + "  分享链接 = " + mUrl);
        LogUtils.e("htm5---->" + "URL" + mUrl);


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
        LinearLayout mLikeContainer = (LinearLayout) findViewById(R.id.share_contaier);
        mLikeHtml = (ImageView) findViewById(R.id.like);
        LinearLayout mShareeContainer = (LinearLayout) findViewById(R.id.like_container);
        mAllComment = (RelativeLayout) findViewById(R.id.all_comment);
        mBottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        TextView gotoConment = (TextView) findViewById(R.id.set_comment);
        mMPageComment = (TextView) findViewById(R.id.text_comment_number);
        mAllComment.setOnClickListener(this);
        gotoConment.setOnClickListener(this);
        mShareeContainer.setOnClickListener(this);
        mLikeContainer.setOnClickListener(this);
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        // The like icon starts from the flag passed in and is refreshed later by goToVcByUrl and
        // by collect responses.
        if (!TextUtils.isEmpty(is_Collection) && is_Collection.equals("1")) {
            mLikeHtml.setImageResource(R.mipmap.like_sel);
        } else {
            mLikeHtml.setImageResource(R.mipmap.like_5_9);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // Single-column layout together with wide viewport and overview mode scales the page to
        // the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //不使用缓存，只从网络获取数据.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置渲染的优先级
        // Multiple windows and automatic window opening let page script call window.open.
        settings.setSupportMultipleWindows(true);//支持多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);//允许使用js脚本
        settings.setBuiltInZoomControls(true);//设置原生的缩放控件
        settings.setSupportZoom(true);//设置支持缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // Only the methods marked @JavascriptInterface below can be reached from page script
        // through window.htmlInterface, and they run on a WebView background thread rather than
        // the UI thread.
        mWebView.addJavascriptInterface(this,"htmlInterface");
        mWebView.setWebViewClient(new MyWebViewClient());
        mClient = new MyWebChromeClient(this);
        mWebView.setWebChromeClient(mClient);
        // Must run before any page can call priseOrRepeatComment, which uses the popup and its
        // downvote icon and text created here.
        initPayPercentPopup();
        LogUtils.e("xxxxx----newUrl:     "+mUrl);
        // With no URL only a message is shown and nothing is loaded.
        if (TextUtils.isEmpty(mUrl)) {
            showMessage("访问链接不可用");
        } else {
            LogUtils.e("推送的链接可用");
            mWebView.loadUrl(mUrl);
        }

        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("full_ping--->>>>>" + "onResume");
    }

    /**
     * Empty hook, called at the end of initView.
     */
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Handles the four bottom bar controls and the popup-free actions; the comment, collect
        // and share flows each read the fields that goToVcByUrl may have updated.
        switch (v.getId()) {
            case R.id.all_comment:
                Intent mIntents = new Intent(FashionWebViewActivity.this, FashionCircleCommentActivity.class);
                // Concatenating with "" turns a null id into the text "null".
                mIntents.putExtra("comment_id", "" + mCollectionId);
                mIntents.putExtra("shareTiltle", mShare_title);
                startActivity(mIntents);
                break;
            // Writing a comment needs a logged-in user; the comment screen is opened with type
            // "3".
            case R.id.set_comment:
                boolean isLogin = AppManager.getInstance().getUserInfo().isLogin();
                if (!isLogin) {
                    showMessage("你还没有登录，请先登录再评论");
                    break;
                }
                Intent mIntent = new Intent(FashionWebViewActivity.this, RepeatCommentActivity.class);
                mIntent.putExtra("comment_id", "" + mCollectionId);
                mIntent.putExtra("type", "3");
                mIntent.putExtra("shareTiltle", mShare_title);
                startActivity(mIntent);
                break;
            // Falls back to a fixed portal address when there is no link. Video items ("1") use
            // ShareManager type 3 and the rest type 4; the title is mShare_title when set,
            // otherwise the page title from the chrome client.
            case R.id.share_contaier:
                if (TextUtils.isEmpty(mUrl)) {
                     mUrl = "http://www.portal.example/";
                }
                if (!TextUtils.isEmpty(mUrl)) {
                    // When the chrome client has a page title, a non-empty description is passed
                    // through the video or picture setter; when it has none, only the picture
                    // share gets the description.
                    if (mClient != null && !TextUtils.isEmpty(mClient.getTitle())) {
                        if (is_video.equals("1")) {
                            ShareManager manager = new ShareManager(FashionWebViewActivity.this, 3);
                            if (!TextUtils.isEmpty(mShare_desc)) {
                                manager.setFashionVideoShare(mShare_desc);
                            }
                            if (!TextUtils.isEmpty(mShare_title)) {
                                manager.initShare(mUrl, mShare_title, sharePic);
                            } else {
                                manager.initShare(mUrl, mClient.getTitle(), sharePic);
                            }
                        } else {
                            ShareManager manager = new ShareManager(FashionWebViewActivity.this, 4);
                            if (!TextUtils.isEmpty(mShare_desc)) {
                                manager.setFashionPicShare(mShare_desc);
                            }
                            if (!TextUtils.isEmpty(mShare_title)) {
                                manager.initShare(mUrl, mShare_title, sharePic);
                            } else {
                                manager.initShare(mUrl, mClient.getTitle(), sharePic);
                            }
                        }
                    } else {
                        if (is_video.equals("1")) {
                            ShareManager manager = new ShareManager(FashionWebViewActivity.this, 3);
                            if (!TextUtils.isEmpty(mShare_title)) {
                                manager.initShare(mUrl, mShare_title, sharePic);
                            } else {
                                manager.initShare(mUrl, mClient.getTitle(), sharePic);
                            }
                        } else {
                            ShareManager manager = new ShareManager(FashionWebViewActivity.this, 4);
                            if (!TextUtils.isEmpty(mShare_desc)) {
                                manager.setFashionPicShare(mShare_desc);
                            }
                            if (!TextUtils.isEmpty(mShare_title)) {
                                manager.initShare(mUrl, mShare_title, sharePic);
                            } else {
                                manager.initShare(mUrl, mClient.getTitle(), sharePic);
                            }
                        }
                    }
                } else {
                    showMessage("分享连接出错了");
                }
                break;
            // Toggles the collected state: a current "1" sends an uncollect request tagged 100,
            // anything else a collect request tagged 200. The tag picks the UI update in
            // saveOrDeleteCollection's callback.
            case R.id.like_container:
                boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
                if (!mLogin) {
                    showMessage("你还没有登录，请先登录再收藏");
                    break;
                }
                LogUtils.e("xxxxxx:"+is_Collection);
                if (!TextUtils.isEmpty(is_Collection) && is_Collection.equals("1")) {
                    saveOrDeleteCollection(mCollectionId, false, 100);

                } else {
                    saveOrDeleteCollection(mCollectionId, true, 200);
                }
                break;
            default:break;
        }

    }


    /**
     * Routes navigation through WebHostUtils and ties the bottom bar's visibility to page loading.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // When openOutside returns true the WebView does not load the URL itself; otherwise
            // the default handling decides.
            return WebHostUtils.openOutside(FashionWebViewActivity.this, url, mHomeHost) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.e("--------------------------->page加载");
            // The bar stays hidden until onPageFinished shows it again, so it never covers a page
            // that is still loading.
            mBottomContainer.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.e("--------------------------->page加载完毕");
            mBottomContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * @param infoId   收藏对象的Id
     * @param save     收藏或者取消收藏,boolean型
     * @param reqTag   请求成功的标志,int型
     */
    private void saveOrDeleteCollection(String infoId, boolean save, int reqTag) {
        // The request carries the user id, token, item id and type "1"; only the endpoint differs
        // between collecting and uncollecting.
        Params params = Params.createParams();
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("info_id", infoId);
        params.add("type", "1");
        String url;
        if (save) {
            url = URLs.addFashionCircleFav();// 收藏的链接
        } else {
            url = URLs.getFashionCircleFavDel(); // 取消收藏的链接
        }
        LogUtils.e("html: = " + is_Collection);
        // reqTag comes back as successBean.getTag(), so the 100 and 200 used in onClick must match
        // the cases below; any other tag changes nothing.
        HttpManager.getInstance().doPostParams(FashionWebViewActivity.this, url, params, BaseBean.class, reqTag, "1", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                switch (successBean.getTag()) {
                    // After uncollecting, the flag and icon go back to the not-collected state.
                    case 100://取消收藏
                        is_Collection = "0";
                        showMessage("取消收藏成功");
                        mLikeHtml.setImageResource(R.mipmap.like_5_9);
                        break;
                    case 200://收藏
                        showMessage("收藏成功");
                        mLikeHtml.setImageResource(R.mipmap.like_sel);
                        is_Collection = "1";
                        break;
                }
            }

            // Nothing is done on failure, so the flag and icon keep their previous state.
            @Override
            public void onReqError(BaseBean errorBean) {

            }
        });

    }

    /**
     * Returns null until fullViewAddView has been called.
     */
    public FrameLayout getVideoFullView() {
        return videoFullView;
    }


    @Override
    public void progressChanged(int newProgress) {
        if (newProgress > 70) {
            mSeekBar.setVisibility(View.INVISIBLE);
        } else {
            mSeekBar.setVisibility(View.VISIBLE);
            mSeekBar.setProgress(newProgress);
        }
    }

    @Override
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        videoFullView = new FullscreenHolder(this);
        videoFullView.addView(view);
        decor.addView(videoFullView);
        LogUtils.e("xxxxxx-------->" + "全屏");
    }

    @Override
    public void showVideoFullView() {
        videoFullView.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(View.GONE);
    }

    @Override
    public void hindVideoFullView() {
        videoFullView.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.VISIBLE);
    }

    /**
     * This activity's own listener methods are empty; every request here passes an anonymous
     * listener instead.
     */
    @Override
    public void onReqSuccess(BaseBean successBean) {

    }

    @Override
    public void onReqError(BaseBean errorBean) {

    }

    @JavascriptInterface
    public void getEducationCourseDetails(String json) {

    }
    /**
     * The argument is not used; only a login prompt is shown.
     */
    @JavascriptInterface
    public void showLoginNotice(String collectionId){
        LogUtils.e("xxxxxxxxx->   collectionId");
        showMessage("你还没有登录，请先登录!");
    }

    @JavascriptInterface
    public void goToVcByUrl(String json) {
        LogUtils.e("js互调：-------来了" + json);
        try {
            JSONArray array = new JSONArray(json);
            JSONObject jsonObject = (JSONObject) array.get(0);
            if (jsonObject.has("id")) {
                mCollectionId = jsonObject.getString("id");
            }
            if (jsonObject.has("is_collection")) {
                is_Collection = jsonObject.getString("is_collection");
            }
            if (jsonObject.has("picture_src")) {
                sharePic = jsonObject.getString("picture_src");
            }
            if (jsonObject.has("is_video")) {
                is_video = jsonObject.getString("is_video");
            }
            if (jsonObject.has("title")) {
                mShare_title = jsonObject.getString("title");
            }
            if (jsonObject.has("commentCount")) {
                final String conmentCount = jsonObject.getString("commentCount");
                LogUtils.e("xxxxx--->1 " + "  " + conmentCount);
                // An empty or "0" count hides the counter.
                if (TextUtils.isEmpty(conmentCount) || TextUtils.equals(conmentCount, "0")) {
                    mMPageComment.post(new Runnable() {
                        @Override
                        public void run() {
                            mMPageComment.setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    try {
                        LogUtils.e("xxxxx--->2  " + conmentCount);
                        mMPageComment.post(new Runnable() {
                            @Override
                            public void run() {
                                // Counts above 1000 are capped in the display: "1500" shows
                                // "999+", while "1000" shows "1000".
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
                }
            }
            // An absolute http address is stored as it is. A relative path is prefixed with one of
            // two hosts chosen by URLs.environment_type, "1" picking the first. The page itself is
            // not reloaded; mUrl only feeds the share button.
            if (jsonObject.has("detail_url")) {
                String detail_url = jsonObject.getString("detail_url");
                if (!TextUtils.isEmpty(detail_url) && detail_url.startsWith("http")) {
                    mUrl = jsonObject.getString("detail_url");
                } else if (!TextUtils.isEmpty(detail_url) && !detail_url.startsWith("http")) {
                    if (URLs.environment_type.equals("1")) {
                        mUrl = "http://fashion.portal.example" + detail_url;
                    }else {
                        mUrl = "http://new.fashion.portal.example" + detail_url;
                    }
                }
            }
        } catch (Exception e) {
            // Fields set before the failing key keep their new values.
            e.printStackTrace();
            LogUtils.e("xxxxx:h5取数据出错了哦");
        }
        // The like icon is refreshed on the UI thread after parsing, whether or not parsing
        // succeeded.
        mLikeHtml.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(is_Collection) && is_Collection.equals("1")) {
                    mLikeHtml.setImageResource(R.mipmap.like_sel);
                } else {
                    mLikeHtml.setImageResource(R.mipmap.like_5_9);
                }
            }
        });
    }

    private PopupWindow mPayPercentPop;
    /**
     * Filled by priseOrRepeatComment and read by the popup's click handlers: the comment id, its
     * like status, its author name and the reply description.
     */
    private String repeatCommentId, mPriseStuta, mRepeatName,repeatComentDesc;

    @JavascriptInterface
    public void showAllConmentAndroid(String id) {
        Intent mIntents = new Intent(FashionWebViewActivity.this, FashionCircleCommentActivity.class);
        mIntents.putExtra("comment_id", "" + mCollectionId);
        mIntents.putExtra("type", "4");
        mIntents.putExtra("shareTiltle", mShare_title);
        startActivity(mIntents);
    }

    @JavascriptInterface
    public void priseOrRepeatComment(final String repeatId, final String repeat_conment, final String repeatName, final String stutas) {
        LogUtils.e("xxxxx--->"+repeatId + "  " + repeat_conment + "  " + repeatName + "  " + stutas);
        mPriseStuta = stutas;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPayPercentPop != null && mPayPercentPop.isShowing()) {
                    mPayPercentPop.dismiss();
                } else {
                    repeatCommentId = repeatId;
                    // For this specific name value the reply description leaves the name out.
                    if (!TextUtils.equals(repeatName,"1.32437e+10")){
                        repeatComentDesc = "回复：" + repeatName + "评论" + repeat_conment;
                    }else {
                        repeatComentDesc = "回复:"+"评论" + repeat_conment;
                    }

                    // Status "2" marks the comment as already downvoted, so the downvote icon and
                    // text are shown in red.
                    if (TextUtils.equals(mPriseStuta, "2")) {
                        mCaiIcon.setImageResource(R.mipmap.icon_cai_sel);
                        mCaiText.setTextColor(getResources().getColor(R.color.red_text));
                    } else {
                        mCaiIcon.setImageResource(R.mipmap.icon_cai_def);
                        mCaiText.setTextColor(getResources().getColor(R.color.black));
                    }
                    mRepeatName = repeatName;
                    if (mPayPercentPop != null) {
                        // The popup is anchored at the bottom of the window; mBack only supplies
                        // the window token.
                        mPayPercentPop.showAtLocation(mBack, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Views from the popup layout, assigned in initPayPercentPopup and tinted by
     * priseOrRepeatComment.
     */
    private ImageView mCaiIcon;
    private TextView mCaiText;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoFullView != null) {
            videoFullView.removeAllViews();
        }
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }

    }

    /**
     * Builds the comment popup once with five touch targets: reply, downvote, report, cancel and
     * the empty area above the panel. Reply, downvote and report each need a logged-in user and
     * dismiss the popup before acting.
     */
    private void initPayPercentPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_pay_percent, null);
        LinearLayout repeat = (LinearLayout) view.findViewById(R.id.repeat);
        mCaiIcon = (ImageView) view.findViewById(R.id.cai_ma);
        mCaiText = (TextView) view.findViewById(R.id.cai_ma_te);
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = AppManager.getInstance().getUserInfo().isLogin();
                if (!isLogin) {
                    showMessage("你还没有登录，请先登录再回复!");
                } else {
                    if (mPayPercentPop != null) {
                        mPayPercentPop.dismiss();
                    }
                    // Reply opens the comment screen with type "4" and the description built in
                    // priseOrRepeatComment, and only when a comment id has been recorded.
                    if (!TextUtils.isEmpty(repeatCommentId)) {
                        Intent mIntent = new Intent(FashionWebViewActivity.this, RepeatCommentActivity.class);
                        mIntent.putExtra("comment_id", "" + repeatCommentId);
                        mIntent.putExtra("type", "4");
                        mIntent.putExtra("repeatComentDesc", repeatComentDesc);
                        startActivity(mIntent);
                    }
                }
            }
        });
        LinearLayout caiDown = (LinearLayout) view.findViewById(R.id.cai_down);
        caiDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean mboolean = AppManager.getInstance().getUserInfo().isLogin();
                if (!mboolean) {
                    showMessage("你还没有登录，请先登录再踩!");
                } else {
                    if (mPayPercentPop != null) {
                        mPayPercentPop.dismiss();
                    }
                    // Status "1" (already liked) and "2" (already downvoted) only show a message,
                    // any other non-empty status sends the downvote, and an empty status does
                    // nothing.
                    if (!TextUtils.isEmpty(mPriseStuta)) {
                        if (TextUtils.equals(mPriseStuta, "1")) {
                            showMessage("你已经点过赞了，点赞是不能取消的哦!");
                        } else if (TextUtils.equals(mPriseStuta, "2")) {
                            showMessage("你已经点踩过了哦!");
                        } else {
                            priseDownComment();
                        }
                    }
                }
            }
        });
        LinearLayout jubao = (LinearLayout) view.findViewById(R.id.jubao);
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = AppManager.getInstance().getUserInfo().isLogin();
                if (!isLogin) {
                    showMessage("你还没有登录，请先登录再举报!");
                } else {
                    if (mPayPercentPop != null) {
                        mPayPercentPop.dismiss();
                    }
                    // Report opens the report screen only when a comment id has been recorded.
                    if (!TextUtils.isEmpty(repeatCommentId)) {
                        Intent mIntent = new Intent(FashionWebViewActivity.this, ReportCommentActivity.class);
                        mIntent.putExtra("report_id", "" + repeatCommentId);
                        startActivity(mIntent);
                    }

                }
            }
        });
        TextView cancle = (TextView) view.findViewById(R.id.cancel);
        View mEmptyView = view.findViewById(R.id.empty_views);
        // Tapping the transparent area above the panel or the cancel text only dismisses the
        // popup.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
            }
        });
        // Full width and content height. Being focusable with a non-null transparent background
        // lets the back key and outside touches dismiss the popup.
        mPayPercentPop = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mPayPercentPop.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPayPercentPop.setBackgroundDrawable(dw);
        mPayPercentPop.setAnimationStyle(R.style.dialog_animation_style);

    }

    private void priseDownComment() {
        // Sends the user id, the phone number as username, get_behavior "2" and the recorded
        // comment id, tagged 400, through the post variant without a toast.
        String url = URLs.priseOrRepeatComment();
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("username", AppManager.getInstance().getUserInfo().getPhone());
        params.add("get_behavior", "2");
        params.add("comment_id", repeatCommentId);
        HttpManager.getInstance().doPostParamsNoToast(FashionWebViewActivity.this, url, params, BaseBean.class, 400, "1", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                showMessage("点踩成功");
                // The comment id is placed unquoted into the script call, so id 57 runs
                // removeLike(57) in the page.
                mWebView.loadUrl("javascript:removeLike(" + repeatCommentId + ")");
            }

            @Override
            public void onReqError(BaseBean errorBean) {

            }
        });
    }
}
