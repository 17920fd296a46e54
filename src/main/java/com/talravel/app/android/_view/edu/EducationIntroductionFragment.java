/*
 * Renders the course text from the fragment arguments in a WebView, with JavaScript and the
 * vertical scrollbar turned off. A missing argument bundle, a missing bean, or empty content and
 * description each leave the page blank.
 */
package com.talravel.app.android._view.edu;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.EducationDetailsBean;

/**
 * 课程介绍: the course's introduction (HTML in content) from the argument "educationBean".
 */
public class EducationIntroductionFragment extends BaseFragment {

    @BindView(R.id.content_webview)
    WebView mContentWebview;

    @Override
    protected int setLayout() {
        return R.layout.fragment_education_introduction;
    }

    /**
     * No presenter is used; the text comes only from the arguments.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        mContentWebview.getSettings().setJavaScriptEnabled(false);
        mContentWebview.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        EducationDetailsBean.ResultBean bean = (EducationDetailsBean.ResultBean) arguments.getSerializable("educationBean");
        if (bean == null) {
            return;
        }
        // When content is empty the description is shown instead. For example, an empty content
        // with a description "Intro" shows "Intro".
        String content = TextUtils.isEmpty(bean.content) ? bean.description : bean.content;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The viewport meta and the img rule scale wide images down to the screen width and keep
        // their aspect ratio.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>";
        // With a null base URL, relative paths in the content resolve against about:blank.
        mContentWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
