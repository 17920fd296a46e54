/*
 * Shows a paged, pull-to-refresh list of bloggers, with a horizontal tab row and a horizontal row
 * of filter buttons that open dropdown popups. BloggerListPresenter does the fetching and calls
 * back into this fragment's view methods (setTagsView, setListView, setFilterData, finishRefresh,
 * finishLoadMore, loadMoreFailed, showEmptyView). Every list fetch is built from shared state: the
 * selected tab id, the page, a cache id made from those two, and the filter selections in
 * filterMapIds. A filter choice goes through updateFilter, which rewrites filterMapIds and calls
 * autoRefresh, so the refresh listener reloads page 1. EventBus messages update focus state in the
 * list or trigger a reload.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.adapter.BloggerFilterAdapter;
import com.talravel.app.android._contract.BloggerSearchContract;
import com.talravel.app.android._presenter.BloggerListPresenter;
import com.talravel.app.android.adapter.BloggerSearchTabAdapter;
import com.talravel.app.android.adapter.BloggerSearchTabListAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.BloggerFilterAttrBean;
import com.talravel.app.android.entity.BloggerFilterBean;
import com.talravel.app.android.entity.BloggerSearachBean;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.BloggerTypeOneFilterPopupWindow;
import com.talravel.app.android.view.BloggerTypeThreeFilterPopupWindow;
import com.talravel.app.android.view.BloggerTypeTwoFilterPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's view, as the click listener for the tab row and as the refresh/load-more
 * listener of mRefreshLayout.
 */
public class BloggerListFragment extends BaseFragment implements BloggerSearchContract.View, BloggerSearchContract.OnItemOnClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.blogger_selected_Tag_recycler_view)
    RecyclerView mTagsRecyclerView;
    @BindView(R.id.blogger_rec_tag_new)
    RecyclerView mBloggerRecTagNew;
    @BindView(R.id.blogger_list_recycler_view)
    RecyclerView mListRecyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.blogger_serarch_title)
    RelativeLayout mTitleContainer;
    @BindView(R.id.server_no_data)
    LinearLayout mServerNoData;
    @BindView(R.id.empty_denglu)
    LinearLayout emptyDenglu;
    @BindView(R.id.item_focus_container)
    LinearLayout itemFocusContainer;

    private BloggerSearchTabListAdapter mAdapter;
    private BloggerFilterAdapter adapter;
    private BloggerListPresenter mPresenter;
    /**
     * Header row, inflated once in initView with no parent and added to the list adapter only when
     * that adapter is first created.
     */
    private View mInflate;
    /**
     * Id of the tab last picked in OnItemOnClick, "0" until then. The value "2" selects the login
     * prompt in OnItemOnClick and the itemFocusContainer panel in showDataView.
     */
    private String mSelectedID = "0";
    /**
     * Rebuilt as mSelectedID + page before each fetch: tab "0" and page 1 give "01", which matches
     * this initial value, and tab "2" on page 3 gives "23".
     */
    private String mSelectedCacheID = "01";
    /**
     * One-based page number. onLoadMore increments it before fetching, and loadMoreFailed
     * decrements it so that the next load-more asks for the same page again.
     */
    private int page = 1;
    //按 list_key 缓存的筛选弹窗
    private HashMap<String, PopupWindow> filterMap = new HashMap<>();
    /**
     * Filter selections keyed by parent_name. updateFilter keeps at most one bean in each list,
     * and the whole map goes to the presenter on every list fetch.
     */
    private HashMap<String, ArrayList<BloggerFilterBean>> filterMapIds = new HashMap<>();

    @Override
    protected void initPresenter() {
        mPresenter = new BloggerListPresenter(this);
    }

    @Override
    protected void initView() {
        mInflate = View.inflate(getActivity(), R.layout.header_blogger_search_devider_line, null);
        // The fragment handles both pull-to-refresh and load-more, through onRefresh and
        // onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mListRecyclerView.setLayoutManager(linearLayoutManager);
        // "list" mode gives vertical gaps between rows and skips the header at position 0 (see
        // ItemSpace).
        mListRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(7.5f), "list"));
        // The title bar of the shared layout is hidden in this fragment.
        mTitleContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Loads the filter buttons, which arrive in setFilterData. This request and the list
        // request below are issued one after the other, with no ordering between them.
        mPresenter.getBloggerFilter();
        mSelectedCacheID = mSelectedID + page;
        // The first flag is true for every request that replaces the list and false only in
        // onLoadMore. The second flag is true here, on a tab change and after login, and false for
        // a pull refresh, a load-more and the focus-change reload.
        mPresenter.getBloggerList(true, true, mSelectedID, page, mSelectedCacheID, filterMapIds);
    }

    @Override
    public void setTagsView(List<BloggerTagsBean.ResultBean> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mTagsRecyclerView.setLayoutManager(linearLayoutManager);
        // Horizontal spacing goes on both sides of each tab, so adjacent tabs end up 2 × 5dp
        // apart.
        mTagsRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5.0f), "tags"));
        // Passing this fragment as the listener routes tab clicks to OnItemOnClick.
        mTagsRecyclerView.setAdapter(new BloggerSearchTabAdapter(R.layout.item_blogger_search_tags, list, this));
    }

    @Override
    public void setListView(BloggerSearachBean list, boolean isRefresh) {

        // An empty result on load-more leaves the current views as they are.
        if (list != null && list.getResult() != null && !list.getResult().isEmpty()) {
            showDataView(true);
            // The adapter is created on the first non-empty result, and only then is the header
            // attached, so it is added once.
            if (mAdapter == null) {
                mAdapter = new BloggerSearchTabListAdapter(R.layout.item_blogger_list, list.getResult());
                mAdapter.addHeaderView(mInflate);
                mListRecyclerView.setAdapter(mAdapter);
            } else {
                if (isRefresh) {
                    // Scrolling to the top before swapping in page 1 keeps the view from staying
                    // at an old scroll offset.
                    mListRecyclerView.scrollToPosition(0);
                    mAdapter.setNewData(list.getResult());
                } else {
                    // Load-more appends the new page after the rows already shown.
                    mAdapter.addData(list.getResult());
                }
            }
        } else {
            if (isRefresh) {
                showDataView(false);
            }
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
        // Undoes the increment from onLoadMore, so a failed page 3 leaves page at 2.
        page--;
    }

    @Override
    public void showEmptyView() {
        showDataView(false);
    }

    @Override
    public void setFilterData(ArrayList<BloggerFilterAttrBean.ResultBean> data) {
        // Horizontal row of filter buttons. Each click reports its options, the popup type,
        // list_key and parent_name.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getKtContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mBloggerRecTagNew.setLayoutManager(linearLayoutManager);
        adapter = new BloggerFilterAdapter(R.layout.v7_blogger_fitler_layout, data);
        adapter.setOnFilterClickedListener(new BloggerFilterAdapter.OnFilterClickedListener() {
            @Override
            public void onFilterClicked(List<BloggerFilterAttrBean.ResultBean.ChildBean> childBean, String type, String list_key, String parent_name, String position) {
                PrintUtilsJava.pringtLog("set_Filter----->" + childBean.size() + "  " + type);
                // The cast requires the adapter to hand over an ArrayList.
                showFilterPopupWindow(type, (ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>) childBean, list_key, parent_name);
            }
        });
        mBloggerRecTagNew.setAdapter(adapter);
    }

    /**
     * Each list_key gets one popup. It is built and cached in filterMap on the first click, and
     * later clicks reshow the cached instance with whatever state it kept. Type "1", "2" or "3"
     * picks the popup class, and any other type shows nothing.
     */
    private void showFilterPopupWindow(String type, ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean> childBean, String list_key, String parent_name) {
        if (TextUtils.equals(type, "1")) {
            if (filterMap.containsKey(list_key) && filterMap.get(list_key) != null) {
                filterMap.get(list_key).showAsDropDown(mBloggerRecTagNew);
                PrintUtilsJava.pringtLog("复用了------");
            } else {
                BloggerTypeOneFilterPopupWindow popupWindow = new BloggerTypeOneFilterPopupWindow(getKtContext());
                //需要重新刷新adapter--> 改变pressed状态
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (adapter != null) {
                            // Redrawing the button row lets the adapter update each button's
                            // pressed look once the popup closes.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                popupWindow.setOnOptionSelectedListener(new BloggerTypeOneFilterPopupWindow.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(@NotNull String optionName, @NotNull String id, @NotNull String parent_name, String list_key) {
                        PrintUtilsJava.pringtLog("BloggerTypeOneFilterPopupWindow name =" + optionName + "  " + id + "  " + parent_name + "  " + list_key);
                        // The chosen option flows into updateFilter, which updates the button
                        // label and reloads the list.
                        updateFilter(optionName, id, parent_name, list_key);
                    }
                });
                popupWindow.setDataList(childBean, list_key, parent_name);
                popupWindow.showAsDropDown(mBloggerRecTagNew);
                // Caching happens after the first show, so the next click on the same list_key
                // takes the branch above.
                filterMap.put(list_key, popupWindow);
            }
        } else if (TextUtils.equals(type, "2")) {
            if (filterMap.containsKey(list_key) && filterMap.get(list_key) != null) {
                filterMap.get(list_key).showAsDropDown(mBloggerRecTagNew);
                PrintUtilsJava.pringtLog("复用了------");
            } else {

                BloggerTypeTwoFilterPopupWindow popupWindow = new BloggerTypeTwoFilterPopupWindow(getKtContext());
                popupWindow.setDataList(childBean, list_key, parent_name);
                popupWindow.setLister(new BloggerTypeTwoFilterPopupWindow.OnItemClickedLisener() {
                    @Override
                    public void onItemClicked(String optionName, String id, String parent_name, String list_key) {
                        PrintUtilsJava.pringtLog("BloggerTypeTwoFilterPopupWindow :name =" + optionName + "  " + id + "  " + parent_name + "  " + list_key);
                        // Type "2" selections go through the same updateFilter path as type "1".
                        updateFilter(optionName, id, parent_name, list_key);
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                popupWindow.showAsDropDown(mBloggerRecTagNew);
                filterMap.put(list_key, popupWindow);
            }

        } else if (TextUtils.equals(type, "3")) {
            if (filterMap.containsKey(list_key) && filterMap.get(list_key) != null) {
                filterMap.get(list_key).showAsDropDown(mBloggerRecTagNew);
            } else {
                // For type "3", only a dismiss listener is attached here. The data and anchor are
                // set up the same way as for the other types.
                BloggerTypeThreeFilterPopupWindow popupWindow = new BloggerTypeThreeFilterPopupWindow(getKtContext());
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                popupWindow.setDataList(childBean, list_key, parent_name);
                popupWindow.showAsDropDown(mBloggerRecTagNew);
                filterMap.put(list_key, popupWindow);
            }
        }

    }

    /**
     * Applies one popup choice. A call with an empty name, id or parent_name changes nothing.
     * Example: choosing id "5" under parent "A" with no entry stores [5] under "A" and reloads
     * page 1. Choosing "5" again stops at the contains check, whose result depends on
     * BloggerFilterBean.equals. Choosing "0" removes "A" and reloads.
     */
    private void updateFilter(String optionName, String id, String parent_name, String list_key) {
        //弹出选项 更新左侧的数据;更新网络数据
        if (TextUtils.isEmpty(optionName) || TextUtils.isEmpty(id) || TextUtils.isEmpty(parent_name)) {
            return;
        }
        if (adapter != null) {
            // The button label is updated even when the reload is skipped below.
            adapter.updataLeftKey(parent_name, id, optionName);
        }
        // Id "0" clears the filter only if one exists. With no entry for parent_name, execution
        // falls through and stores a bean with id "0".
        if (TextUtils.equals(id, "0")) {
            if (filterMapIds.containsKey(parent_name)) {
                filterMapIds.remove(parent_name);
                page = 1;
                // autoRefresh starts the refresh animation and calls onRefresh, which sends the
                // filterMapIds just updated.
                mRefreshLayout.autoRefresh();
                return;
            }
        }
        //选择了选项
        BloggerFilterBean bloggerFilterBean;
        if (filterMapIds.containsKey(parent_name) && filterMapIds.get(parent_name) != null) {
            ArrayList<BloggerFilterBean> bloggerFilterBeans = filterMapIds.get(parent_name);
            bloggerFilterBean = new BloggerFilterBean();
            bloggerFilterBean.id = id;
            bloggerFilterBean.parent_name = parent_name;
            bloggerFilterBean.list_key = list_key;
            if (bloggerFilterBeans.contains(bloggerFilterBean)) {
                return;
            }
            // Replacing the list's contents keeps a single selection per parent_name.
            bloggerFilterBeans.clear();
            bloggerFilterBeans.add(bloggerFilterBean);
        } else {
            ArrayList<BloggerFilterBean> bloggerFilterBeans = new ArrayList<>();
            bloggerFilterBean = new BloggerFilterBean();
            bloggerFilterBean.id = id;
            bloggerFilterBean.parent_name = parent_name;
            bloggerFilterBean.list_key = list_key;
            bloggerFilterBeans.add(bloggerFilterBean);
            filterMapIds.put(parent_name, bloggerFilterBeans);
        }
        // Page resets to 1 because a changed filter makes the pages loaded so far stale.
        page = 1;
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Without the blogger right, load-more only ends the spinner. The page is left unchanged,
        // so the list stays at the rows already loaded.
        if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
            ToastUtils.showShort("开通会员加载更多~");
            finishLoadMore();
            return;
        }
        page++;
        mSelectedCacheID = mSelectedID + page;
        // Both flags are false: the page is appended in setListView instead of replacing the list.
        mPresenter.getBloggerList(false, false, mSelectedID, page, mSelectedCacheID, filterMapIds);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull refresh always restarts at page 1 with the current tab and filters.
        page = 1;
        mSelectedCacheID = mSelectedID + page;
        mPresenter.getBloggerList(true, false, mSelectedID, page, mSelectedCacheID, filterMapIds);
    }

    @Override
    public void OnItemOnClick(String id) {
        // The tab and page are updated before the login check, so a later login reload in
        // scanModeMessage uses this tab.
        mSelectedID = id;
        page = 1;
        mSelectedCacheID = mSelectedID + page;
        // Logged-out users on tab "2" get the login prompt and no request is made.
        if (!AppManager.getInstance().getUserInfo().isLogin() && (TextUtils.equals(mSelectedID, "2"))) {
            mRefreshLayout.setVisibility(View.GONE);
            mServerNoData.setVisibility(View.GONE);
            emptyDenglu.setVisibility(View.VISIBLE);
        } else {
            mPresenter.getBloggerList(true, true, mSelectedID, page, mSelectedCacheID, filterMapIds);
        }
    }

    @OnClick({R.id.back_btn, R.id.search_btn, R.id.blogger_filter, R.id.to_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                break;
            case R.id.search_btn:
                // Leading and trailing spaces are dropped, and a blank query shows a toast instead
                // of opening the results screen.
                String key = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showShort("请输入搜索关键词");
                    return;
                }
                Intent intent = new Intent(getActivity(), BloggerSearchResultActivity.class);
                intent.putExtra("search_key", key);
                startActivity(intent);
                break;
            case R.id.blogger_filter:
                Intent intent1 = new Intent(getActivity(), BloggerAllTagActivity.class);
                // Flag telling BloggerAllTagActivity that it was opened from this screen.
                intent1.putExtra("is_come_from_search", 1);
                startActivity(intent1);
                break;
            case R.id.to_login:
                // Opens the login screen. Its outcome comes back as the "LOGIN_SUCCESS" message
                // handled in scanModeMessage.
                CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
                break;
        }
    }

    /**
     * Chooses which of four panels is visible. true shows only the list. false hides the list and
     * the login prompt and shows itemFocusContainer for tab "2" or mServerNoData for any other
     * tab.
     */
    private void showDataView(boolean isShownData) {
        if (isShownData) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mServerNoData.setVisibility(View.GONE);
            itemFocusContainer.setVisibility(View.GONE);
            emptyDenglu.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            if (TextUtils.equals(mSelectedID, "2")) {
                itemFocusContainer.setVisibility(View.VISIBLE);
                mServerNoData.setVisibility(View.GONE);
            } else {
                mServerNoData.setVisibility(View.VISIBLE);
                itemFocusContainer.setVisibility(View.GONE);
            }
            emptyDenglu.setVisibility(View.GONE);
        }

    }

    /**
     * Row spacing for this fragment's RecyclerViews. "tags" adds left and right space. Any other
     * type adds top and bottom space, so with 7.5dp two list rows sit 15dp apart.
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
                outRect.right = space;
                outRect.left = space;
            } else {
                // Position 0 is the header added in setListView, and it gets no spacing.
                if (parent.getChildAdapterPosition(view) == 0) {
                    return;
                }
                outRect.bottom = space;
                outRect.top = space;

            }
        }
    }

    /**
     * Delivered on the main thread because it touches views. The fragment opts in through
     * needRegistEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {
        // A focus change reported elsewhere updates the matching row in place, with no fetch.
        // Before the first non-empty result there is no adapter, and the message is ignored.
        if (TextUtils.equals(messageBean.messageType, "refresh_blogger_searach")) {
            String burrerid = messageBean.message;
            boolean collectionOrFocus = messageBean.collectionOrFocus;
            if (mAdapter != null) {
                mAdapter.updateFocus(burrerid, collectionOrFocus);
            }
        } else if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) {
            // Reloads with the current tab, page and filters. Unlike a tab change, page is not
            // reset here.
            mPresenter.getBloggerList(true, true, mSelectedID, page, mSelectedCacheID, filterMapIds);
        } else if (TextUtils.equals(messageBean.messageType, "refresh_often_brower_starty_11")) {
            String burrerid = messageBean.message;
            boolean collectionOrFocus = messageBean.collectionOrFocus;
            if (mAdapter != null) {
                mAdapter.updateFocus(burrerid, collectionOrFocus);
            }
            // On tab "2", a focus change can add or remove rows, so page 1 is fetched again with
            // the current filters.
            if (TextUtils.equals(mSelectedID, "2")) {
               page = 1;
               mSelectedCacheID = mSelectedID + page;
               mPresenter.getBloggerList(true, false, mSelectedID, page, mSelectedCacheID, filterMapIds);
            }
        }
    }

    @Override
    protected boolean needRegistEventBus() {
        // Needed for scanModeMessage to receive messages.
        return true;
    }

    @Override
    protected int setLayout() {
        // The layout holding every view bound in BloggerListFragment_ViewBinding.
        return R.layout.activity_blogger_search;
    }
}
