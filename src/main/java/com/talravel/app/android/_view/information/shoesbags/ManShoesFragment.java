/*
 * Reuses the WomenShoesFragmentNew screen for the men's shoes channel: getChannelName sets the
 * title and returns the channel key, and getChannelBeanName saves mainStyleChannelId under that
 * key.
 */
package com.talravel.app.android._view.information.shoesbags;

import com.talravel.app.android.utils.SharedPrefsUtils;

public class ManShoesFragment extends WomenShoesFragmentNew {

    @Override
    public String getChannelName() {
        setTitle("男鞋");
        return "fashion_shoes_man";
    }


    @Override
    public String getChannelBeanName() {
        SharedPrefsUtils.setString("fashion_shoes_man",mainStyleChannelId);
        return "fashion_shoes_man_bean";
    }
}
