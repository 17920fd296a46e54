/*
 * Shows the points detail as an expandable list. initPresenter creates the presenter with this
 * screen as its view, and initData asks it to load. The presenter hands the result back through
 * initViewData, which builds or refreshes the adapter. The title bar's left button only closes the
 * screen.
 */
package com.talravel.app.android._view.mine.sign;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android._contract.IntegralDetailContract;
import com.talravel.app.android._presenter.IntegralDetailPresenter;
import com.talravel.app.android.adapter.IntegralDetailAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;

import java.util.List;

public class IntegralDetailActivity extends BaseActivity implements IntegralDetailContract.View {

    private IntegralDetailPresenter mPresenter;
    @BindView(com.talravel.app.android.R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private IntegralDetailAdapter mAdapter;

    @Override
    protected void initPresenter() {
        mPresenter = new IntegralDetailPresenter(this);
    }

    @Override
    protected void initView() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_integral_detail;
    }

    @Override
    public void initViewData(List<MultiItemEntity> result) {
        initAdapter(result);
    }

    /**
     * On the first delivery the adapter is built around the given list, attached with a vertical
     * linear layout, and its first group is expanded so the screen does not open fully collapsed.
     * Expanding position 0 needs at least one item, so a null or empty result leaves everything
     * collapsed. Later deliveries only call notifyDataSetChanged and do not pass the new list
     * argument on. They therefore show new content only if the list the adapter already holds has
     * changed.
     */
    private void initAdapter(List<MultiItemEntity> result) {
        if (mAdapter == null) {
            mAdapter = new IntegralDetailAdapter(result);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            if (result != null && result.size() > 0) {
                mAdapter.expand(0);
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
