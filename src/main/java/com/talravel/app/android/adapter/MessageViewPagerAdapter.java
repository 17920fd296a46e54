/*
 * Passes a fragment manager and a raw fragment list straight to BaseViewPagerAdapter and adds no
 * behaviour of its own.
 */
package com.talravel.app.android.adapter;

import android.support.v4.app.FragmentManager;

import com.talravel.app.android.base.BaseFragment;

import java.util.List;

public class MessageViewPagerAdapter<T extends BaseFragment> extends BaseViewPagerAdapter {
    public MessageViewPagerAdapter(FragmentManager fragmentManager, List fragmentList) {
        super(fragmentManager, fragmentList);
    }
}
