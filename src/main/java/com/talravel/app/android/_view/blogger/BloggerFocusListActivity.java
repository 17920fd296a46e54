/*
 * Shows a paged list of bloggers for one category, driven by a presenter, with SmartRefreshLayout
 * pull-to-refresh and load-more. The activity keeps the current page, the selected category ID and
 * a cache key built from the two, and passes them with the filter map on every getBloggerList
 * call. Results come back through the view methods it implements: setListView fills, replaces or
 * appends the adapter data, finishRefresh and finishLoadMore stop the spinners, loadMoreFailed
 * rolls the page back, and showEmptyView swaps in an empty state. EventBus messages update follow
 * state in the list or trigger a new request after login or a follow change.
 */
package com.talravel.app.android._view.blogger;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7.adapter.BloggerFilterAdapter;
import com.talravel.app.android._contract.BloggerSearchContract;
import com.talravel.app.android._presenter.BloggerFocusListPresenter;
import com.talravel.app.android.adapter.BloggerSearchTabListAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.BloggerFilterAttrBean;
import com.talravel.app.android.entity.BloggerFilterBean;
import com.talravel.app.android.entity.BloggerSearachBean;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloggerFocusListActivity extends BaseActivity implements BloggerSearchContract.View, BloggerSearchContract.OnItemOnClickListener, OnRefreshLoadMoreListener {
    /**
     * Created in initPresenter and used by every list request, so it must exist before initData or
     * any listener callback runs.
     */
    private BloggerFocusListPresenter mPresenter;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.blogger_list_recycler_view)
    RecyclerView mListRecyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.server_no_data)
    LinearLayout mServerNoData;
    @BindView(R.id.empty_denglu)
    LinearLayout emptyDenglu;
    @BindView(R.id.item_focus_container)
    LinearLayout itemFocusContainer;
    private BloggerFilterAdapter adapter;
    private HashMap<String, PopupWindow> filterMap = new HashMap<>();
    //勾选的 筛选 项--- 带到接口
    private HashMap<String, ArrayList<BloggerFilterBean>> filterMapIds = new HashMap<>();
    private BloggerSearchTabListAdapter mAdapter;
    //默认选择第二项
    private String mSelectedID = "2";
    //默认缓存
    private String mSelectedCacheID = "01";
    /**
     * Starts at 1, goes up by one in onLoadMore, goes back to 1 on refresh, category change or a
     * follow-change message, and goes down by one in loadMoreFailed.
     */
    private int page = 1;
    private View mInflate;
    /**
     * 显示内容列表还是空视图
     */
    private void showDataView(boolean show) {
        // When shown, the refresh layout is the only visible child; the login prompt is hidden in
        // both branches.
        if (show) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mServerNoData.setVisibility(View.GONE);
            itemFocusContainer.setVisibility(View.GONE);
            emptyDenglu.setVisibility(View.GONE);
        } else {
            //列表隐藏，空显示
            mRefreshLayout.setVisibility(View.GONE);
            // Category "2" uses its own empty container instead of the generic no-data view.
            if (TextUtils.equals(mSelectedID,"2")){
                itemFocusContainer.setVisibility(View.VISIBLE);
                mServerNoData.setVisibility(View.GONE);
            }else {
                mServerNoData.setVisibility(View.VISIBLE);
                itemFocusContainer.setVisibility(View.GONE);
            }

            emptyDenglu.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new BloggerFocusListPresenter(this);
    }

    @Override
    protected void initView() {
        mInflate = View.inflate(this, R.layout.header_blogger_search_devider_line, null);
        // One listener handles both pull-to-refresh and load-more, which both call into
        // onRefresh/onLoadMore below.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    protected void initData() {
        // The first request uses page 1 and the initial cache key "01", not the category-plus-page
        // form built later.
        mPresenter.getBloggerList(true,true, mSelectedID, page, mSelectedCacheID, filterMapIds);
    }

    //  SmartRefreshLayout 加载更多监听
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Users without blogger rights cannot page past the first page; the spinner is stopped and
        // the page is left unchanged.
        if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()){
            ToastUtils.showShort("开通会员加载更多~");
            finishLoadMore();
            return;
        }
        // The page goes up before the request and is rolled back by loadMoreFailed; for category
        // "2" going from page 1 to 2, the cache key becomes "22".
        page++;
        mSelectedCacheID = mSelectedID + page;
        mPresenter.getBloggerList(false,false, mSelectedID, page, mSelectedCacheID, filterMapIds);
    }

    //下拉刷新 监听
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // For category "2" this yields the cache key "21".
        page = 1;
        mSelectedCacheID = mSelectedID + page;
        mPresenter.getBloggerList(true,false, mSelectedID, page, mSelectedCacheID, filterMapIds);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_blogger_focus_list;
    }

    @Override
    protected String setActivityPageName() {
        return "博主-我的关注";
    }

    @Override
    public void setFilterData(ArrayList<BloggerFilterAttrBean.ResultBean> filterData) {
    }

    //设置标签
    @Override
    public void setTagsView(List<BloggerTagsBean.ResultBean> resultBeanList) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    //刷新-加载更多-根据 isRefresh列表定位在最顶部
    @Override
    public void setListView(BloggerSearachBean bloggerSearachBean, boolean isRefresh) {
        // An empty result on refresh shows the empty view, while an empty result on load-more
        // leaves the list as it is.
        if (bloggerSearachBean == null || bloggerSearachBean.getResult() == null || bloggerSearachBean.getResult().isEmpty()) {
            //数据是空的
            if (isRefresh)
                showDataView(false);
            return;
        }
        showDataView(true);
        // The layout manager, spacing decoration and adapter are set up only once; adding the
        // decoration again would stack the spacing.
        if (mAdapter == null) {
            mAdapter = new BloggerSearchTabListAdapter(R.layout.item_blogger_list, bloggerSearachBean.getResult());
            //手动设置间距
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mListRecyclerView.setLayoutManager(manager);
            mListRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(7.5f), "list"));
            mListRecyclerView.setAdapter(mAdapter);
        } else if (isRefresh) {//刷新定位最顶部 或 点击分类
            // Scrolls to the top before the data is replaced, so a refresh or a category switch
            // starts at the top.
            mListRecyclerView.scrollToPosition(0);
            mAdapter.setNewData(bloggerSearachBean.getResult());
        } else {//加载更多
            // Load-more results are appended after the items already shown.
            mAdapter.addData(bloggerSearachBean.getResult());
        }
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
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again.
        page--;
    }

    @Override
    public void showEmptyView() {
        showDataView(false);
    }

    //点击切换 分类
    @Override
    public void OnItemOnClick(String categroyID) {
        // Category, page and cache key are updated before the login check, so a later
        // LOGIN_SUCCESS message requests this category.
        mSelectedID = categroyID;
        page = 1;//重置选择分类为首页
        mSelectedCacheID = mSelectedID + page;

        // Logged-out users selecting category "2" see the login prompt, and no request is made.
        if (!AppManager.getInstance().getUserInfo().isLogin()&& TextUtils.equals(mSelectedID,"2")){
            mRefreshLayout.setVisibility(View.GONE);
            mServerNoData.setVisibility(View.GONE);
            emptyDenglu.setVisibility(View.VISIBLE);//nologin
            return;
        }
        mPresenter.getBloggerList(true, true,mSelectedID, page, mSelectedCacheID, filterMapIds);
    }

    @OnClick({R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Adds list spacing: in "tags" mode each item gets the space on its left and right; otherwise
     * every item except adapter position 0 gets it above and below. With 7.5dp, items 0 and 1 are
     * 7.5dp apart and later neighbours are 15dp apart.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;
        private String type;

        private ItemSpace(int space, String type) {
            this.space = space;
            this.type = type;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (type.equals("tags")) {
                //水平方向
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

    /**
     * 收藏 关注等改变实时更新列表状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//消息处理
    public void scanModeMessage(MessageBean messageBean) {
        // Handles three message types, all delivered on the main thread so the adapter and views
        // can be touched directly.
        if (TextUtils.equals(messageBean.messageType, "refresh_blogger_searach")) {
            String bloggerId = messageBean.message;
            boolean bloggerIsFocused = messageBean.collectionOrFocus;
            //成功更新数据
            if (mAdapter!=null)
                mAdapter.updateFocus(bloggerId, bloggerIsFocused);
        } else if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) {
            // After login the list is reloaded with the current page and cache key, without
            // resetting to page 1.
            mPresenter.getBloggerList(true, true,mSelectedID, page, mSelectedCacheID, filterMapIds);
        }else if (TextUtils.equals(messageBean.messageType,"refresh_often_brower_starty_11")){
            String bloggerId = messageBean.message;
            boolean bloggerIsFocused = messageBean.collectionOrFocus;
            //成功更新数据
            if (mAdapter!=null)
                mAdapter.updateFocus(bloggerId, bloggerIsFocused);
            // Only category "2" is reloaded from page 1, on top of the in-place update above.
            if (TextUtils.equals(mSelectedID, "2")) {
                page = 1;
                mSelectedCacheID = mSelectedID + page;
                mPresenter.getBloggerList(true, false, mSelectedID, page, mSelectedCacheID, filterMapIds);
            }
        }
    }
}
