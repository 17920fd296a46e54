/*
 * Supplies channel identifiers to the inherited style screen: getChannelName stores 77 under the
 * exit-channel preference key as a side effect and returns "77", and the bean name is "777".
 */
package com.talravel.app.android.ui.clothes.fragment.channel.clothes;

import com.talravel.app.android.utils.SharedPrefsUtils;

public class BabyStyleFragment extends WonmanStyleFragment {

    @Override
    protected String getChannelName() {
        SharedPrefsUtils.setInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx", 77);
        return "77";
    }

    @Override
    protected String getChannelBeanName() {

        return "777";
    }
}
