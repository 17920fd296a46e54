/*
 * Shows fashion-circle articles for one column, with a horizontal strip of column tabs above a
 * vertical pull-to-refresh article list. Tabs come from the launching intent or, when that extra
 * is absent, from a network request. Either path removes the column with id "69", marks one tab
 * selected and asks FashionCirclePresenter for page 1. The presenter answers through the contract
 * callbacks: setListView fills TabListDataAdapter, finishRefresh and finishLoadMore stop the
 * refresh layout's indicators, and loadMoreFailed rolls back the page counter. Tab clicks, refresh
 * and load-more all share the mColumnId and page fields, so each request uses the current column
 * and page.
 */
package com.talravel.app.android._view.home;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7.domain.FindFashionCircleTabsBean;
import com.talravel.app.android._av7.domain.FindFashionCircleTabsBean.ResultBean.ColumnsBean;
import com.talravel.app.android._contract.FashionCircleListContract;
import com.talravel.app.android._presenter.FashionCirclePresenter;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CircleListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 时尚圈 列表
 */
public class FashionCircleListActivity extends BaseActivity implements FashionCircleListContract.View,
        FashionCircleListContract.OnItemOnClickListener,
        OnRefreshLoadMoreListener {

    /**
     * Created in initPresenter and used by initView, setDataList and the tab, refresh and
     * load-more handlers. It reports results back through the View callbacks below.
     */
    private FashionCirclePresenter mPresenter;

    //标签 默认第一个
    private String mColumnId = "";
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    //标签
    @BindView(R.id.tab_recyclerview)
    RecyclerView mTabRecyclerView;
    //列表
    @BindView(R.id.recycler_view)
    RecyclerView mListRecyclerView;
    /**
     * Its refresh and load-more gestures reach onRefresh and onLoadMore only after initView or
     * setDataList registers this activity as the listener.
     */
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;
    //列表adapter
    private TabListDataAdapter mAdapter;
    //页码
    private int page = 1;

    @Override
    protected void initPresenter() {
        // The activity is passed as the contract View so the presenter can call setListView and
        // the finish callbacks on it.
        mPresenter = new FashionCirclePresenter(this);
    }

    @Override
    protected void initView() {
        // When this extra is missing, the else branch fetches the tabs over the network instead.
        Serializable tabListData = getIntent().getSerializableExtra("tab_list_data");
        // May be null or empty; TextUtils.isEmpty below treats both as no column passed.
        mColumnId = getIntent().getStringExtra("current_column_id");
        if (tabListData != null) {
            // The cast is unchecked, so the extra must hold an ArrayList of ColumnsBean. The
            // removal below edits this same list before it reaches the adapter.
            ArrayList<ColumnsBean> columns = (ArrayList<ColumnsBean>) tabListData;
            for (int i = 0; i < columns.size(); i++) {
                ColumnsBean columnsBean = columns.get(i);
                // Removes only the first column whose id is "69". The break right after remove
                // keeps the loop from reading a shifted index.
                if (columnsBean.getId().equals("69")) {
                    columns.remove(i);
                    break;
                }
            }
            // -1 marks a missing extra, and in that case no scroll happens.
            int currentPosition = getIntent().getIntExtra("current_position", -1);
            //标签
            LinearLayoutManager tabLayoutManger = new LinearLayoutManager(mContext);
            tabLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
            mTabRecyclerView.setLayoutManager(tabLayoutManger);
            // The "tags" decoration adds space on both sides of every tab; see ItemSpace.
            mTabRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5), "tags"));
            TabListAdapter tablistAdapter = new TabListAdapter(R.layout.item_blogger_search_tags, columns, this);
            // With no column id passed, the first remaining column is highlighted, and mColumnId
            // itself is left as it was.
            if (TextUtils.isEmpty(mColumnId)) {
                tablistAdapter.setIdListId(columns.get(0).getId());
            } else {
                tablistAdapter.setIdListId(mColumnId);
            }
            mTabRecyclerView.setAdapter(tablistAdapter);

            if (currentPosition != -1) {
                // The smooth scroll brings the preselected tab into view in the horizontal strip.
                mTabRecyclerView.smoothScrollToPosition(currentPosition);
            }
            //文章
            LinearLayoutManager articleLayoutManager = new LinearLayoutManager(mContext);
            articleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mListRecyclerView.setLayoutManager(articleLayoutManager);
            mListRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5), "list"));
            // Without this listener, pull-to-refresh and load-more would never call onRefresh and
            // onLoadMore.
            mRefreshView.setOnRefreshLoadMoreListener(this);
            //加载文章数据
            mPresenter.getListData(true, true, mColumnId, page);
        } else {
            // This fallback requests the column list with empty params, tag 1010 and variable
            // "-1", then builds the UI in setDataList.
            Params p = Params.createParams();
            Call<String> call = HttpStringFactory.getInstance()
                    .getRetrofit().create(ApiService.class)
                    .getFindPageFashionCircleDataV7(p.getParams());
            ProxyRetrefit.getInstance()
                    .postParams(mContext, call,
                            FindFashionCircleTabsBean.class, 1010, "-1",
                            new StringCallBackListener<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse result, String variable) {
                                    // Only the response tagged 1010, the tag passed to postParams,
                                    // is handled.
                                    if (result.getTag() == 1010) {
                                        if (result != null) {
                                            FindFashionCircleTabsBean bean = (FindFashionCircleTabsBean) result;
                                            // A missing result or an empty column list leaves both
                                            // lists empty and starts no article request.
                                            if (bean == null || bean.getResult() == null || bean.getResult().getColumns() == null || bean.getResult().getColumns().isEmpty()) {
                                                return;
                                            }
                                            ArrayList<ColumnsBean> columns = bean.getResult().getColumns();
                                            for (int i = 0; i < columns.size(); i++) {
                                                ColumnsBean columnsBean = columns.get(i);
                                                // Selects the column with id "73" when present;
                                                // otherwise mColumnId keeps the intent value and
                                                // setDataList highlights the first tab. Example: ids
                                                // 69, 70, 73 give mColumnId "73", and after the
                                                // removal the tabs show 70 and 73.
                                                if (TextUtils.equals(columnsBean.getId(), "73")) {
                                                    mColumnId = columnsBean.getId();
                                                    break;
                                                }

                                            }

                                            setDataList(columns);
                                        }
                                    }
                                }

                                @Override
                                public void onNetError(int tag, String reason) {
                                    // The empty-string prefix turns a null reason into the text
                                    // "null" instead of passing null.
                                    ToastUtils.showShort("" + reason);
                                }

                                @Override
                                public void onServerError(int tag, String errorMsg) {
                                    ToastUtils.showShort("" + errorMsg);
                                }
                            });
        }
    }

    /**
     * Repeats the tab strip and article list setup of initView's intent path for tabs loaded from
     * the network, without the initial scroll. It removes the column with id "69", picks the
     * highlighted tab and requests page 1.
     */
    private void setDataList(ArrayList<ColumnsBean> columns) {
        for (int i = 0; i < columns.size(); i++) {
            ColumnsBean columnsBean = columns.get(i);
            if (columnsBean.getId().equals("69")) {
                columns.remove(i);
                break;
            }
        }
        //标签
        LinearLayoutManager tabLayoutManger = new LinearLayoutManager(mContext);
        tabLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecyclerView.setLayoutManager(tabLayoutManger);
        mTabRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5), "tags"));
        TabListAdapter tablistAdapter = new TabListAdapter(R.layout.item_blogger_search_tags, columns, this);
        if (TextUtils.isEmpty(mColumnId)) {
            tablistAdapter.setIdListId(columns.get(0).getId());
        } else {
            tablistAdapter.setIdListId(mColumnId);
        }
        mTabRecyclerView.setAdapter(tablistAdapter);
        //文章
        LinearLayoutManager articleLayoutManager = new LinearLayoutManager(mContext);
        articleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListRecyclerView.setLayoutManager(articleLayoutManager);
        mListRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5), "list"));
        mRefreshView.setOnRefreshLoadMoreListener(this);
        //加载文章数据
        mPresenter.getListData(true, true, mColumnId, page);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_fashion_circle_list;
    }

    /**
     * A null or empty page returns early; on a refresh it first clears the current list. The
     * adapter is created on the first non-empty page. Later pages either replace the data
     * (refresh) or append to it.
     */
    @Override
    public void setListView(CircleListBean bean, boolean refresh) {
        if (bean == null || bean.result == null || bean.result.isEmpty()) {
            if (refresh && mAdapter != null) {
                mAdapter.setNewData(new ArrayList<CircleListBean.ResultBean>());
            }
            return;
        }
        if (mAdapter == null) {
            // The first non-empty page creates the adapter with that list; later calls reuse it.
            mAdapter = new TabListDataAdapter(bean.result);
            mListRecyclerView.setAdapter(mAdapter);
        } else if (refresh) {
            // Jumps to the top so the replaced first page is shown from its first item.
            mListRecyclerView.scrollToPosition(0);
            mAdapter.setNewData(bean.result);
        } else {
            mAdapter.addData(bean.result);
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        mRefreshView.finishLoadMore();
    }

    @Override
    public void loadMoreFailed() {
        // Undoes the increment made in onLoadMore so a retry asks for the same page. A failed
        // request for page 3 leaves page at 2, and the next load-more asks for 3 again.
        page--;
    }

    /**
     * 文章数据adapter
     */
    public static class TabListDataAdapter extends BaseMultiItemQuickAdapter<CircleListBean.ResultBean, BaseViewHolder> {
        /**
         * BaseMultiItemQuickAdapter picks the layout from each item's type: 0 for the article
         * layout, 1 for the video layout.
         */
        private final int ARTICLE = 0, VIDEO = 1;

        private TabListDataAdapter(List<CircleListBean.ResultBean> data) {
            super(data);
            addItemType(ARTICLE, R.layout.item_cirlce_list_layout);
            addItemType(VIDEO, R.layout.item_cirlce_list_layout_video);
        }

        @Override
        protected void convert(BaseViewHolder helper, CircleListBean.ResultBean item) {
            helper.setText(R.id.title, item.title);
            // publish_time is turned into a date string in year-month-day form.
            helper.setText(R.id.time, DateUtils.timeStamp2Date(item.publish_time, "yyyy-MM-dd"));
            helper.setText(R.id.desc, item.des);
            TextView tv = helper.getView(R.id.read_count);
            View tv_tag = helper.getView(R.id.read_count_tag_view);
            // Both the count and its tag view are set in each branch because recycled holders keep
            // the previous row's visibility.
            if (!TextUtils.isEmpty(item.pv_count)) {
                tv_tag.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.pv_count);
            } else {
                tv_tag.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
            }
            ImageLoadUtils.loadImage(helper.getView(R.id.image), item.title_picture);
            // Only video rows show the play icon. RecyclerView recycles holders per view type, so
            // the video layout is reused only for video rows.
            if (helper.getItemViewType() == VIDEO) {
                helper.getView(R.id.play_video).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.circle_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users open the item's detail URL in FashionCirlceWebViewActivity.
                    // Everyone else gets the login check dialog with type 8.
                    if (AppManager.getInstance().getUserInfo().isLogin()) {
                        Intent intent = new Intent(mContext, FashionCirlceWebViewActivity.class);
                        intent.putExtra("web_view_address", item.fashion_detail_url);
                        mContext.startActivity(intent);
                    } else {
                        CheckPowerUtils.showCheckLoginDialogAndType(mContext, 8);
                    }

                }
            });
        }
    }

    /**
     * 标签
     */
    public static class TabListAdapter extends BaseQuickAdapter<ColumnsBean, BaseViewHolder> {

        /**
         * The activity passes itself here, so tab clicks reach its OnItemOnClick.
         */
        private FashionCircleListContract.OnItemOnClickListener mListener;
        /**
         * Holds at most one id, the selected tab, which every bind compares against.
         */
        private ArrayList<String> idList = new ArrayList<>();

        /**
         * Replaces the selection and rebinds every row so the previously selected tab loses its
         * highlight.
         */
        public void setIdListId(String id) {
            idList.clear();
            idList.add(id);
            notifyDataSetChanged();
        }

        private TabListAdapter(int layoutResId, @Nullable List<ColumnsBean> data, FashionCircleListContract.OnItemOnClickListener listener) {
            super(layoutResId, data);
            mListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, ColumnsBean item) {
            helper.setText(R.id.tv_title, item.getName());
            TextView titleTv = helper.getView(R.id.tv_title);
            // Selected state is set in both branches so recycled tab views don't keep a stale
            // highlight.
            if (idList.contains(item.getId())) {
                titleTv.setSelected(true);
            } else {
                titleTv.setSelected(false);
            }
            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the row's current layout
                    // position rather than the one at bind time.
                    int position = helper.getLayoutPosition();
                    idList.clear();
                    idList.add(item.getId());
                    notifyDataSetChanged();
                    // The selection updates first, then the listener reloads articles for the new
                    // column.
                    mListener.OnItemOnClick(item.getId(), position);
                }
            });
        }
    }


    /**
     * Spacing decoration: "tags" pads each tab on the left and right, and any other type pads list
     * items vertically.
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
            // With a 5dp space, two adjacent tabs end up 10dp apart: 5dp to the right of one plus
            // 5dp to the left of the next.
            if (type.equals("tags")) {
                outRect.right = space;
                outRect.left = space;
            } else {
                // The first list item gets no top offset and every item gets bottom space, so rows
                // are separated by twice the space.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        }
    }

    /**
     * 标签点击
     */
    @Override
    public void OnItemOnClick(String columnId, int currentPosition) {
        // Switching tabs restarts paging at 1 for the new column, then scrolls the strip to the
        // clicked tab.
        mColumnId = columnId;
        page = 1;
        mPresenter.getListData(true, true, mColumnId, page);
        mTabRecyclerView.smoothScrollToPosition(currentPosition);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request, and loadMoreFailed steps it back if the presenter
        // reports a failure.
        page++;
        mPresenter.getListData(false, false, mColumnId, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Same request as a tab click, except the second flag is false.
        mPresenter.getListData(true, false, mColumnId, page);
    }


    @Override
    protected String setActivityPageName() {
        return "时尚圈";
    }

    @OnClick({R.id.back_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_btn:
                // The key is trimmed, so input of only spaces counts as empty and shows a toast
                // instead of searching.
                String searchKey = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    showToast("请输入关键词");
                    return;
                }
                // FashionCircleSearchActivity reads the "search_key" extra as both its query and
                // its title.
                Intent intent = new Intent(this, FashionCircleSearchActivity.class);
                intent.putExtra("search_key", searchKey);
                startActivity(intent);
                break;
        }
    }

}
