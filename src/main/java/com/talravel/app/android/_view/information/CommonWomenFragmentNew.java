package com.talravel.app.android._view.information;

import android.os.Bundle;
import android.view.View;

import com.talravel.app.android.base.BaseFragment;

/**
 * Base of the 7.x information pages (clothes and shoes channels, search results): a BaseFragment
 * whose arguments are at hand in mBundle when prepareData() reads them and starts the first load.
 */
public abstract class CommonWomenFragmentNew extends BaseFragment {
    protected Bundle mBundle;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /** prepareData finds its views through getView(), which holds the view only once onCreateView has returned. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBundle = getArguments() != null ? getArguments() : new Bundle();
        prepareData();
    }

    /** Reads the page's arguments (mBundle) and starts the first load. */
    protected abstract void prepareData();
}
