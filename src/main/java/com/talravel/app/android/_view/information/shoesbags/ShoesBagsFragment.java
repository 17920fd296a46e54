/*
 * Reuses the WomenShoesFragmentNew screen for the bags channel: getChannelName sets the title and
 * returns the channel key, and getChannelBeanName saves mainStyleChannelId under that key.
 */
package com.talravel.app.android._view.information.shoesbags;

import com.talravel.app.android.utils.SharedPrefsUtils;

public class ShoesBagsFragment extends WomenShoesFragmentNew {

    @Override
    public String getChannelName() {
        setTitle("箱包");
        return "fashion_shoes_bags";
    }


    @Override
    public String getChannelBeanName() {
        SharedPrefsUtils.setString("fashion_shoes_bags",mainStyleChannelId);
        return "fashion_shoes_bags_bean";
    }

}
