/*
 * Subclass of WenmenShoesFragment that stores 77 under a shared-preferences key whenever
 * getChannelName runs, and returns fixed channel and bean names.
 */
package com.talravel.app.android.ui.shoesbag.channel;

import com.talravel.app.android.utils.SharedPrefsUtils;

public class SportsFragment extends WenmenShoesFragment {
    @Override
    protected String getChannelName() {
        SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll", 77);
        return "fashion_shoes_SPORT";
    }

    @Override
    public String getChannelBean() {
        return "fashion_shoes_sports_bean";
    }
}
