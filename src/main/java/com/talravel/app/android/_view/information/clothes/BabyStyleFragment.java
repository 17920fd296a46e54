/*
 * Configures the inherited style screen for one channel. getChannelName sets the page title and
 * returns the channel key "4444". getChannelBeanName saves mainStyleChannelId under that same key
 * in shared preferences, then returns the bean key.
 */
package com.talravel.app.android._view.information.clothes;

import android.support.design.widget.AppBarLayout;

import com.talravel.app.android.utils.SharedPrefsUtils;

public class BabyStyleFragment extends WomenStyleFragmentNew {

    @Override
    protected String getChannelName() {
        setTitle("BB装");

        return "4444";
    }

    @Override
    protected String getChannelBeanName() {

        // The channel id is saved as a side effect each time the bean name is requested, under the
        // same key that getChannelName returns.
        SharedPrefsUtils.setString("4444", mainStyleChannelId);

        return "4444_BEAN";
    }
    private void setpara(AppBarLayout appBarLayout){
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appBarLayout
                .getLayoutParams();
        // scroll | enterAlwaysCollapsed
        layoutParams.setScrollFlags(9);

        appBarLayout.getLayoutParams();

    }

}
