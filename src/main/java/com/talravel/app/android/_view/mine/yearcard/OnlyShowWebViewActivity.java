/*
 * Hosts a WebView that loads the url extra once in initData and keeps later navigation inside
 * itself. The title bar's back button and the system back key both go through onBackPressed.
 * onBackPressed steps back through the web history before it closes the screen. A WebChromeClient
 * drives the progress bar and copies each page title into the title bar. The WebView is stopped
 * and destroyed in onDestroy.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

/**
 * Shows the web page of the "url" extra (e.g. how to take a course), titled with the page's own
 * title; links open inside it. Without a url there is nothing to show and the screen closes.
 * H5OpenAppWebViewActivity is the same page with a notice bar.
 */
public class OnlyShowWebViewActivity extends BaseActivity {

    /**
     * This field is package-visible so that H5OpenAppWebViewActivity can load its own url into it.
     */
    WebView mWebView;
    private ProgressBar mProgress;
    private CommonTitleBar mTitleBar;

    @Override
    protected int setLayout() {
        return R.layout.activity_only_show_web_view;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        mTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        mProgress = (ProgressBar) findViewById(R.id.web_progress);
        mWebView = (WebView) findViewById(R.id.web_view);
        mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    // Routing the button through onBackPressed makes it step back through web
                    // history the same way the system back key does.
                    onBackPressed();
                }
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Loading the URL in the same view and returning true keeps every link inside this
        // WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when the next page
                // reports a lower value.
                mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page without a title leaves the previous title in place.
                if (!TextUtils.isEmpty(title)) mTitleBar.getCenterTextView().setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // A missing or empty url closes the screen right away, after a toast.
        if (TextUtils.isEmpty(url)) {
            showToast("暂无内容");
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The page steps back through web history first. Only when there is no history left does
        // the screen close.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, so it does not keep loading
        // after the screen is gone.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
