/*
 * Subclass of WenmenShoesFragment that stores 3 under a shared-preferences key each time
 * getChannelName runs, and supplies fixed channel and bean names.
 */
package com.talravel.app.android.ui.shoesbag.channel;

import com.talravel.app.android.utils.SharedPrefsUtils;

public class CaseFragment extends WenmenShoesFragment {
    @Override
    protected String getChannelName() {
        SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll", 3);
        return "fashion_shoes_bags";
    }

    @Override
    public String getChannelBean() {
        return "fashion_shoes_bags_bean";
    }
}
