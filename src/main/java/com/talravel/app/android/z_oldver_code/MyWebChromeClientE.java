/*
 * Handles full-screen video, load progress and the page title for a WebView whose host is an
 * EducationWebViewActivity. onShowCustomView switches to landscape and hands the video view to the
 * host's full-screen container. onHideCustomView reverses this and tells the WebView through the
 * saved callback. A non-null mXCustomView marks full screen as active, so a second show is refused
 * and a hide without a show does nothing.
 */
package com.talravel.app.android.z_oldver_code;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talravel.app.android.utils.LogUtils;

public class MyWebChromeClientE extends WebChromeClient {

    private View mXCustomView;
    private CustomViewCallback mXCustomViewCallback;
    private IWebPageView mIWebPageView;
    private long current = 0;
    private String mTitle;

    private EducationWebViewActivity mActivity;


    public MyWebChromeClientE(IWebPageView IWebPageView) {
        this.mIWebPageView = IWebPageView;
        // The page view must be an EducationWebViewActivity; any other implementation makes this
        // cast throw ClassCastException.
        this.mActivity = (EducationWebViewActivity) mIWebPageView;
    }

    //播放网络视频时全屏会被调用的方法
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mXCustomView != null) {
            // With a custom view already showing, the new one is refused by reporting it hidden
            // right away.
            callback.onCustomViewHidden();
            return;
        }
        mIWebPageView.fullViewAddView(view);
        mXCustomView = view;
        mXCustomViewCallback = callback;
        mIWebPageView.showVideoFullView();
        current = System.currentTimeMillis();
        LogUtils.e("full_ping--->>>>>" + "全屏");
    }

    //视频播放退出全屏会被调用的
    @Override
    public void onHideCustomView() {
        if (mXCustomView == null) {
            return;
        }
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mXCustomView.setVisibility(View.GONE);
        if (mActivity.getVideoFullView() != null)
            mActivity.getVideoFullView().removeView(mXCustomView);
        // Clearing the view lets the next onShowCustomView be accepted.
        mXCustomView = null;
        mIWebPageView.hindVideoFullView();
        mXCustomViewCallback.onCustomViewHidden();
        LogUtils.e("full_ping--->>>>>" + "不全屏");
    }


    //视频加载时进程loading
    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    //页面加载进度回调
    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        mIWebPageView.progressChanged(i);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Cached for getTitle, which returns null until the first title arrives.
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

}
