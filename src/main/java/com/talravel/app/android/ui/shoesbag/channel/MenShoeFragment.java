/*
 * Subclass of WenmenShoesFragment that writes 1 to a shared-preferences key as a side effect of
 * getChannelName and returns fixed name strings.
 */
package com.talravel.app.android.ui.shoesbag.channel;

import com.talravel.app.android.utils.SharedPrefsUtils;

/**
 * ` 男士鞋Fragment
 */
public class MenShoeFragment extends WenmenShoesFragment {
    @Override
    protected String getChannelName() {
        SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll", 1);
        return "fashion_shoes_man";
    }

    @Override
    public String getChannelBean() {
        return "fashion_shoes_man_bean";
    }
}
