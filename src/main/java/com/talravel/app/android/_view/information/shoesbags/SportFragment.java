/*
 * Reuses the WomenShoesFragmentNew screen for the sport channel: getChannelName sets the title and
 * returns the channel key, and getChannelBeanName saves mainStyleChannelId under that key.
 */
package com.talravel.app.android._view.information.shoesbags;

import com.talravel.app.android.utils.SharedPrefsUtils;

public class SportFragment extends WomenShoesFragmentNew {

    @Override
    public String getChannelName() {
        setTitle("运动");
        return "fashion_shoes_SPORT";
    }


    @Override
    public String getChannelBeanName() {
        SharedPrefsUtils.setString("fashion_shoes_SPORT",mainStyleChannelId);
        return "fashion_shoes_sports_bean";
    }


}
