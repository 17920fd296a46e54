/*
 * Shows one column's courses as a paged list with pull-to-refresh and load-more. initView reads
 * the column id and title from the launching intent. initData and onRefresh reset page to 1 and
 * ask the presenter for the first page, and onLoadMore raises page and asks for the next one. The
 * presenter answers through setListView for a first page and addListView for later pages, and a
 * page of fewer than 10 items ends paging. page is shared between these listeners and
 * updatePageIndex.
 */
package com.talravel.app.android._view.edu;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.EduCourseListContract;
import com.talravel.app.android._presenter.EduCourseListPresenter;
import com.talravel.app.android.adapter.EduCourseListAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.EducationCourseBean;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 课程列表
 */
public class EduCourseListActivity extends BaseActivity implements EduCourseListContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.title)
    CommonTitleBar mTitleView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built in initPresenter and used by initData and both refresh callbacks, so it must exist
     * before any of them runs.
     */
    private EduCourseListPresenter mPresenter;
    /**
     * Set only by setListView when a first page has items; addListView appends to it, and
     * setListView treats a null value as no list shown yet.
     */
    private EduCourseListAdapter mAdapter;
    private String mColumnId;//栏目Id
    private String mTitle;//标题
    /**
     * Page last asked for: 1 after initData or onRefresh, raised by onLoadMore and lowered by
     * updatePageIndex.
     */
    private int page = 1;  //页码

    @Override
    protected void initPresenter() {
        mPresenter = new EduCourseListPresenter(this);
    }

    @Override
    protected String setActivityPageName() {
        // Falls back to a fixed page name when the intent gave no title, whether it is null or
        // empty.
        return TextUtils.isEmpty(mTitle) ? "学院新闻" : mTitle;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mColumnId = intent.getStringExtra("column_id");
        mTitle = intent.getStringExtra("title");
        // The title bar has its own fixed fallback text, different from the one in
        // setActivityPageName, for a missing title extra.
        mTitleView.getCenterTextView().setText(TextUtils.isEmpty(mTitle) ? "课程列表" : mTitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // ItemSpace gets dp2px(5) as its space, which gives each item that top gap and a bottom
        // gap twice as large.
        mRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));
        // This activity handles both pull-to-refresh and load-more, through onRefresh and
        // onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mTitleView.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button is handled, and it closes the screen; other actions do
                // nothing.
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
        // First-page request; only the true flag sets it apart from the onRefresh call, which
        // passes false.
        mPresenter.refreshData(mColumnId, true);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_edu_course_list;
    }

    @Override
    public void setListView(EducationCourseBean.ResultBean result) {

        // No first page: load-more is turned off and no adapter is created. Pull-to-refresh is turned
        // off only if no list was ever shown; otherwise the shown list is removed.
        if (result == null || result.getResult() == null || result.getResult().isEmpty()) {
            if (mAdapter == null) {
                mRefreshLayout.setEnableRefresh(false);
            } else {
                mRecyclerView.setAdapter(null);
            }
            mRefreshLayout.setEnableLoadMore(false);
            return;
        } else {
            // Fewer than 10 items marks the last page. For example, 7 items turn load-more off,
            // while 10 turn it on, so one more page is asked for even if that page comes back
            // empty.
            if (result.getResult().size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        // A first page always gets a fresh adapter that replaces any list shown before, so a
        // refresh drops the pages added by addListView.
        mAdapter = new EduCourseListAdapter(R.layout.item_education_course_list, result.getResult());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void addListView(EducationCourseBean.ResultBean result) {

        // Needs the adapter from setListView; this page's items come from getList and are appended
        // after the items already shown.
        mAdapter.addData(result.getList());
        // Ends the load-more spinner before load-more may be turned off.
        mRefreshLayout.finishLoadMore();
        // Uses the same 10-item rule as setListView: a short page ends paging.
        if (result.getList().size() < 10) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void updatePageIndex() {
        // Undoes one onLoadMore step. For example, page goes from 3 back to 2, so the next
        // load-more asks for page 3 again.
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
        // Raised before the request, so page already holds the number of the page being loaded,
        // and updatePageIndex can step it back.
        page++;
        mPresenter.loadMoreData(mColumnId, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts paging; setListView will then rebuild the adapter from the first page.
        page = 1;
        mPresenter.refreshData(mColumnId, false);
    }

    /**
     * item分割线
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        /**
         * Pixel gap set by the constructor; it is the top offset and also part of the bottom
         * offset.
         */
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Applied to every item: bottom = space + dp2px(5) and top = space, so with space =
            // dp2px(5) the bottom gap is twice the top gap.
            outRect.bottom = space + SizeUtils.dp2px(5);
            outRect.top = space;
        }
    }
}
