/*
 * Shows an about screen with a fixed title and the app's version name, read through SystemUtils
 * and prefixed with "V ", so a version name of 2.1 displays as "V 2.1".
 */
package com.talravel.app.android.ui.user.setting;

import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.SystemUtils;

public class AboutUsActivity extends BaseActivity {

    protected TextView mTitle;
    @Override
    protected int createLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("关于我们");
        TextView version = (TextView) findViewById(R.id.about_us_version);
        String mVersionName = SystemUtils.getVersionName(this);
        version.setText("V "+mVersionName);
        initListener();
    }

    /**
     * Left empty. initView calls it last, after the views are found, so an override can attach
     * listeners here.
     */
    protected void initListener() {

    }
}
