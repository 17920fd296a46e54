/*
 * Shows the current user's VIP memberships as a two-column grid, with an image page loaded in a
 * web view below it. initView sets up the web view, its progress bar and the title bar, and picks
 * the page address from the user info in AppManager. initData sends two requests through
 * VipPresenter, one for the user's VIP info and one for a device power check; onDataResult and
 * doAuthorith are the VipContract view callbacks that handle the outcomes. An EventBus event with
 * message type 22 reruns initData, so the list can be refreshed while the screen is open.
 */
package com.talravel.app.android._view.mine.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.talravel.app.android.R;
import com.talravel.app.android._contract.VipContract;
import com.talravel.app.android._presenter.VipPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.entity.GetUserInfoBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.params.DevicePowerRequest;
import com.talravel.app.android.http.params.GetUserInfoRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.utils.DXAuthorithUtils;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.MyProgressBar;
import com.talravel.app.android.view.NoScrollWebView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity implements VipContract.View {

    /**
     * The grid of membership tiles; onDataResult sets its layout manager, decoration and adapter.
     */
    @BindView(R.id.vip_container)
    RecyclerView mVipContainer;

    /**
     * Created in initPresenter, and used in initData for both requests.
     */
    private VipPresenter mPresenter;
    @BindView(R.id.current_vip)
    TextView mCurrentVip;
    @BindView(R.id.titlebar)
    CommonTitleBar mTitleBar;

    /**
     * Page-load progress bar; MyProClient updates it while the web view loads.
     */
    private MyProgressBar mSeekBar;

    /**
     * Kept across refreshes so the decoration is added to the grid only once.
     */
    private MyItemDecorator mItemDecorator;

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VipPresenter(this);
    }

    NoScrollWebView mWebView;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        mWebView = (NoScrollWebView) findViewById(R.id.web_view);
        // Keeps the web view from taking focus.
        mWebView.setFocusable(false);
        mSeekBar = (MyProgressBar) findViewById(R.id.markBar);
        // WebChromeClient reports progress from 0 to 100, so this maximum lets the value be passed
        // to the bar unchanged.
        mSeekBar.setMax(100);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // Single-column layout, a wide viewport and overview mode together make the page fit the
        // screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);// 支持多窗口打开
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口

        settings.setJavaScriptEnabled(true);//启用js
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);//设置支持缩放
        settings.setDisplayZoomControls(false);//隐藏原生缩放控件
        // The activity is exposed to page script as htmlInterface only on API level 17 and above;
        // on older devices it is not registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(this, "htmlInterface");
        }

        // Both clients are set before the first loadUrl, so the first load already runs through
        // them.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyProClient());

        LogUtils.e("如何购买URL：" + AppManager.getInstance().getUserInfo().getBuy_img_android());
        // TextUtils.isEmpty is true for both null and "", so a user without an address gets the
        // fixed default image page.
        if (TextUtils.isEmpty(AppManager.getInstance().getUserInfo().getBuy_img_android())){
            mWebView.loadUrl("http://api.example/Public/Home/Mobile/images/buy_img_android.png");
        }else {
            mWebView.loadUrl(AppManager.getInstance().getUserInfo().getBuy_img_android());
        }
        // 标题栏任意按钮都关闭页面
        mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                finish();
            }
        });

    }

    /**
     * Non-static so that it can reach the activity's progress bar.
     */
    private class MyProClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 40 the bar shows 40 out of 100; at 70 or above it is hidden and no longer
            // updated, and it stays gone, since no code here shows it again.
            if (newProgress >= 70){
                mSeekBar.setVisibility(View.GONE);}else {
                mSeekBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) { //标题
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    private static class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in the same web view; returning true tells WebView the app has
            // handled the navigation.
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

    /**
     * Runs on the main thread, so initData and the views it leads to are touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySucceedCall(AnyEventType type) {
        // Only message type 22 reloads the data; all other event types are ignored.
        if (type.getMessageType() == 22)
            initData();
    }

    @Override
    public void initData() {
        // The request is filled from the user info held by AppManager, which must already be set,
        // because its getters are called without a null check.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
        getUserInfoRequest.params.mobile = userInfo.getPhone();
        getUserInfoRequest.params.version = userInfo.getAppVersion();
        getUserInfoRequest.deviceInfo.deviceId = userInfo.getDeviceId();
        // Builds one label from the device brand, the model, the build time and the OS version;
        // Build.TIME is in milliseconds and is passed to DateUtils as a string.
        getUserInfoRequest.deviceInfo.model = "品牌：" + " " + android.os.Build.BRAND + "," + "型号：" + android.os.Build.MODEL + "," + "生产时间：" + DateUtils.timeStamp2DateMs(android.os.Build.TIME + "",null)+"  "+ AppManager.getInstance().getUserInfo().getOsVersion();
        // The VIP-info request is sent first; the device power check below is sent right after it
        // without waiting for its result.
        mPresenter.getVipInfos(RequestHelper.getInstance().getRequestBody(getUserInfoRequest));

        DevicePowerRequest devicePowerRequest = new DevicePowerRequest();
        devicePowerRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        devicePowerRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();
        RequestBody body = RequestHelper.getInstance().getRequestBody(devicePowerRequest);
        mPresenter.checkPower(body);
    }

    @OnClick(R.id.buy_now)
    public void onViewClicked() {
        pushActivity(VipWebViewActivity.class,false);
    }

    @Override
    public void onDataResult(GetUserInfoBean bean) {
        // Removes any tiles from an earlier result before the new data is shown.
        mVipContainer.removeAllViews();
        List<GetUserInfoBean.ResultBean.VipInfoBean> vipList = bean.getResult().getVip_info();
        // A null or empty list hides both the heading and the grid, so an empty grid is never
        // shown.
        if (vipList == null || vipList.isEmpty()) {
            mCurrentVip.setVisibility(View.GONE);
            mVipContainer.setVisibility(View.GONE);
        } else {
            mCurrentVip.setVisibility(View.VISIBLE);
            mVipContainer.setVisibility(View.VISIBLE);
            // A new adapter is built for every result, so a refresh replaces the whole list.
            VipAdapter adapter = new VipAdapter(this, vipList);
            // Two columns, which matches the decorator's split of even positions on the left and
            // odd positions on the right.
            mVipContainer.setLayoutManager(new GridLayoutManager(this, 2));
            // Decorations add up, so adding one on every refresh would shift the tiles again each
            // time; the null check adds it once.
            if (mItemDecorator == null) {
                mItemDecorator = new MyItemDecorator();
                mVipContainer.addItemDecoration(mItemDecorator);
            }
            mVipContainer.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume, so anything the base resume logic reads already
        // sees it set.
        AppManager.getInstance().dontDoAuthority = true;

        super.onResume();
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void doAuthorith() {
        // Delegates the authority step to DXAuthorithUtils with this activity and fixed flags.
        DXAuthorithUtils.getInstance().doAuthority(this, false, true);
    }

    /**
     * Pulls the grid cells together with negative insets. Position 0 (left column) gets right =
     * -3dp and bottom = -6dp, and position 1 (right column) gets left = -3dp and bottom = -6dp, so
     * the two columns close a 6dp gap between them and each row moves 6dp toward the next.
     */
    public static class MyItemDecorator extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildPosition(view);
            // Position parity matches the column only because the grid has exactly two columns.
            if (position % 2 == 0) {//左边
                outRect.right = SizeUtils.dp2px(-3f);
                outRect.bottom = SizeUtils.dp2px(-6f);
            } else {
                outRect.left = SizeUtils.dp2px(-3f);
                outRect.bottom = SizeUtils.dp2px(-6f);
            }
        }
    }


    /**
     * Holds the list it is given rather than a copy; the count is 0 when the list is null.
     */
    private static class VipAdapter extends RecyclerView.Adapter<VipHolder> {
        private Context mContext;

        private List<GetUserInfoBean.ResultBean.VipInfoBean> dataList;

        private VipAdapter(Context mContext, List<GetUserInfoBean.ResultBean.VipInfoBean> dataList) {
            this.mContext = mContext;
            this.dataList = dataList;
        }


        @NonNull
        @Override
        public VipHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with the parent but not attached; RecyclerView attaches the view itself.
            return new VipHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VipHolder dictionHolder, int i) {
            GetUserInfoBean.ResultBean.VipInfoBean vipInfoBean = dataList.get(i);
            String vip_name = vipInfoBean.getVip_name();
            // vip_name must not be null, since contains is called on it right after.
            dictionHolder.vip_name.setText(vip_name);
            // Keywords are checked in this order and the first match wins, so a name with two
            // keywords gets the earlier one's background; a name with none gets vipbg1. Each
            // branch sets a background, so a recycled holder never keeps the previous item's
            // image.
            if(vip_name.contains("童装"))
            {
                dictionHolder.vip_name.setBackgroundResource(R.mipmap.vipbg2);
            } else if(vip_name.contains("女装"))
            {
                dictionHolder.vip_name.setBackgroundResource(R.mipmap.vipbg3);
            }else if(vip_name.contains("男装"))
            {
                dictionHolder.vip_name.setBackgroundResource(R.mipmap.vipbg4);
            }else if(vip_name.contains("箱包"))
            {
                dictionHolder.vip_name.setBackgroundResource(R.mipmap.vipbg5);
            }else if(vip_name.contains("运动"))
            {
                dictionHolder.vip_name.setBackgroundResource(R.mipmap.vipbg6);
            }else if(vip_name.contains("女鞋"))
            {
                dictionHolder.vip_name.setBackgroundResource(R.mipmap.vipbg7);
            }else if(vip_name.contains("男鞋"))
            {
                dictionHolder.vip_name.setBackgroundResource(R.mipmap.vipbg8);
            } else
            {
                dictionHolder.vip_name.setBackgroundResource(R.mipmap.vipbg1);
            }
            // Both branches set visibility, because holders are reused and a hidden expiry row
            // must be shown again for an item that has a soon_expire value.
            if (TextUtils.isEmpty(vipInfoBean.getSoon_expire())) {
                dictionHolder.vip_time.setVisibility(View.GONE);
            } else {
                dictionHolder.vip_time.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }
    }


    /**
     * Looks up the name and expiry views once per holder, so binding does not search the view
     * tree.
     */
    private static class VipHolder extends RecyclerView.ViewHolder {
        public TextView vip_name;

        public LinearLayout vip_time;

        private VipHolder(View v) {
            super(v);
            vip_name = (TextView) v.findViewById(R.id.vip_name);
            vip_time = (LinearLayout) v.findViewById(R.id.vip_time);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base teardown and then nulled, so the activity drops
        // its reference.
        mWebView.destroy();
        mWebView = null;
    }
}
