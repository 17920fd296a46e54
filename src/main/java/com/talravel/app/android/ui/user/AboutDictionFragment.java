/*
 * Fragment that fills one TextView with the app's version name once its view is built.
 */
package com.talravel.app.android.ui.user;

import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.utils.SystemUtils;

/**
 * 关于我们 tab of SettingsAboutUsActivity: shows the app's version name.
 */
public class AboutDictionFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        // The label is "V " plus the version name; for example, a version name of 2.3 gives "V
        // 2.3".
        TextView version = (TextView) viewRoot.findViewById(R.id.about_us_version);
        version.setText("V " + SystemUtils.getVersionName(getActivity()));
    }

    @Override
    protected void initData() {
    }
}
