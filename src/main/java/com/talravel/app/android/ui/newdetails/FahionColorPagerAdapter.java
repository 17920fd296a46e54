/*
 * Passes the FragmentManager and fragment list straight to BaseAdapter and adds no behaviour of
 * its own.
 */
package com.talravel.app.android.ui.newdetails;

import android.support.v4.app.FragmentManager;

import com.talravel.app.android.base.BaseAdapter;
import com.talravel.app.android.base.CommonWomenFragment;

import java.util.List;

public class FahionColorPagerAdapter extends BaseAdapter {
    public FahionColorPagerAdapter(FragmentManager fm, List<CommonWomenFragment> fragmentList) {
        super(fm, fragmentList);
    }
}
