/*
 * Lists the user's courses one page at a time. sendRequest posts the current page with a tag: 100
 * for the first load, 300 for pull-to-refresh and 200 for load-more. onSuccess switches on that
 * tag and parses its flag argument as JSON into MyCourseListBean. The first load and refresh
 * replace the list, and load-more appends to it. page is shared state: refresh resets it to 1,
 * load-more increments it before sending, and an error whose state is 200 steps it back.
 * hideLoading also ends both refresh animations, so every callback stops them.
 */
package com.talravel.app.android._view.edu;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.MyCourseListAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.MyCourseListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import retrofit2.Call;

/**
 * 我的课程列表Activity
 */
public class MyCourseListActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {


    @BindView(R.id.my_course_list_title)
    CommonTitleBar mMyCoursetTitle;
    @BindView(R.id.my_course_list_recy)
    RecyclerView mMyCourseRecy;
    @BindView(R.id.my_course_list_refresh)
    SmartRefreshLayout mMyCourseRefresh;
    @BindView(R.id.my_course_list_top)
    ImageView mMyCourseTop;
    @BindView(R.id.data_view_container)
    RelativeLayout mDataViewContainer;
    @BindView(R.id.net_error)
    LinearLayout mNetError;
    @BindView(R.id.server_no_data)
    LinearLayout mServerNoData;
    private MyCourseListAdapter mAdapter;
    /**
     * The page number sent as "p". It starts at 1 and is changed before each request is sent.
     */
    private int page = 1;
    private Gson mGson;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        mGson = new Gson();
        mMyCoursetTitle.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                //标题栏的监听函数
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        // The first load uses tag 100 and flag "-1". Refresh and load-more pass "1".
        sendRequest(100,"-1");

    }


    private void sendRequest(int messageType, String flag) {
        Params params = Params.createParams();
        params.add("p", "" + page);
        ApiService apiService = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> call = apiService.getMyCourseList(params.getParams());
        // The tag comes back in onSuccess through data.getTag() and decides whether the result
        // replaces the list or is appended to it.
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, messageType, flag, this);
    }

    @Override
    protected void initData() {
        mMyCourseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                page = 1;
                sendRequest(300, "1");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                page++;
                sendRequest(200, "1");
            }
        });
    }

    @Override
    public void onSuccess(BaseResponse data, String flag) {
        hideLoading();
        // The cases match the tags sent by sendRequest. An empty or missing result returns early
        // and leaves the list as it was; for an empty load-more page, page also keeps its
        // incremented value.
        switch (data.getTag()) {
            case 100:
                MyCourseListBean myCourseBean = mGson.fromJson(flag, MyCourseListBean.class);
                if (myCourseBean == null || myCourseBean.result == null || myCourseBean.result.size() < 1) {
                    return;
                }
                initAdapter(myCourseBean, false);
                break;
            case 300:
                MyCourseListBean myCourseRefreshBean = mGson.fromJson(flag, MyCourseListBean.class);
                if (myCourseRefreshBean == null || myCourseRefreshBean.result == null || myCourseRefreshBean.result.size() < 1) {
                    return;
                }
                initAdapter(myCourseRefreshBean, false);
                break;
            case 200:
                MyCourseListBean myCourseLoadBean = mGson.fromJson(flag, MyCourseListBean.class);
                if (myCourseLoadBean == null || myCourseLoadBean.result == null || myCourseLoadBean.result.size() < 1) {
                    return;
                }
                initAdapter(myCourseLoadBean, true);
                break;
        }
    }

    /**
     * The first non-empty response, whatever its tag, creates the layout manager, the spacing
     * decoration and the adapter once. After that, ishas set to true (load-more) appends and false
     * (first load or refresh) replaces, so the decoration is never added twice.
     */
    private void initAdapter(MyCourseListBean myCourseBean, boolean ishas) {
        if (mAdapter == null) {
            //初始化adapter是添加layoutManager
            mMyCourseRecy.setLayoutManager(new LinearLayoutManager(this));
            mMyCourseRecy.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));
            mAdapter = new MyCourseListAdapter(R.layout.item_education_course_list, myCourseBean.result);
            mMyCourseRecy.setAdapter(mAdapter);
        } else {
            if (ishas) {
                mAdapter.addData(myCourseBean.result);
            } else {
                mAdapter.setNewData(myCourseBean.result);
            }

        }
    }

    @Override
    public void onNetError(int state, String message) {
        hideLoading();
        // Only state 200 rolls page back, and the page > 1 check keeps it from dropping below 1.
        // For example, a failed load-more at page 3 leaves page at 2.
        if (state == 200 && page > 1) {
            page--;
        }
        // Joining with an empty string turns a null message into the text "null" rather than
        // passing null.
        ToastUtils.showShort("" + message);
    }

    @Override
    public void onServerError(int state, String message) {
        hideLoading();
        if (state == 200 && page > 1) {
            page--;
        }
        ToastUtils.showShort("" + message);
    }

    @Override
    protected String setActivityPageName() {
        return "我的课程";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_course_list_layout;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The refresh view is set to null when bindings are cleared, so it is checked before both
        // animations are stopped.
        if (mMyCourseRefresh!=null){
            mMyCourseRefresh.finishRefresh();
            mMyCourseRefresh.finishLoadMore();
        }

    }

    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With space = dp2px(5), each item gets space plus another dp2px(5) below it, and
            // space / 2 pixels above it, rounded down.
            outRect.bottom = space+SizeUtils.dp2px(5);
            outRect.top = space / 2;
        }
    }
}
