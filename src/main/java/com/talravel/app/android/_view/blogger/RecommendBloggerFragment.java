/*
 * Shows a two-column grid of bloggers, with a tag row and a filter row above it. A
 * BloggerRecomendPresenter feeds the fragment through loadTagRecy, loadBloggerList and
 * setFilterData. The shared query state is page, mCurrentTagId and filterMapIds: refresh, tag
 * taps, filter choices and some EventBus messages reset page to 1, and every list request sends
 * all three to getBlogList. Filter popups are built once per group name and reused from filterMap.
 * Login and blogger rights decide whether load-more runs and whether a tapped item opens its
 * detail screen.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.adapter.BloggerFilterAdapter;
import com.talravel.app.android._contract.BloggerRecommendContract;
import com.talravel.app.android._presenter.BloggerRecomendPresenter;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.adapter.BloggerListAdapter;
import com.talravel.app.android.adapter.BloggerTagAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.BloggerFilterAttrBean;
import com.talravel.app.android.entity.BloggerFilterBean;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.BloggerTypeOneFilterPopupWindow;
import com.talravel.app.android.view.BloggerTypeTwoFilterPopupWindow;
import com.talravel.app.android.view.FontIconView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The fragment passes itself to BloggerListAdapter as that adapter's item-click listener, which is
 * why it implements OnInfoMationAdapterItemClickListener.
 */
public class RecommendBloggerFragment extends BaseFragment implements BloggerRecommendContract.View, OnInfoMationAdapterItemClickListener {

    @BindView(R.id.all_tag)
    FontIconView mAllTag;
    @BindView(R.id.blogger_rec_tag)
    RecyclerView mBloggerRecTag;
    @BindView(R.id.blogger_rec_tag_new)
    RecyclerView mBloggerRecTagNew;

    /**
     * One-based page number for getBlogList. Only load-more increments it; every other list
     * request first resets it to 1.
     */
    int page = 1;
    @BindView(R.id.blogger_list)
    RecyclerView mBloggerList;
    @BindView(R.id.blogger_refresh)
    SmartRefreshLayout mBloggerRefresh;
    @BindView(R.id.to_top)
    ImageView mToTop;
    private BloggerRecomendPresenter mPresenter;
    private BloggerListAdapter mMInspirationAdapter;
    /**
     * Stays null until loadTagRecy selects the first tag, so a pull-to-refresh before that point
     * sends a null tag id. The first request in initData sends an empty string instead.
     */
    private String mCurrentTagId;
    /**
     * Adds no message handling of its own and serves only to post the delayed scroll-to-top step;
     * onDestroy clears its queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @BindView(R.id.server_no_data)
    LinearLayout mServerNoData;
    @BindView(R.id.empty_denglu)
    LinearLayout emptyDenglu;
    @BindView(R.id.blogger_data_container)
    RelativeLayout mBloggerDataContainer;
    @BindView(R.id.item_focus_container)
    LinearLayout itemFocusContainer;
    @BindView(R.id.filter_no_data)
    ImageView filterNoData;

    @Override
    protected int setLayout() {
        return R.layout.fragmente_blogger_recommend;
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new BloggerRecomendPresenter(this);
    }

    @Override
    protected void initData() {
        // Filter groups and the first list page are requested together. This list request uses an
        // empty tag id; loadTagRecy later requests again with the first real tag.
        mPresenter.getBloggerFilter();
        mPresenter.getBlogList("", page, 200, "-1", filterMapIds);
        mBloggerRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                PrintUtilsJava.pringtLog("onInfoMationItemClicked---002  " + !AppManager.getInstance().getUserInfo().isHasBloggerRightTry());
                // Users without blogger rights stop here. hideLoading finishes the load-more
                // spinner, because no request will end it. page is not incremented, so a later
                // load-more asks for the same next page.
                if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                    ToastUtils.showShort("开通会员加载更多~");
                    hideLoading();
                    return;
                }
                // Incremented before the request, so after page 1 has loaded, load-more asks for
                // page 2.
                page++;
                mPresenter.getBlogList(mCurrentTagId, page, 300, "1", filterMapIds);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh starts again from page 1, keeping the selected tag and the
                // current filterMapIds.
                page = 1;
                mPresenter.getBlogList(mCurrentTagId, page, 400, "1", filterMapIds);
            }
        });
        mAllTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BloggerAllTagActivity.class);
                startActivity(intent);
            }
        });
        // Turns off all item animations on the grid; see closeDefaultAnimator.
        closeDefaultAnimator(mBloggerList);
        mBloggerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button shows once the list has scrolled at least one screen height. On a
                // 1920-pixel-high screen, an offset of 1920 shows it and 1919 hides it.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    mToTop.setVisibility(View.VISIBLE);
                } else {
                    mToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        mToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smooth scroll starts right away. 200 ms later, if the offset is still above
                // 0, the list jumps straight to position 0, so the list ends at the top even when
                // the smooth scroll has not reached it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBloggerList.computeVerticalScrollOffset() > 0) {
                            mBloggerList.scrollToPosition(0);
                        }
                    }
                }, 200);
                mBloggerList.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void loadTagRecy(List<BloggerTagBean.ResultBean> mData) {
        // mData must be non-null here. It must also be non-empty, because mData.get(0) below
        // throws on an empty list.
        LogUtils.e("loadTagRecy----------------------->" + mData.size());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mBloggerRecTag.setLayoutManager(linearLayoutManager);
        BloggerTagAdapter tagAdapter = new BloggerTagAdapter(R.layout.item_spiration_titlt_tag_layout, mData);
        tagAdapter.setOnItemClickedListener(new BloggerTagAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(String tagName, String tagId) {
                page = 1;
                mCurrentTagId = tagId;
                // Tag "2" needs a logged-in user. When no one is logged in, only the login prompt
                // is shown and no request is sent, so the previous list stays in the adapter
                // behind the hidden container.
                if (TextUtils.equals(mCurrentTagId, "2") && !AppManager.getInstance().getUserInfo().isLogin()) {
                    emptyDenglu.setVisibility(View.VISIBLE);
                    mBloggerDataContainer.setVisibility(View.GONE);
                    mServerNoData.setVisibility(View.GONE);
                } else {
                    mPresenter.getBlogList(mCurrentTagId, page, 400, "-1", filterMapIds);
                }
            }
        });
        mBloggerRecTag.setAdapter(tagAdapter);
        // The first tag becomes the selection and its page 1 is requested, which follows the
        // empty-tag request sent from initData.
        mCurrentTagId = mData.get(0).id;
        mPresenter.getBlogList(mCurrentTagId, page, 200, "-1", filterMapIds);
    }

    @Override
    public void loadBloggerList(List<BloggerTagBean.ResultBean> mData, boolean isLoadMore) {
        LogUtils.e("loadBloggerList --------------->" + isLoadMore);
        // The first call builds the adapter and a two-column grid and uses mData as the whole
        // list, whatever isLoadMore is. Later calls append mData or replace the list.
        if (mMInspirationAdapter == null) {
            mMInspirationAdapter = new BloggerListAdapter(R.layout.item_blogger_list_layout, mData, this);
            mMInspirationAdapter.setBloggerType(1101);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            mBloggerList.setLayoutManager(gridLayoutManager);
            mBloggerList.setAdapter(mMInspirationAdapter);
        } else {
            if (isLoadMore) {
                mMInspirationAdapter.addData(mData);
            } else {
                // Scrolls to the top before replacing the data, so a new first page is shown from
                // its first item.
                mBloggerList.scrollToPosition(0);
                mMInspirationAdapter.setNewData(mData);
            }
        }
    }

    /**
     * The filter-row adapter stays null until setFilterData runs, so the popup dismiss handlers
     * and updateFilter check it before use.
     */
    private BloggerFilterAdapter adapter;


    @Override
    public void setFilterData(ArrayList<BloggerFilterAttrBean.ResultBean> mFilterData) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getKtContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mBloggerRecTagNew.setLayoutManager(linearLayoutManager);
        // Each call swaps in a new adapter. Cached popups read this field when they are dismissed,
        // so they always redraw the newest adapter.
        adapter = new BloggerFilterAdapter(R.layout.v7_blogger_fitler_layout, mFilterData);
        adapter.setOnFilterClickedListener(new BloggerFilterAdapter.OnFilterClickedListener() {
            @Override
            public void onFilterClicked(List<BloggerFilterAttrBean.ResultBean.ChildBean> childData, String typeVal, String name, String listKey, String position) {
                PrintUtilsJava.pringtLog("set_Filter----->" + childData.size() + "  " + typeVal);
                // childData must really be an ArrayList, or this cast throws ClassCastException.
                showFilterPopupWindow(typeVal, (ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>) childData, name, listKey);
            }
        });
        mBloggerRecTagNew.setAdapter(adapter);
    }

    /**
     * Maps a filter group name to its popup. A reused popup is shown again without setDataList, so
     * its options stay as they were when the popup was first built.
     */
    private HashMap<String, PopupWindow> filterMap = new HashMap<>();


    private void showFilterPopupWindow(String typeVal, ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean> bloggerFilterBeanList, String name, String list_key) {
        // typeVal chooses the popup class, one for "1" and one for "2"; "3" and any other value
        // open nothing.
        if (TextUtils.equals(typeVal, "1")) {
            if (filterMap.containsKey(name) && filterMap.get(name) != null) {
                PopupWindow bloggerTypeOneFilterPopupWindow = filterMap.get(name);
                bloggerTypeOneFilterPopupWindow.showAsDropDown(mBloggerRecTagNew);
                PrintUtilsJava.pringtLog("复用了------");
            } else {
                BloggerTypeOneFilterPopupWindow bloggerTypeOneFilterPopupWindow = new BloggerTypeOneFilterPopupWindow(getKtContext());
                // On dismiss, the filter row is redrawn so that it shows the labels changed by
                // updataLeftKey.
                bloggerTypeOneFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                bloggerTypeOneFilterPopupWindow.setOnOptionSelectedListener(new BloggerTypeOneFilterPopupWindow.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(@NotNull String name, @NotNull String id, @NotNull String parent_name, String list_key) {
                        PrintUtilsJava.pringtLog("BloggerTypeOneFilterPopupWindow name =" + name + "  " + id + "  " + parent_name + "  " + list_key);
                        updateFilter(name, id, parent_name, list_key);
                    }
                });
                bloggerTypeOneFilterPopupWindow.setDataList(bloggerFilterBeanList, name, list_key);
                bloggerTypeOneFilterPopupWindow.showAsDropDown(mBloggerRecTagNew);
                // Cached after it is first shown; the next tap on the same group name takes the
                // reuse branch above.
                filterMap.put(name, bloggerTypeOneFilterPopupWindow);
            }
        } else if (TextUtils.equals(typeVal, "2")) {
            if (filterMap.containsKey(name) && filterMap.get(name) != null) {
                PopupWindow bloggerTypeTwoFilterPopupWindow = filterMap.get(name);
                bloggerTypeTwoFilterPopupWindow.showAsDropDown(mBloggerRecTagNew);
                PrintUtilsJava.pringtLog("复用了------");
            } else {
                BloggerTypeTwoFilterPopupWindow bloggerTypeTwoFilterPopupWindow = new BloggerTypeTwoFilterPopupWindow(getKtContext());
                bloggerTypeTwoFilterPopupWindow.setDataList(bloggerFilterBeanList, name, list_key);
                bloggerTypeTwoFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                bloggerTypeTwoFilterPopupWindow.setLister(new BloggerTypeTwoFilterPopupWindow.OnItemClickedLisener() {
                    @Override
                    public void onItemClicked(@Nullable String name, @Nullable String id, @NotNull String partent_name, @NotNull String list_key) {
                        PrintUtilsJava.pringtLog("BloggerTypeTwoFilterPopupWindow :name =" + name + "  " + id + "  " + partent_name + "  " + list_key);
                        updateFilter(name, id, partent_name, list_key);
                    }
                });
                bloggerTypeTwoFilterPopupWindow.showAsDropDown(mBloggerRecTagNew);
                filterMap.put(name, bloggerTypeTwoFilterPopupWindow);
            }
        } else if (TextUtils.equals(typeVal, "3")) {
        }
    }


    /**
     * Holds the selected filters per group (parent_name) and is sent with every getBlogList call.
     * updateFilter keeps at most one BloggerFilterBean in each group's list.
     */
    private HashMap<String, ArrayList<BloggerFilterBean>> filterMapIds = new HashMap<>();

    private void updateFilter(String name, String id, String parent_name, String list_key) {
        // A selection with an empty name, id or parent_name is ignored completely: the filter row
        // does not change and no refresh runs.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(parent_name)) {
            if (adapter != null) {
                adapter.updataLeftKey(parent_name, id, name);
            }
            // Choosing id "0" in a group that already has a selection removes that group's filter
            // and refreshes. If the group has no selection yet, the code falls through and stores
            // "0" as a new entry, then refreshes.
            if (TextUtils.equals(id, "0") && filterMapIds.containsKey(parent_name)) {
                //移除该组的过滤，刷新列表
                filterMapIds.remove(parent_name);
                page = 1;
                mBloggerRefresh.autoRefresh();
                return;
            }
            if (filterMapIds.containsKey(parent_name) && filterMapIds.get(parent_name) != null) {
                //在一组中
                ArrayList<BloggerFilterBean> list = filterMapIds.get(parent_name);
                BloggerFilterBean bloggerFilterBean = new BloggerFilterBean();
                bloggerFilterBean.id = id;
                bloggerFilterBean.parent_name = parent_name;
                bloggerFilterBean.list_key = list_key;
                // Uses BloggerFilterBean's equals. When the bean counts as already present,
                // nothing changes and no refresh runs.
                if (list.contains(bloggerFilterBean)) {
                    return;
                }
                // Clearing before adding keeps one choice per group. For example, picking option B
                // after option A in the same group leaves only B.
                list.clear();
                list.add(bloggerFilterBean);
            } else {
                ArrayList<BloggerFilterBean> list_ = new ArrayList<>();
                BloggerFilterBean bloggerFilterBean = new BloggerFilterBean();
                bloggerFilterBean.id = id;
                bloggerFilterBean.parent_name = parent_name;
                bloggerFilterBean.list_key = list_key;
                list_.add(bloggerFilterBean);
                filterMapIds.put(parent_name, list_);
            }
            // autoRefresh runs the layout's refresh, which calls onRefresh and reloads page 1 with
            // the updated filterMapIds.
            page = 1;
            mBloggerRefresh.autoRefresh();
        }
    }

    @Override
    public void onInfoMationItemClicked(String url, String titleUrl, String titleName, String contentName, String updateDate, String blogger_id, String position) {
        // Checks run in this order: a logged-out user gets the login dialog; a logged-in user
        // without blogger rights gets a toast; only then does the detail screen open.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            PrintUtilsJava.pringtLog("onInfoMationItemClicked---001  " + !AppManager.getInstance().getUserInfo().isHasBloggerRightTry());
            if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                ToastUtils.showShort("开通会员即可浏览~");
                return;
            }
            if (mMInspirationAdapter == null) {
                return;
            }
            // The whole current list goes to the detail screen through WeakDataHolder under the
            // key "BloggetRec". The intent carries only the tapped position and type 2.
            List<BloggerTagBean.ResultBean> mData = mMInspirationAdapter.getData();
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("type", 2);
            WeakDataHolder.getInstance().saveData("BloggetRec", mData);
            intent.setClass(getActivity(), BloggerPicturenDetailsNew.class);
            startActivity(intent);
        } else {
            CheckPowerUtils.showCheckLoginDialog(getActivity());
        }
    }

    @Override
    public void hideLoading() {
        // Also ends any running refresh or load-more animation. The null check covers calls made
        // while mBloggerRefresh is not bound.
        super.hideLoading();
        if (mBloggerRefresh != null) {
            mBloggerRefresh.finishLoadMore();
            mBloggerRefresh.finishRefresh();
        }
    }

    /**
     * Sets every animation duration to zero and turns off change animations. The list must have a
     * non-null SimpleItemAnimator, or these calls or the cast throw.
     */
    public void closeDefaultAnimator(RecyclerView mBloggerList) {
        mBloggerList.getItemAnimator().setAddDuration(0);
        mBloggerList.getItemAnimator().setChangeDuration(0);
        mBloggerList.getItemAnimator().setMoveDuration(0);
        mBloggerList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mBloggerList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private class ItemSpace extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int large = SizeUtils.dp2px(10);
            int small = SizeUtils.dp2px(5);
            int position = parent.getChildLayoutPosition(view);
            if (position == 0 || position == 1) {
                //第一行
                outRect.top = large;
            } else {
                outRect.top = 5;
            }
            //每行2个，偶数位置在左列：左边距大，右边距小
            if (position % 2 == 0) {
                outRect.left = large;
                outRect.right = small;
            } else {
                outRect.left = small;
                outRect.right = large;
            }
            outRect.bottom = small;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a scroll-to-top runnable that may still be pending, so it cannot touch the
            // list after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick(R.id.to_login)
    public void onViewClicked() {
        CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
    }

    /**
     * With data, only the data container shows. Without data, the container and the login prompt
     * are hidden; tag "2" shows itemFocusContainer and every other tag shows mServerNoData.
     */
    public void setDataView(boolean isHasData) {
        if (isHasData) {
            mBloggerDataContainer.setVisibility(View.VISIBLE);
            mServerNoData.setVisibility(View.GONE);
            emptyDenglu.setVisibility(View.GONE);
            itemFocusContainer.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(mCurrentTagId, "2")) {
                mServerNoData.setVisibility(View.GONE);
                itemFocusContainer.setVisibility(View.VISIBLE);
            } else {
                mServerNoData.setVisibility(View.VISIBLE);
                itemFocusContainer.setVisibility(View.GONE);
            }
            mBloggerDataContainer.setVisibility(View.GONE);
            emptyDenglu.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {
        LogUtils.e("refresh_blogger_collection   ");
        // Updates the collected state of the one item whose image id matches bloggerImageId.
        if (TextUtils.equals(messageBean.messageType, "refresh_blogger_collection")) {
            String mUrl = messageBean.bloggerImageId;
            boolean isCollection = messageBean.collectionOrFocus;
            if (mMInspirationAdapter != null) {
                mMInspirationAdapter.updateCollction(mUrl, isCollection);
            }
        } else if (TextUtils.equals(messageBean.messageType, "refresh_blogger_focus") && messageBean.blogger_type == 2) {
            if (TextUtils.equals(mCurrentTagId, "2")) {
                page = 1;
                mPresenter.getBlogList(mCurrentTagId, page, 400, "-1", filterMapIds);
            } else {
                String mUrl = messageBean.message;
                boolean isFocus = messageBean.collectionOrFocus;
                if (mMInspirationAdapter != null) {
                    mMInspirationAdapter.updateFocus(mUrl, isFocus);
                }
            }
        } else if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) {
            // After login, the current tag and filters are requested again from page 1.
            page = 1;
            mPresenter.getBlogList(mCurrentTagId, page, 400, "-1", filterMapIds);
        } else if (TextUtils.equals(messageBean.messageType, "blogger_picture_cancel_rerefsh")) {
            if (mBloggerRefresh != null) {
                // Refreshes through onRefresh, keeping the current tag and filters.
                mBloggerRefresh.autoRefresh();
            }
        }
    }
}
