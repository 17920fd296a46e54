package com.talravel.app.android.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.talravel.app.android.R;
import com.talravel.app.android.utils.CheckPowerUtils;

/**
 * Base of one list page of the old channel screens (ui/): a pull-to-refresh list (mRecycleView in
 * materialRefreshLayout) with a rights notice (mNoticeContainer: mSkipTextView and the action
 * mNoticeStatus, filled by CheckPowerUtils.showNoticeText), a no-network view and an empty view.
 * The page reads its arguments from mBundle in initData(); the parent pager follows it through
 * OnRecyclerViewSlip.
 */
public abstract class CommonWomenFragment extends BaseFragment {
    protected Bundle mBundle;
    protected RecyclerView mRecycleView;
    protected MaterialRefreshLayout materialRefreshLayout;
    protected Gson gson = new Gson();
    protected LinearLayout mNoticeContainer;
    protected TextView mSkipTextView;
    protected TextView mNoticeStatus;
    private View mNetError;
    private View mEmptyView;
    private OnRecyclerViewSlip mScrollListener;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_common_women_list;
    }

    @Override
    protected void initView() {
        mBundle = getArguments() != null ? getArguments() : new Bundle();
        materialRefreshLayout = viewRoot.findViewById(R.id.common_women_refresh);
        mRecycleView = viewRoot.findViewById(R.id.common_women_list);
        mNoticeContainer = viewRoot.findViewById(R.id.common_women_notice);
        mSkipTextView = viewRoot.findViewById(R.id.common_women_notice_text);
        mNoticeStatus = viewRoot.findViewById(R.id.common_women_notice_action);
        mNetError = viewRoot.findViewById(R.id.common_women_net_error);
        mEmptyView = viewRoot.findViewById(R.id.common_women_empty);
    }

    @Override
    protected void initListner() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout layout) {
                if (mScrollListener != null) {
                    mScrollListener.OnRecyclerRefresh();
                }
                onDataRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout layout) {
                onDataLoadMore();
            }
        });
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int state;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                state = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mScrollListener == null) {
                    return;
                }
                mScrollListener.onRecyclerScroll(recyclerView, dx, dy, state);
                if (dy < 0 && recyclerView.computeVerticalScrollOffset() == 0) {
                    mScrollListener.OnScroollToTop();
                }
            }
        });
        // The notice's action is its label: login, call, contact us or buy.
        mNoticeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckPowerUtils.toBuyOrLogin(mNoticeStatus.getText().toString(), getActivity());
            }
        });
        viewRoot.findViewById(R.id.common_women_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataView();
                reLoadDataRefresh();
            }
        });
    }

    /** Pull down: load the first page again. */
    public abstract void onDataRefresh();

    /** Pull up: load the next page. */
    public abstract void onDataLoadMore();

    /** The reload button of the no-network view; by default the same as a refresh. */
    public void reLoadDataRefresh() {
        onDataRefresh();
    }

    public void showDataView() {
        mRecycleView.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        mRecycleView.setVisibility(View.GONE);
        mNetError.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void showNetError() {
        mRecycleView.setVisibility(View.GONE);
        mNetError.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    public void setOnRecyclerScrollListener(OnRecyclerViewSlip listener) {
        mScrollListener = listener;
    }

    /** What the parent pager hears from its pages. */
    public interface OnRecyclerViewSlip {
        void onRecyclerScroll(RecyclerView recyclerView, int dx, int dy, int state);

        void OnRecyclerRefresh();

        void OnScroollToTop();
    }
}
