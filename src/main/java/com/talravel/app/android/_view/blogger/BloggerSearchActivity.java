/*
 * Lists bloggers filtered by a selected tag, with pull-to-refresh and paged load-more, and hands
 * text search and the full tag list off to other activities. initView sets up the layouts, then
 * initData asks the presenter for tags and page 1 of the list. The presenter answers through the
 * contract callbacks. The tag id, page number and a cache key built from both are shared state
 * read by every list request, so each caller sets them before calling getBloggerList.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.BloggerSearchContract;
import com.talravel.app.android._presenter.BloggerSearchPresenter;
import com.talravel.app.android.adapter.BloggerSearchTabAdapter;
import com.talravel.app.android.adapter.BloggerSearchTabListAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.BloggerFilterAttrBean;
import com.talravel.app.android.entity.BloggerFilterBean;
import com.talravel.app.android.entity.BloggerSearachBean;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BloggerSearchActivity extends BaseActivity implements BloggerSearchContract.View, BloggerSearchContract.OnItemOnClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.blogger_selected_Tag_recycler_view)
    RecyclerView mTagsRecyclerView;
    @BindView(R.id.blogger_list_recycler_view)
    RecyclerView mListRecyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshLayout;
    private BloggerSearchTabListAdapter mAdapter;
    private BloggerSearchPresenter mPresenter;
    /**
     * "0" is the tag id used before any tag is tapped; with page 1 it yields the key "01", which
     * matches the initial value of mSelectedCacheID.
     */
    private String mSelectedID = "0";
    private String mSelectedCacheID = "01";
    /**
     * The page index starts at 1. Load-more raises it before its request, and loadMoreFailed
     * lowers it again.
     */
    private int page = 1;
    private HashMap<String, PopupWindow> filterMap = new HashMap<>();
    private HashMap<String, ArrayList<BloggerFilterBean>> filterMapIds = new HashMap<>();
    @BindView(R.id.server_no_data)
    LinearLayout mServerNoData;
    /**
     * This is the header row placed above the list items. ItemSpace skips adapter position 0, so
     * the header gets no spacing.
     */
    private View mInflate;

    @Override
    protected void initPresenter() {
        mPresenter = new BloggerSearchPresenter(this);
    }

    @Override
    protected void initView() {
        mInflate = View.inflate(this, R.layout.header_blogger_search_devider_line, null);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(mContext);
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListRecyclerView.setLayoutManager(mGridLayoutManager);
        // Each row gets 7.5dp on both top and bottom, so neighbouring rows sit 15dp apart.
        mListRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(7.5f), "list"));
    }

    @Override
    protected void initData() {
        mPresenter.getBloggerTags();
        // The cache key is the tag id followed by the page number: tag "12" on page 1 gives "121".
        mSelectedCacheID = mSelectedID + page;
        mPresenter.getBloggerList(true, true, mSelectedID, page, mSelectedCacheID, filterMapIds);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_blogger_search;
    }

    @Override
    public void setTagsView(List<BloggerTagsBean.ResultBean> mTagsList) {
        // The strip is built only when the presenter delivers tags. Each tag gets 5dp on both
        // sides, so neighbours are 10dp apart. Taps come back through OnItemOnClick because this
        // activity is passed as the listener.
        LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(mContext);
        mGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagsRecyclerView.setLayoutManager(mGridLayoutManager);
        mTagsRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5f), "tags"));
        BloggerSearchTabAdapter mRecyclerViewTabAdapter = new BloggerSearchTabAdapter(R.layout.item_blogger_search_tags, mTagsList, this);
        mTagsRecyclerView.setAdapter(mRecyclerViewTabAdapter);
    }

    @Override
    public void setListView(BloggerSearachBean mTagsBean, boolean isRefresh) {
        // An empty refresh swaps the whole list for the no-data view. An empty load-more page
        // leaves the current view as it is.
        if (mTagsBean == null || mTagsBean.getResult() == null || mTagsBean.getResult().isEmpty()) {
            if (isRefresh) {
                showDataView(false);
            }
        } else {
            showDataView(true);
            // The first non-empty result creates the adapter and attaches the header. After that,
            // a refresh scrolls to the top and replaces the data, while load-more appends.
            if (mAdapter == null) {
                mAdapter = new BloggerSearchTabListAdapter(R.layout.item_blogger_list, mTagsBean.getResult());
                mAdapter.addHeaderView(mInflate);
                mListRecyclerView.setAdapter(mAdapter);
            } else {
                if (isRefresh) {
                    mListRecyclerView.scrollToPosition(0);
                    mAdapter.setNewData(mTagsBean.getResult());
                } else {
                    mAdapter.addData(mTagsBean.getResult());
                }
            }
        }
    }

    @Override
    public void setFilterData(ArrayList<BloggerFilterAttrBean.ResultBean> mFilterBean) {

    }

    private void showDataView(boolean isShowRecycleView) {
        // The whole refresh layout is hidden along with the list, so it cannot be pulled while the
        // no-data view is shown.
        if (isShowRecycleView) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mServerNoData.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mServerNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // If this request fails, loadMoreFailed undoes the increment so the next load-more asks
        // for the same page. For example, a failed page 3 drops back to 2, and the retry requests
        // 3 again.
        ++page;
        mSelectedCacheID = mSelectedID + page;
        mPresenter.getBloggerList(false, false, mSelectedID, page, mSelectedCacheID, filterMapIds);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 for the current tag and passes false as its second flag,
        // where initData and OnItemOnClick pass true.
        page = 1;
        mSelectedCacheID = mSelectedID + page;
        mPresenter.getBloggerList(true, false, mSelectedID, page, mSelectedCacheID, filterMapIds);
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
    public void loadMoreFailed() {
        --page;
    }

    @Override
    public void showEmptyView() {
        showDataView(false);
    }

    @Override
    public void OnItemOnClick(String mSelectedID) {
        // The parameter shadows the field, so this. selects the field. Paging then restarts at 1
        // for the new tag.
        this.mSelectedID = mSelectedID;
        page = 1;
        mSelectedCacheID = this.mSelectedID + page;
        mPresenter.getBloggerList(true, true, this.mSelectedID, page, mSelectedCacheID, filterMapIds);
    }

    @OnClick({R.id.back_btn, R.id.blogger_filter, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.blogger_filter:
                //打开全部标签页面
                Intent intent = new Intent(this, BloggerAllTagActivity.class);
                intent.putExtra("is_come_from_search", 1);
                startActivity(intent);
                break;
            case R.id.search_btn://搜索
                // The keyword is trimmed, so input made only of spaces counts as empty and shows a
                // toast instead of opening the results screen.
                String key = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showShort("请输入搜索关键词");
                } else {
                    Intent intentS = new Intent(this, BloggerSearchResultActivity.class);
                    intentS.putExtra("search_key", key);
                    startActivity(intentS);
                }
                break;
        }
    }

    /**
     * Spaces RecyclerView items by type. "tags" gives left and right margins for the horizontal
     * strip. Any other type gives top and bottom margins to every item except adapter position 0,
     * which is the list header.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;
        private String type;

        private ItemSpace(int left, String type) {
            this.space = left;
            this.type = type;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (type.equals("tags")) {
                outRect.right = space;
                outRect.left = space;
            } else {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.bottom = space;
                    outRect.top = space;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
