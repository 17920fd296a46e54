/*
 * Bridges WebView full-screen video and page events to the hosting page view. Entering full screen
 * rotates the activity to landscape, hands the video view to the page's full-screen container and
 * stores the callback. Leaving full screen rotates back to portrait, removes that view and reports
 * the hide to WebView. Only one custom view is held at a time, so show and hide calls must
 * alternate. Load progress is passed on to the page view, and the latest title is kept for
 * getTitle.
 */
package com.talravel.app.android._view.circle;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.z_oldver_code.IWebPageView;

/**
 * 处理视频播放
 */
public class MyWebChromeClient extends WebChromeClient {

    private IWebPageView mIWebPageView;

    private View mXCustomView;
    private CustomViewCallback mXCustomViewCallback;

    private long current = 0;

    private FashionCirlceWebViewActivity mActivity;

    private String mTitle;


    public MyWebChromeClient(IWebPageView iWebPageView) {

        mIWebPageView = iWebPageView;
        // The page view passed in is also cast to the concrete activity, so the constructor only
        // works when that object is that activity; otherwise the cast throws ClassCastException.
        mActivity = (FashionCirlceWebViewActivity) iWebPageView;
    }

    /**
     * 播放网络视频时全屏会被调用的方法
     **/
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        //处理横竖屏
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        //如果一个视图已经存在，那么立刻终止
        if (mXCustomView != null) {
            // A second view that arrives while one is already shown is turned away at once by
            // reporting it hidden, which keeps the first view and its callback in place.
            callback.onCustomViewHidden();
            return;
        }

        mIWebPageView.fullViewAddView(view);
        mXCustomView = view;
        mXCustomViewCallback = callback;

        mIWebPageView.showVideoFullView();

        current = System.currentTimeMillis();

        LogUtils.e("full_ping--->>>>>全屏");
    }

    /**
     * 视频播放退出全屏会被调用的
     **/
    @Override
    public void onHideCustomView() {

        // With no shown view there is nothing to remove and no stored callback to notify, so the
        // call is ignored.
        if (mXCustomView == null) {
            return;
        }


        // Hide the custom view.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mXCustomView.setVisibility(View.GONE);

        // Remove the custom view from its container.
        if (mActivity.getVideoFullView() != null)
            mActivity.getVideoFullView().removeView(mXCustomView);
        // Clearing the field lets a later onShowCustomView accept a new view.
        mXCustomView = null;


        mIWebPageView.hindVideoFullView();
        mXCustomViewCallback.onCustomViewHidden();

        LogUtils.e("full_ping--->>>>>不全屏");
    }

    /**
     * 视频加载时进程loading
     */
    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        mIWebPageView.progressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, final String title) {
        super.onReceivedTitle(view, title);

        // Stays null until the page reports a title, so getTitle can return null.
        mTitle = title;

    }


    public String getTitle() {
        return mTitle;
    }


}
