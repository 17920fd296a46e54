/*
 * Shows a paged list of the user's collected blogger videos with pull-to-refresh and load-more, 20
 * items per page. The activity is its own StringCallBackListener: tag 100 marks a refresh that
 * replaces the list, and tag 200 marks a load-more that appends to it. page is raised before a
 * load-more request and lowered again when that request returns nothing or fails, so the next
 * attempt asks for the same page. The adapter is built on the first result and, on a tap, opens
 * BloggerVideoPlayerActivity with the whole list. EventBus messages from other screens update an
 * item's like or follow state in place.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerVideoBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class BloggerVideoCollectionActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private ImageView mTope;
    /**
     * The 1-based page number sent as "p"; a refresh resets it to 1.
     */
    private int page = 1;
    private BloggerVideoCollAdapter bloggerVideoAdapter;

    @Override
    protected void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar_layout);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        mRefresh = (SmartRefreshLayout) findViewById(R.id.blogger_refresh_video);
        mRecycler = (RecyclerView) findViewById(R.id.blogger_list_video);
        mTope = (ImageView) findViewById(R.id.status_common_top_img);
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Ends both the refresh and load-more animations; each server callback calls this first,
     * whatever its tag.
     */
    @Override
    public void hideLoading() {
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected void initData() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getVideoDataFromServer(100, "1");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getVideoDataFromServer(200, "1");
            }
        });
        // autoRefresh fires onRefresh, so the first page is loaded as soon as initData runs.
        mRefresh.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {
        // A like change from the player screen updates the item in place and then reloads page 1,
        // so items that are no longer collected drop out.
        if (TextUtils.equals(messageBean.messageType, "refresh_video_status_blogger")) {
            String message = messageBean.message;
            String imageId = messageBean.bloggerImageId;
            if (bloggerVideoAdapter != null) {
                bloggerVideoAdapter.updatestatus(imageId, message);
            }
            mRefresh.autoRefresh();
        } else if (TextUtils.equals(messageBean.messageType, "refresh_blogger_focus")) {

            String message = messageBean.message;
            boolean collectionOrFocus = messageBean.collectionOrFocus;
            if (bloggerVideoAdapter != null) {
                bloggerVideoAdapter.updatestatusBlogger(message, collectionOrFocus);
            }
        }

    }

    /**
     * Requests one page using the current value of page; the tag travels back with the response so
     * onSuccess and the error callbacks know whether to replace or append.
     */
    private void getVideoDataFromServer(int tag, String cacheflage) {

        Params params = Params.createParams();

        params.addParam("p", page + "");
        params.addParam("page_size", "20");

        Call<String> voucherList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerVideoCollection(params.getParams());
        ProxyRetrefit.getInstance().postParamsNoToast(this, voucherList, BloggerVideoBean.class, tag, cacheflage,  this);
    }

    @Override
    protected int setLayout() {
        return R.layout.v7_4_6_blogger_video_collection_layout;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String errorMsg) {
        hideLoading();
        int tag = baseResponse.getTag();
        switch (tag) {
            case 100:
                BloggerVideoBean bloggerVideoBean = (BloggerVideoBean) baseResponse;
                // An empty first page leaves the adapter as it is, so on a refresh the previous
                // items stay on screen.
                if (bloggerVideoBean.result != null && bloggerVideoBean.result.size() > 0) {
                    setDataRecycler(bloggerVideoBean.result, false);
                }
                break;

            case 200:

                BloggerVideoBean bloggerVideoBeanAppend = (BloggerVideoBean) baseResponse;
                if (bloggerVideoBeanAppend.result != null && bloggerVideoBeanAppend.result.size() > 0) {
                    setDataRecycler(bloggerVideoBeanAppend.result, true);
                } else {
                    // Example: page was 3, onLoadMore raised it to 4, and page 4 came back empty,
                    // so page returns to 3 and the next load-more requests 4 again.
                    page--;
                }

                break;
        }
    }

    /**
     * On the first call this builds the adapter, layout manager and empty view from list; later
     * calls append the list or replace the data, depending on isAppend.
     */
    private void setDataRecycler(ArrayList<BloggerVideoBean.ResultBean> list, Boolean isAppend) {

        if (bloggerVideoAdapter == null) {
            bloggerVideoAdapter = new BloggerVideoCollAdapter(R.layout.v7_item_blogger_page_video, list);
            bloggerVideoAdapter.setOnVideoPlayerListener(new BloggerVideoCollAdapter.OnVideoPlayerListener() {
                @Override
                public void onVidelPlayer(@Nullable BloggerVideoBean.ResultBean resultBean, @Nullable Integer position) {

                    if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                        ToastUtils.showShort("开通会员即可浏览~~");
                        return;

                    }

                    if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                        ToastUtils.showShort("开通会员即可浏览~~");
                        return;
                    }

                    Intent intent = new Intent(BloggerVideoCollectionActivity.this, BloggerVideoPlayerActivity.class);

                    // The player screen receives the tapped position, every loaded item, the type
                    // value 2 and the current page.
                    intent.putExtra("position", position);
                    intent.putExtra("item", (Serializable) bloggerVideoAdapter.getData());
                    intent.putExtra("type", 2);
                    intent.putExtra("page",page);
                    startActivity(intent);
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecycler.setLayoutManager(linearLayoutManager);
            mRecycler.setAdapter(bloggerVideoAdapter);
            // Any exception thrown while attaching the adapter or setting the empty view is caught
            // and ignored, so the list still shows, just without the empty-state view.
            try {
                bloggerVideoAdapter.onAttachedToRecyclerView(mRecycler);
                View view = View.inflate(this, R.layout.status_filter_no_data_new_new, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setText("还没有收藏数据哦~");
                bloggerVideoAdapter.setEmptyView(view);
            } catch (Exception e) {

            }

        } else {
            if (isAppend) {
                bloggerVideoAdapter.addData(list);
            } else {
                bloggerVideoAdapter.setNewData(list);
            }
        }


    }

    @Override
    public void onNetError(int tag, String mag) {
        hideLoading();
        switch (tag) {
            case 100:
                // A failed refresh changes nothing and keeps the current list.
                break;
            case 200:
                page--;
                ToastUtils.showShort("网络出错了哦~");
                break;
        }
    }

    @Override
    public void onServerError(int tag, String s) {
        hideLoading();
        switch (tag) {
            case 100:
                // On a server error during refresh the list is cleared: the first time this
                // creates the adapter with its empty view, and later it replaces the data with an
                // empty list.
                setDataRecycler(new ArrayList<BloggerVideoBean.ResultBean>(), false);
                break;
            case 200:
                // A failed load-more undoes the increment from onLoadMore, so page again points to
                // the last page that loaded.
                page--;
                ToastUtils.showShort("没有更多数据了哦~");
                break;
        }
    }

}
