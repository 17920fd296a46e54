/*
 * Shows an about page whose only changing content is the version name, prefixed with "V ". The
 * title bar's back button closes the page through finishOnBack, a static helper that
 * ContactUsActivity and SwitchPicQualityActivity also call on themselves.
 */
package com.talravel.app.android._view.mine.settings;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

/**
 * 关于我们: shows the app's version name.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected String setActivityPageName() {
        return "关于我们";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_about_us_new;
    }

    @Override
    protected void initView() {
        finishOnBack(this);
    }

    @Override
    protected void initData() {
        TextView version = (TextView) findViewById(R.id.about_us_version);
        // For example, a version name of 2.3.1 makes the label read "V 2.3.1".
        version.setText("V " + SystemUtils.getVersionName(this));
    }

    /** The title bar's back button closes the page (the settings pages share this). */
    static void finishOnBack(final Activity activity) {
        // This looks up title_bar in the given activity, so that activity's layout must already be
        // set and must contain a CommonTitleBar with this id.
        CommonTitleBar titleBar = (CommonTitleBar) activity.findViewById(R.id.title_bar);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button reacts here; every other title bar action is ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    activity.finish();
                }
            }
        });
    }
}
