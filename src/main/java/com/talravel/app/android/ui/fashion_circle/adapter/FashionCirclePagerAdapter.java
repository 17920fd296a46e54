/*
 * Supplies a list of CommonWomenFragment pages to a pager through a FragmentManager, with all
 * behavior inherited from BaseAdapter.
 */
package com.talravel.app.android.ui.fashion_circle.adapter;

import android.support.v4.app.FragmentManager;

import com.talravel.app.android.base.BaseAdapter;
import com.talravel.app.android.base.CommonWomenFragment;

import java.util.List;

public class FashionCirclePagerAdapter extends BaseAdapter {
    public FashionCirclePagerAdapter(FragmentManager fm, List<CommonWomenFragment> data){
        super(fm,data);
    }
}
