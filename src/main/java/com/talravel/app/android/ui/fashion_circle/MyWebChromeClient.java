/*
 * Passes WebView page events to an IWebPageView: loading progress, received titles, and entering
 * or leaving full-screen video. Showing full screen stores the video view and its callback and
 * turns the activity to landscape; hiding it clears them and turns the activity back to portrait.
 * The most recent title is cached for getTitle.
 */
package com.talravel.app.android.ui.fashion_circle;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talravel.app.android.ui.fashion_circle.interI.IWebPageView;
import com.talravel.app.android.utils.LogUtils;

public class MyWebChromeClient extends WebChromeClient{

    private IWebPageView mIWebPageView;
    private FashionWebViewActivity mActivity;
    private long current = 0;
    private View mXCustomView;                               //缓存的视频View
    private CustomViewCallback mXCustomViewCallback;         //视频播放结束的回调
    private String mTitle;

    /**
     * The argument must also be a FashionWebViewActivity, or this cast fails. The activity is
     * needed for orientation changes and for its full-screen container.
     */
    public MyWebChromeClient(IWebPageView iWebPageView) {
        mIWebPageView = iWebPageView;
        mActivity = (FashionWebViewActivity) iWebPageView;
    }
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        // Only one full-screen view is held at a time. A new one is refused by reporting it hidden
        // at once, although the orientation has already been set to landscape.
        if (mXCustomView != null) {
            callback.onCustomViewHidden();
        } else {
            mIWebPageView.fullViewAddView(view);
            mXCustomView = view;
            mXCustomViewCallback = callback;
            mIWebPageView.showVideoFullView();
            current = System.currentTimeMillis();

            LogUtils.e( "full_ping--->>>>>全屏");

        }
    }

    @Override
    public void onHideCustomView() {
        // Without a stored view there is nothing to undo, and this also stops the stored callback
        // from being called twice.
        if (mXCustomView == null)// 不是全屏播放状态
        {
            return;
        }
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mXCustomView.setVisibility(View.GONE);
        if (mActivity.getVideoFullView() != null){
            mActivity.getVideoFullView().removeView(mXCustomView);
        }

        // 退出全屏播放状态
        mXCustomView = null;
        mIWebPageView.hindVideoFullView();
        // The callback kept from onShowCustomView is invoked last, after the view is removed and
        // the full-screen container is hidden.
        mXCustomViewCallback.onCustomViewHidden();

        LogUtils.e( "full_ping--->>>>>不全屏");
    }

    @Override
    public View getVideoLoadingProgressView() {//显示网络视频加载的进度条
        // Null means no custom loading view is supplied.
        return null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);
        mIWebPageView.progressChanged(newProgress);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Overwritten by each title received; getTitle returns null until the first one arrives.
        mTitle = title;

    }

    public String getTitle() {
        return mTitle;
    }
}
