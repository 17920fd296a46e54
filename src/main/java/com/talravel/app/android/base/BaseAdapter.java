/*
 * Backs a FragmentStatePagerAdapter with a list of fragments: page n is data.get(n), and the page
 * count is the list's size, or 0 when the list is null.
 */
package com.talravel.app.android.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of fragments: one page a fragment of the list `data`.
 */
public class BaseAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept as the caller's own list, not a copy, so the pager sees changes the caller makes to it.
     */
    protected List<? extends Fragment> data;

    public BaseAdapter(FragmentManager fm, List<? extends Fragment> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
}
