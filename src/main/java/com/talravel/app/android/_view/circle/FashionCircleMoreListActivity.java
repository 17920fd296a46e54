/*
 * Shows a paged, pull-to-refresh list of circle items for one column passed in the starting
 * Intent, with a title and a back-to-top button. Each refresh or load-more builds query parameters
 * from the column and current page and sends them through ProxyRetrefit with a numeric tag. The
 * response comes back to onSuccess, onNetError or onServerError, which switch on that tag. Tag 100
 * is the first load and builds the adapter, 200 is a later refresh that replaces the data, and 300
 * is a load-more that appends. The page counter is shared by the listeners, the request builder
 * and the error callbacks.
 */
package com.talravel.app.android._view.circle;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.CircleChannelListAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CircleListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;

public class FashionCircleMoreListActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {

    @BindView(R.id.fashion_show_list_rec)
    RecyclerView mFashionShowListRec;
    @BindView(R.id.fashion_show_refresh)
    SmartRefreshLayout mFashionShowRefresh;
    @BindView(R.id.net_error)
    LinearLayout mNetError;
    @BindView(R.id.topbar)
    CommonTitleBar title;
    @BindView(R.id.to_top)
    ImageView mToTop;
    /**
     * Page number sent as "p": reset to 1 on refresh, raised before each load-more and lowered
     * again when a load-more fails.
     */
    private int page = 1;
    private String column;
    /**
     * Lets the first refresh, the one started by autoRefresh in initView, use tag 100, while all
     * later pull-downs use tag 200.
     */
    private boolean isFirst = true;

    /**
     * Row layout handed to the adapter when initAdapter builds it; setLayoutRes lets subclasses
     * change it.
     */
    protected int resource = R.layout.item_cirlce_list_layout;

    @Override
    protected int setLayout() {
        return R.layout.activity_education_more_list_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        column = intent.getStringExtra("column");
        String titleTemp = intent.getStringExtra("title");
        title.tvCenter.setText(titleTemp);
        mFashionShowRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so a failed load-more has to undo it in
                // the error callbacks.
                page++;
                sendRequest(300, "1");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (isFirst) {
                    isFirst = false;
                    sendRequest(100, "1");
                } else {
                    sendRequest(200, "1");
                }
            }
        });
        mFashionShowListRec.setLayoutManager(new LinearLayoutManager(this));
        // Starts the first load without a user pull; it goes through onRefresh and so takes the
        // tag 100 path.
        mFashionShowRefresh.autoRefresh();
        setLayoutRes();
        title.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // action 2 closes the page
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        mFashionShowListRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows once the list has scrolled at least one screen height. On a
                // 1920-pixel screen it shows at offset 1920 and hides again below that.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    mToTop.setVisibility(View.VISIBLE);
                } else {
                    mToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Overriding this picks a different row layout before initAdapter reads resource.
     */
    protected void setLayoutRes() {
        resource = R.layout.item_cirlce_list_layout;
    }

    @Override
    protected void initData() {

    }

    /**
     * The tag picks the branch the callbacks take, and extraOne is handed back to them.
     */
    private void sendRequest(int tag, String extraOne) {
        Params paramas = getParamas();
        Call<String> circlenListData = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class).getCirclenListData(paramas.getParams());
        ProxyRetrefit.getInstance().postParams(this, circlenListData, CircleListBean.class,
                tag, extraOne, this);
    }

    /**
     * is_home is always "0" and column comes from the Intent, so only p changes between refresh
     * and load-more.
     */
    private Params getParamas() {
        Params params = Params.createParams();
        params.add("is_home", "0");
        params.add("column", column);
        params.add("p", page + "");
        return params;
    }

    CircleChannelListAdapter adapter;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @OnClick({R.id.to_top, R.id.reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_top:
                if (mFashionShowListRec != null) {
                    // Smooth scrolling can stop short of the top, so 200 ms later the list jumps
                    // to position 0 if it still has a scroll offset.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mFashionShowListRec.computeVerticalScrollOffset() > 0) {
                                mFashionShowListRec.scrollToPosition(0);
                            }
                        }
                    }, 200);
                    mFashionShowListRec.smoothScrollToPosition(0);
                }
                break;
        }
    }

    /**
     * Ends both animations because callers do not track which one is running; the null check
     * covers callbacks that arrive after the views are unbound.
     */
    private void hideRefresh() {
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishRefresh();
            mFashionShowRefresh.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String extraOne) {
        hideRefresh();
        int tag = baseResponse.getTag();
        switch (tag) {
            case 100:
                CircleListBean mainData100 = (CircleListBean) baseResponse;
                // An empty or null result leaves the list as it is, so the first load may leave no
                // adapter.
                if (mainData100 != null && mainData100.result != null
                        && mainData100.result.size() > 0) {
                    initAdapter(mainData100.result);
                }
                break;
            case 200:
                CircleListBean mainData200 = (CircleListBean) baseResponse;
                if (mainData200 != null && mainData200.result != null
                        && mainData200.result.size() > 0) {
                    // A refresh can arrive before any adapter exists, for example after an empty
                    // first load, so it builds one instead.
                    if (adapter == null) {
                        initAdapter(mainData200.result);
                    } else {
                        adapter.setNewData(mainData200.result);
                    }
                }
                break;
            case 300:
                CircleListBean mainData300 = (CircleListBean) baseResponse;
                if (mainData300 != null && mainData300.result != null
                        && mainData300.result.size() > 0) {
                    if (adapter == null) {
                        initAdapter(mainData300.result);
                    } else {
                        adapter.addData(mainData300.result);
                    }
                }
                break;
        }
    }

    private void initAdapter(List<CircleListBean.ResultBean> data) {
        adapter = new CircleChannelListAdapter(resource, data);
        mFashionShowListRec.setAdapter(adapter);
    }

    @Override
    public void onNetError(int tag, String extraOne) {
        hideRefresh();
        // Only a failed load-more undoes the increment. If page 3 fails, page goes back to 2, so
        // the next pull asks for page 3 again; page > 1 keeps it from dropping below 1.
        if (tag == 300 && page > 1) {
            page--;
        }
        switch (tag) {
            // A failed first load shows no toast, while failed refreshes and load-mores toast
            // extraOne.
            case 100:
                break;
            case 200:
            case 300:
                ToastUtils.showShort(extraOne);
                break;
        }
    }

    @Override
    public void onServerError(int tag, String extraOne) {
        hideRefresh();
        if (tag == 300 && page > 1) {
            page--;
        }
        switch (tag) {
            case 100:
                break;
            case 200:
            case 300:
                ToastUtils.showShort(extraOne);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed scroll runnable so it cannot reach the list after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
