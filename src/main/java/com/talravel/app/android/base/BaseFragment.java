package com.talravel.app.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: the hooks and helpers of BaseFragmentForCountOne (setLayout,
 * initView, initData, initPresenter, ...). The older fragments give setLayoutId() instead of
 * setLayout(), find their views in viewRoot and set their listeners in initListner().
 */
public abstract class BaseFragment extends BaseFragmentForCountOne {
    protected View viewRoot;

    @Override
    protected int setLayout() {
        return setLayoutId();
    }

    /** The layout of an older fragment; 0 for the fragments that give setLayout(). */
    protected int setLayoutId() {
        return 0;
    }

    @Override
    protected void initPresenter() {
    }

    protected void initListner() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (setLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        viewRoot = inflater.inflate(setLayoutId(), container, false);
        mView = viewRoot;
        mContext = getActivity();
        initView();
        initListner();
        initData();
        return viewRoot;
    }
}
