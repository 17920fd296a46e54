/*
 * A base for list fragments that inflates a shared layout holding one RecyclerView. onCreateView
 * inflates the layout and then calls initView, initData and initListener in that order. Because
 * mRecyclerView is found before initData runs, subclasses can fill the list inside their initData.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;

public abstract class BaseYearsCardFragment extends Fragment {

    private View mViewRoot;
    protected RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_years_card_base_layout, container, false);
        this.initView();
        this.initData();
        this.initListener();
        return mViewRoot;
    }

    private void initView() {
        mRecyclerView = mViewRoot.findViewById(R.id.recycler_view);

    }

    /**
     * Called once per onCreateView, after mRecyclerView has been set.
     */
    public abstract void initData();

    private void initListener() {

    }

}
