/*
 * Passes WebView chrome events to an IWebPageView that must also be an EducationWebViewActivity,
 * because the constructor casts it. Entering full screen switches to landscape, hands the video
 * view to the activity's full-screen holder and keeps the view and its callback; leaving reverses
 * this and restores portrait. While one custom view is shown, a second request is refused at once
 * through its own callback. Progress goes to the activity, and the latest page title is kept for
 * sharing.
 */
package com.talravel.app.android.ui.education;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talravel.app.android.ui.fashion_circle.interI.IWebPageView;
import com.talravel.app.android.utils.LogUtils;

/***
 * 流行娱乐处理webView全屏的类
 */
public class MyWebChromeClientE extends WebChromeClient {

    private long current = 0;//播放开始点
    private EducationWebViewActivity mActivity;
    private String mTitle;
    private IWebPageView mIWebPageView;
    private View mXCustomView;
    private CustomViewCallback mXCustomViewCallback;

    public MyWebChromeClientE(IWebPageView mIWebPageView) {
        this.mIWebPageView = mIWebPageView;
        // Any other IWebPageView makes this cast throw ClassCastException.
        mActivity = (EducationWebViewActivity) mIWebPageView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The orientation changes to landscape even when the request is refused below.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换全屏
        if (mXCustomView != null) {
            callback.onCustomViewHidden();
        } else {
            mIWebPageView.fullViewAddView(view);
            this.mXCustomView = view;
            mXCustomViewCallback = callback;
            mIWebPageView.showVideoFullView();
            current = System.currentTimeMillis();//这里是记录全屏开始时间点
            LogUtils.e("full_ping--->>>>>全屏");
        }
    }

    @Override
    public void onHideCustomView() {
        if (mXCustomView != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mXCustomView.setVisibility(View.GONE);
            if (mActivity.getVideoFullView() != null) {
                mActivity.getVideoFullView().removeView(mXCustomView);
            }
            mXCustomView = null;
            mIWebPageView.hindVideoFullView();
            // The WebView is told the view is gone only after the reference is cleared, so a new
            // full-screen request will be accepted.
            mXCustomViewCallback.onCustomViewHidden();
            LogUtils.e("full_ping--->>>>>不全屏");
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)// 设置进度条
    {
        super.onProgressChanged(view, newProgress);
        mIWebPageView.progressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
