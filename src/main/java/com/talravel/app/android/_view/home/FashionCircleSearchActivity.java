/*
 * Shows search results for the keyword passed in the "search_key" extra, in a paged
 * pull-to-refresh list. initData calls autoRefresh, which runs onRefresh, so the first request
 * goes out for page 1 through FashionCircleSearchResultPresenter; the refresh listener set in
 * initView must already be in place. The presenter reports back through setListView,
 * finishRefresh, finishLoadMore and loadMoreFailed. The shared page counter decides which page is
 * asked for next, and the isFirstRequest flag decides whether the empty image replaces the list.
 */
package com.talravel.app.android._view.home;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._contract.FashionCircleSearchContract;
import com.talravel.app.android._presenter.FashionCircleSearchResultPresenter;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.FashionCircleSearchBean;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 时尚圈搜索结果
 */
public class FashionCircleSearchActivity extends BaseActivity implements FashionCircleSearchContract.View,
        OnRefreshLoadMoreListener {
    private FashionCircleSearchResultPresenter mPresenter;
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.list_recycler_view)
    RecyclerView mListRecyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;
    /**
     * Only loadMoreFailed shows this, in place of the refresh layout, and only while no results
     * have arrived yet.
     */
    @BindView(R.id.empty_view)
    ImageView mEmptyView;
    //页码
    private int page = 1;
    //搜索的关键字
    private String mSearchKey;
    //列表adapter
    private TabListDataAdapter mAdapter;
    //第一次默认时加载
    private boolean isFirstRequest = true;

    @Override
    protected void initPresenter() {
        mPresenter = new FashionCircleSearchResultPresenter(this);
    }

    @Override
    protected void initView() {
        mSearchKey = getIntent().getStringExtra("search_key");

        // The keyword doubles as the title bar text.
        mTitlebar.getCenterTextView().setText(mSearchKey);

        mRefreshView.setOnRefreshLoadMoreListener(this);
        //列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListRecyclerView.setLayoutManager(layoutManager);
        // ItemSpace gives the first row a larger top margin; see below.
        mListRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));

        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            // Only the left-button action is handled, and other title bar actions are ignored.
            @Override
            public void onClicked(View v, int action, String extra) {
                // 左侧返回按钮
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // autoRefresh triggers onRefresh, which requests page 1.
        mRefreshView.autoRefresh();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_fashion_circle_search;
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        mRefreshView.finishLoadMore();
    }

    public static class TabListDataAdapter extends BaseMultiItemQuickAdapter<FashionCircleSearchBean.ResultBean, BaseViewHolder> {
        /**
         * The item type chooses the article or video layout for each row.
         */
        private final int ARTICLE = 0, VIDEO = 1;

        private TabListDataAdapter(List<FashionCircleSearchBean.ResultBean> data) {
            super(data);
            addItemType(ARTICLE, R.layout.item_cirlce_list_layout);
            addItemType(VIDEO, R.layout.item_cirlce_list_layout_video);
        }

        @Override
        protected void convert(BaseViewHolder helper, FashionCircleSearchBean.ResultBean item) {
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.time, DateUtils.timeStamp2Date(item.getPublish_time(), "yyyy-MM-dd"));
            helper.setText(R.id.desc, item.getDes());
            TextView tv = helper.getView(R.id.read_count);
            View tv_tag = helper.getView(R.id.read_count_tag_view);
            // Both branches set visibility, and the else branch also clears the text, so recycled
            // rows show no stale count.
            if (!TextUtils.isEmpty(item.getPv_count())) {
                tv_tag.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.getPv_count());
            } else {
                tv_tag.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tv.setText("");
            }
            ImageLoadUtils.loadImage(helper.getView(R.id.image), item.getTitle_picture());
            // The play icon is made visible only for the video type.
            if (helper.getItemViewType() == VIDEO) {
                helper.getView(R.id.play_video).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.circle_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail URL directly, with no login check, unlike the list screen.
                    Intent intent = new Intent(mContext, FashionCirlceWebViewActivity.class);
                    intent.putExtra("web_view_address", item.getFashion_detail_url());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setListView(boolean isRefresh, FashionCircleSearchBean bean) {
        // Null or empty results leave the list as it is, even on a refresh, and keep
        // isFirstRequest unchanged.
        if (bean != null && bean.getResult() != null && !bean.getResult().isEmpty()) {
            // Any non-empty page means results exist, so loadMoreFailed will no longer swap in the
            // empty image.
            isFirstRequest = false;
            if (mAdapter == null) {
                mAdapter = new TabListDataAdapter(bean.getResult());
                mListRecyclerView.setAdapter(mAdapter);
            } else if (isRefresh) {
                mAdapter.setNewData(bean.getResult());
            } else {
                mAdapter.addData(bean.getResult());
            }

        }
    }

    @Override
    public void loadMoreFailed() {
        // Steps back the page raised in onLoadMore. If a refresh fails, page moves from 1 to 0,
        // and the next load-more asks for page 1.
        page--;
        // A failure swaps the list for the empty image only before any results have arrived.
        // Clearing the flag makes this happen at most once.
        if (isFirstRequest) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
            isFirstRequest = false;
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances the page before requesting, and loadMoreFailed undoes it on failure.
        page++;
        mPresenter.getSearchData(false, mSearchKey, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts from page 1 with the same keyword.
        page = 1;
        mPresenter.getSearchData(true, mSearchKey, page);
    }

    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first row gets a fixed 10dp top offset. Every other row gets the space above and
            // below, so with 5dp the gap between rows is 10dp.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = space;
                outRect.top = SizeUtils.dp2px(10);
            } else {
                outRect.bottom = space;
                outRect.top = space;
            }

        }
    }


}
