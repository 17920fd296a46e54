/*
 * Guide screen with no content: createLayout returns 0 as its layout id, and initView only calls
 * the empty initListener.
 */
package com.talravel.app.android.ui;

import com.talravel.app.android.base.BaseActivity;

/**
 * 引导页界面
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int createLayout() {
        return 0;
    }

    @Override
    protected void initView() {

        initListener();
    }

    protected void initListener() {

    }

}
