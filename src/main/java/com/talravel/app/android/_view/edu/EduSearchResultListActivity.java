/*
 * Lists the courses that match a search keyword, with pull-to-refresh and load-more. The keyword
 * arrives as the keyword extra set by EduCourseSearchActivity and is also used as the title.
 * initData and onRefresh reset page to 1 and ask for page one, and onLoadMore asks for the next
 * page. The presenter replies through setListView for a first page and addListView for later
 * pages, and a page of fewer than 10 items ends paging.
 */
package com.talravel.app.android._view.edu;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.EducationSerachNewBean;
import com.talravel.app.android._contract.EduSearchResultListContract;
import com.talravel.app.android._presenter.EduSearchResultListPresenter;
import com.talravel.app.android.adapter.EduCourseListAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 商学院搜索结果列表
 */
public class EduSearchResultListActivity extends BaseActivity implements EduSearchResultListContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.title)
    CommonTitleBar mTitleView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshLayout;

    private EduSearchResultListPresenter mPresenter;
    /**
     * Built by setListView from a non-empty first page; addListView appends to it.
     */
    private EduCourseListAdapter mAdapter;
    private String mKeyWord;//搜索的关键字
    /**
     * Page last asked for: onLoadMore raises it, initData and onRefresh reset it to 1, and
     * updatePageIndex lowers it.
     */
    private int page = 1;

    @Override
    protected void initPresenter() {
        mPresenter = new EduSearchResultListPresenter(this);
    }

    @Override
    protected int setLayout() {
        // Reuses the course list screen's layout, so the same view ids are bound.
        return R.layout.activity_edu_course_list;
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        mKeyWord = intent.getStringExtra("keyword");
        // The keyword is shown as the title, with no fallback text.
        mTitleView.getCenterTextView().setText(mKeyWord);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mTitleView.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        page = 1;
        // Passes true for the first load; onRefresh passes false for the same keyword.
        mPresenter.refreshData(mKeyWord, true);
    }

    @Override
    public void setListView(EducationSerachNewBean.ResultBean result) {
        // Logs the list and its size, using null and 0 when the result or its list is missing.
        PrintUtilsJava.pringtLog("setListView--->" + (result == null ? null : result.getList()) + " "
                + (result == null || result.getList() == null ? 0 : result.getList().size()));
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            // An empty first page turns off both refresh and load-more and leaves any list already
            // shown in place.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
            return;
        } else {
            // Page size is 10. For example, 4 results stop load-more, while 10 keep it on.
            if (result.getList().size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        // Each first page replaces the adapter, which drops any pages appended earlier.
        mAdapter = new EduCourseListAdapter(R.layout.item_education_course_list, result.getList());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void addListView(EducationSerachNewBean.ResultBean result) {
        // Needs the adapter made by setListView; the new items go after the ones already shown.
        mAdapter.addData(result.getList());
        mRefreshLayout.finishLoadMore();
        if (result.getList().size() < 10) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        // Redraws the whole list after the append.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatePageIndex() {
        // Steps page back by one. For example, page goes from 2 to 1, so the next onLoadMore asks
        // for page 2 again.
        page--;
    }


    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is raised first, so it holds the number of the page being fetched.
        page++;
        mPresenter.loadMoreData(mKeyWord, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        mPresenter.refreshData(mKeyWord, false);
    }

    /**
     * item分割线
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // top = space and bottom = space + dp2px(5); with space = dp2px(5), the bottom gap is
            // twice the top gap.
            outRect.bottom = space + SizeUtils.dp2px(5);
            outRect.top = space;
        }
    }
}
