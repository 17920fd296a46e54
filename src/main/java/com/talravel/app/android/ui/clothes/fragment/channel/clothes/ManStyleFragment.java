/*
 * Supplies channel identifiers to the inherited style screen: getChannelName stores 1 under the
 * exit-channel preference key as a side effect and returns "1", and the bean name is "11".
 */
package com.talravel.app.android.ui.clothes.fragment.channel.clothes;

import com.talravel.app.android.utils.SharedPrefsUtils;

public class ManStyleFragment extends WonmanStyleFragment {

    @Override
    protected String getChannelName() {
        SharedPrefsUtils.setInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx", 1);
        return "1";
    }

    @Override
    protected String getChannelBeanName() {
        return "11";
    }

}
