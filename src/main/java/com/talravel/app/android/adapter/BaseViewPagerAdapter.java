package com.talravel.app.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talravel.app.android.base.BaseAdapter;

import java.util.List;

/**
 * The fragment pager of base.BaseAdapter, under the name the adapter package uses.
 */
public class BaseViewPagerAdapter extends BaseAdapter {

    public BaseViewPagerAdapter(FragmentManager fm, List<? extends Fragment> data) {
        super(fm, data);
    }
}
