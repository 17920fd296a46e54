/*
 * Shows a paged list of blogger search results for either a text key or a tag passed in the
 * intent. Loading is driven by a pull-to-refresh layout: refresh resets the page to 1, and
 * load-more advances it when the user has blogger right. Both ask the presenter, which reports
 * back through setListView, finishRefresh, finishLoadMore and loadMoreFailed. The page and
 * isFirstRequest fields are the shared state: a failed fetch rolls the page back, and a failure
 * before any non-empty result swaps the list for the empty view. An event-bus subscription updates
 * the follow state of listed bloggers, and a notice bar reflects the user's blogger-right status.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.BloggerSearchResultContract;
import com.talravel.app.android._presenter.BloggerSearchResultPresenter;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.adapter.BloggerSearchTabListAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.BloggerSearachBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloggerSearchResultActivity extends BaseActivity implements BloggerSearchResultContract.View, OnRefreshLoadMoreListener {


    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.blogger_result_list_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.notice_info)
    LinearLayout mNOticeContainer;
    @BindView(R.id.notice_text)
    SkipTextView mNoticeTect;
    @BindView(R.id.statue)
    LinearLayout mStatue;
    private BloggerSearchResultPresenter mPresenter;
    private String mSearchKey;
    private String mTagId;
    /**
     * The page number starts at 1. onRefresh resets it to 1 and onLoadMore increments it before
     * requesting, so it holds the page last asked for.
     */
    private int page = 1;
    private BloggerSearchTabListAdapter mAdapter;
    /**
     * Stays true until a non-empty page arrives or the first failure is handled. It decides
     * whether a failure replaces the list with the empty view.
     */
    private boolean isFirstRequest = true;

    @Override
    protected void initPresenter() {
        mPresenter = new BloggerSearchResultPresenter(this);

    }

    @Override
    protected void initView() {
        mSearchKey = getIntent().getStringExtra("search_key");
        mTagId = getIntent().getStringExtra("tag_id");
        String tagName = getIntent().getStringExtra("tag_name");
        // The title shows the search key, falling back to the tag name when the key is null or
        // empty.
        mTitlebar.getCenterTextView().setText(TextUtils.isEmpty(mSearchKey) ? tagName : mSearchKey);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Gives each row a 7.5dp gap above and below; ItemSpace treats the first row differently.
        mRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(7.5f)));
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON)
                    finish();
            }
        });
        // There are three notice states. Without blogger right, the bar shows a buy prompt. With
        // trial right, it shows a trial notice. With full right, the bar is hidden. The trial flag
        // is checked only when the right is present.
        if (AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
            if (AppManager.getInstance().getUserInfo().isHasBloggerRightTry()) {
                mNOticeContainer.setVisibility(View.VISIBLE);
                mNoticeTect.setText("您当前内容的浏览权限为\"试用\",请购买正式权限~");
            } else {
                mNOticeContainer.setVisibility(View.GONE);
            }
        } else {
            mNoticeTect.setText("您暂无权限浏览更多内容,请点击购买~~");
            mNOticeContainer.setVisibility(View.VISIBLE);
        }
        // Tapping the status area opens VipWebViewActivity.
        mStatue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BloggerSearchResultActivity.this, VipWebViewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // autoRefresh reaches onRefresh through the listener set in initView, so it relies on that
        // listener already being in place.
        mRefreshLayout.autoRefresh();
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
    public void setListView(boolean isRefresh, BloggerSearachBean bloggerSearachBean) {
        // A null or empty result changes nothing: the list is neither cleared on refresh nor
        // extended on load-more, and isFirstRequest keeps its value.
        if (bloggerSearachBean == null || bloggerSearachBean.getResult() == null
                || bloggerSearachBean.getResult().isEmpty())
            return;
        isFirstRequest = false;
        // The first non-empty result creates the adapter with that list whatever isRefresh is.
        // After that, a refresh replaces the data and a load-more appends to it.
        if (mAdapter == null) {
            mAdapter = new BloggerSearchTabListAdapter(R.layout.item_blogger_list, bloggerSearachBean.getResult());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            if (isRefresh)
                mAdapter.setNewData(bloggerSearachBean.getResult());
            else
                mAdapter.addData(bloggerSearachBean.getResult());
        }
    }

    @Override
    public void loadMoreFailed() {
        // Undoes the increment made in onLoadMore, so the next attempt asks for the same page
        // again. A failed refresh also lands here (page is 1) and keeps page 1.
        if (page > 1) {
            page--;
        }
        // Only the first failure, before any non-empty page, hides the refresh layout and shows
        // the empty view. Clearing the flag stops later failures from doing this again.
        if (isFirstRequest) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            isFirstRequest = false;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Without blogger right, load-more shows a toast and stops the loading spinner without
        // changing the page number, so no request is sent.
        if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
            ToastUtils.showShort("开通会员加载更多~");
            finishLoadMore();
            return;
        }
        // For example, with the page at 2 this requests page 3; if that fails, loadMoreFailed
        // returns the page to 2.
        page++;
        mPresenter.getSearchData(false, mSearchKey, mTagId, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.getSearchData(true, mSearchKey, mTagId, page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean event) {
        // Only events of this messageType are handled. message carries the blogger id and
        // collectionOrFocus the new follow state, which is applied only once an adapter exists.
        if (TextUtils.equals(event.messageType, "refresh_blogger_searach")) {
            String bloggerId = event.message;
            boolean isFocus = event.collectionOrFocus;
            if (mAdapter != null) {
                mAdapter.updateFocus(bloggerId, isFocus);
            }
        }
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_blogger_search_result;
    }

    /**
     * Adds vertical space around each row. Adapter position 0 gets 15dp above and below, and every
     * other row gets the given space on both sides. Adjacent rows are therefore twice that space
     * apart, which is 15dp with the 7.5dp used here.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = SizeUtils.dp2px(15);
                outRect.top = SizeUtils.dp2px(15);
            } else {
                outRect.bottom = space;
                outRect.top = space;
            }
        }
    }
}
