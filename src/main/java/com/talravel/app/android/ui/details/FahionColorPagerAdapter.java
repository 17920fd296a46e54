/*
 * Pages through a list of CommonWomenFragment instances with what BaseAdapter provides, adding no
 * behaviour of its own.
 */
package com.talravel.app.android.ui.details;

import android.support.v4.app.FragmentManager;

import com.talravel.app.android.base.BaseAdapter;
import com.talravel.app.android.base.CommonWomenFragment;

import java.util.List;

public class FahionColorPagerAdapter extends BaseAdapter {

    public FahionColorPagerAdapter(FragmentManager fm, List<CommonWomenFragment> data) {
        super(fm, data);
    }
}
