/*
 * Children's-wear variant of WomenStyleFragmentNew: sets the title, uses channel "3333", and saves
 * mainStyleChannelId under "3333" whenever the bean name is requested.
 */
package com.talravel.app.android._view.information.clothes;

import com.talravel.app.android.utils.SharedPrefsUtils;

/**
 * 儿童服饰
 */
public class KidsStyleFragment extends WomenStyleFragmentNew {


    @Override
    protected String getChannelName() {
        setTitle("童装");
        return "3333";
    }

    @Override
    protected String getChannelBeanName() {
        SharedPrefsUtils.setString("3333",mainStyleChannelId);
        return  "3333_BEAN";
    }

}
