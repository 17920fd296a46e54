/*
 * Men's-wear variant of WomenStyleFragmentNew: sets the title, uses channel "1111", and saves
 * mainStyleChannelId under "1111" whenever the bean name is requested.
 */
package com.talravel.app.android._view.information.clothes;

import com.talravel.app.android.utils.SharedPrefsUtils;

/**
 * 男装
 *
 */
public class MenStyleFragment extends  WomenStyleFragmentNew {

    @Override
    protected String getChannelName() {
        setTitle("男装");
        return "1111";
    }

    @Override
    protected String getChannelBeanName() {
        SharedPrefsUtils.setString("1111",mainStyleChannelId);
        return "1111_BEAN";
    }
}
