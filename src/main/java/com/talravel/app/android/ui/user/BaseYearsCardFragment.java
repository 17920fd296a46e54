/*
 * Inflates a shared layout that holds a RecyclerView and stores that view for subclasses. It then
 * calls their initData while the view is still being built. Because initData runs inside
 * onCreateView, subclasses can use mRecyclerView there, but the root has not yet been returned to
 * the fragment.
 */
package com.talravel.app.android.ui.user;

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
        // initView must run before initData so that mRecyclerView is already set when subclasses
        // load data.
        initView();
//        初始加载列表数据信息
        initData();
//        各项监听事件
        initListener();
        return mViewRoot;
    }

    /**
     * Empty. It is called once for each view creation.
     */
    private void initListener() {

    }

    private void initView() {
        mRecyclerView = (RecyclerView) mViewRoot.findViewById(R.id.recycler_view);
    }

    public abstract void initData();
}
