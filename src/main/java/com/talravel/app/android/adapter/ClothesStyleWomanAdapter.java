/*
 * View-pager adapter over fragments. setNewDataList swaps the list held by BaseViewPagerAdapter
 * and calls notifyDataSetChanged so the pages are rebuilt.
 */
package com.talravel.app.android.adapter;

import android.support.v4.app.FragmentManager;

import com.talravel.app.android.base.BaseFragment;

import java.util.List;

public class ClothesStyleWomanAdapter<T extends BaseFragment> extends BaseViewPagerAdapter {


    public ClothesStyleWomanAdapter(FragmentManager fm, List data) {
        super(fm, data);
    }


    public void setNewDataList(List<T> data){
        this.data = data;
        notifyDataSetChanged();
    }
}
