/*
 * Shows one blogger's pictures in a three-column grid with pull-to-refresh and load-more, 18 per
 * page. Both gestures call getPicList with a request tag, 100 for refresh and 200 for load-more.
 * The callbacks this fragment implements use that tag to replace or append rows, and to step page
 * back after a failed load-more. The sort order comes from blogger_sort_role events, which also
 * trigger a refresh. refresh_often_brower_starty_11 events pass follow changes to the adapter.
 */
package com.talravel.app.android._view.blogger;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.BloggerDetailsPicsListAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 博主主页--图片
 */

public class BloggerPictureFragment extends BaseFragment implements StringCallBackListener<BaseResponse> {


    /**
     * Sent as sort; "0" until a blogger_sort_role event supplies another value.
     */
    private String sortType = "0";
    /**
     * Page last requested, starting at 1; it is raised before a load-more request and lowered
     * again if that request fails, so the next attempt asks for the same page.
     */
    int page = 1;
    private BloggerDetailsPicsListAdapter mAdapter;
    private String mBloggerId;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.blogger_pics_recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.v7_4_6_blogger_picture_fragment;
    }


    @Override
    protected void initView() {
        // Requires arguments holding "blogger_id" before the view is set up.
        mBloggerId = getArguments().getString("blogger_id");
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getPicList(mBloggerId, sortType, page, 200);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getPicList(mBloggerId, sortType, page, 100);
            }
        });
        // autoRefresh runs onRefresh, so the first page loads through the same path as a pull.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * For example, a second load-more sends p=3, page_size=18 and tag 200, and the reply is parsed
     * as BloggerTagBean.
     */
    public void getPicList(String blogid, String sort_type, int p, int tag) {
        Params params = Params.createParams();
        params.add("blogger_id", blogid);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("sort", sort_type);
        params.add("p", p + "");
        params.add("page_size", 18 + "");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerDetailsPic(params.getParams());
        // The tag comes back on the response or error, which is how the callbacks tell a refresh
        // from a load-more.
        ProxyRetrefit.getInstance().postParams(getKtContext(), call, BloggerTagBean.class, tag, "1", this);
    }

    @Override
    public void onSuccess(BaseResponse response, String originalResponse) {
        hideLoading();
        int tag = response.getTag();
        switch (tag) {
            case 100:
                // 刷新
                BloggerTagBean bloggerTagBean = (BloggerTagBean) response;
                // An empty or missing result leaves the list as it was, even on refresh.
                if (bloggerTagBean != null && bloggerTagBean.result != null && bloggerTagBean.result.size() > 0) {
                    setListView(false, (ArrayList<BloggerTagBean.ResultBean>) bloggerTagBean.result);
                }
                break;

            case 200:
                // 加载更多
                BloggerTagBean bloggerTagBean1 = (BloggerTagBean) response;
                // An empty load-more result keeps page at its raised value.
                if (bloggerTagBean1 != null && bloggerTagBean1.result != null && bloggerTagBean1.result.size() > 0) {
                    setListView(true, (ArrayList<BloggerTagBean.ResultBean>) bloggerTagBean1.result);
                }
                break;

        }

    }

    @Override
    public void onNetError(int tag, String message) {
        hideLoading();
        // Only a failed load-more steps page back; a failed refresh leaves page at 1.
        if (tag == 200) {
            page--;
        }
        ToastUtils.showShort(message);

    }

    @Override
    public void hideLoading() {
        // Ends both spinners whichever request finished, and skips this if the layout is null.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onServerError(int tag, String message) {
        hideLoading();
        // A refresh error empties the list so the empty view shows. A load-more error shows a
        // toast, keeps the loaded items and steps the page back.
        if (tag == 100) {
            setListView(false, new ArrayList<BloggerTagBean.ResultBean>());
        } else {
            page--;
            ToastUtils.showShort(message);
        }
    }

    /**
     * isLoad true 加载更多  false 刷新
     */
    public void setListView(boolean isLoad, ArrayList<BloggerTagBean.ResultBean> mList) {
        // The first call creates the adapter with whatever list it gets and ignores isLoad; later
        // calls append for load-more or replace for refresh.
        if (mAdapter == null) {
            mAdapter = new BloggerDetailsPicsListAdapter(R.layout.item_blogger_details_list, mList);
            mRecyclerView.setAdapter(mAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(getKtContext(), 3);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(new ItemSpace());
            try {
                // The empty view is set inside a try, so a failure here leaves the grid without
                // one but still shows the items.
                mAdapter.onAttachedToRecyclerView(mRecyclerView);
                View status_filter_no_data_new = View.inflate(getKtContext(), R.layout.status_filter_no_data_new_new, null);
                TextView text = (TextView) status_filter_no_data_new.findViewById(R.id.text);
                mAdapter.setEmptyView(status_filter_no_data_new);
            } catch (Exception e) {
            }
        } else {
            if (isLoad) {
                mAdapter.addData(mList);
            } else {
                mAdapter.setNewData(mList);
            }
        }
    }


    /**
     * Spaces a three-column grid: the first column gets a 10dp left gap, the middle column 5dp
     * left, and the last column 10dp right; the first row has a 10dp top gap, other rows 2.5dp,
     * and every item 2.5dp bottom. For example, position 7 gives 7 % 3 = 1, so 5dp left and 2.5dp
     * top and bottom.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view with no layout position gives -1, and -1 % 3 is -1 in Java, so no offsets are
            // set.
            int itemPosition = parent.getChildLayoutPosition(view);
            // item之间
            int column1 = SizeUtils.dp2px(10);
            int column2 = SizeUtils.dp2px((float) 2.5);
            int column3 = SizeUtils.dp2px((float) 5.0);

            // 上下左右的边距
            if (itemPosition == 0) {
                outRect.left = column1;
                outRect.top = column1;
                outRect.bottom = column2;
            } else if (itemPosition == 1) {
                outRect.left = column3;
                outRect.top = column1;
                outRect.bottom = column2;
            } else if (itemPosition == 2) {
                outRect.right = column1;
                outRect.top = column1;
                outRect.bottom = column2;
            } else {

                if (itemPosition % 3 == 0) {
                    outRect.left = column1;
                    outRect.top = column2;
                    outRect.bottom = column2;
                } else if (itemPosition % 3 == 1) {
                    outRect.left = column3;
                    outRect.top = column2;
                    outRect.bottom = column2;
                } else if (itemPosition % 3 == 2) {
                    outRect.right = column1;
                    outRect.top = column2;
                    outRect.bottom = column2;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {

        //博主主页-修改标签排序
        if (TextUtils.equals(messageBean.messageType, "blogger_sort_role")) {
            // For this type, message carries the sort value, not a blogger id; an empty value is
            // ignored.
            String mBloger_id = messageBean.message;
            if (!TextUtils.isEmpty(mBloger_id)) {
                sortType = mBloger_id;
                // The refresh resets page to 1 through onRefresh and reloads with the new sort.
                smartRefreshLayout.autoRefresh();
            }
        } else if (TextUtils.equals(messageBean.messageType, "refresh_often_brower_starty_11")) {
            boolean black_Follow = messageBean.collectionOrFocus;
            String mBloger_id = messageBean.message;
            // Events that arrive before the first result are dropped, because the adapter doesn't
            // exist yet.
            if (mAdapter != null) {
                mAdapter.updateFocus(mBloger_id, black_Follow);
            }
        }
    }
}
