/*
 * Lists one blogger's videos in a vertical list with pull-to-refresh and paged load-more,
 * requesting 20 per page with the current sort order and the blogger id from the fragment
 * arguments. Refresh uses tag 100 and load-more uses tag 200, and onSuccess, onNetError and
 * onServerError switch on those values. setDataRecycler creates the adapter on its first call and
 * afterwards replaces or appends. EventBus messages can change the sort order, which triggers a
 * new refresh, or update follow state inside the adapter. Load-more and opening a video require
 * blogger rights.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerVideoBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

/**
 * 博主视频列表
 */
public class BloggerUserVideoFragment extends BaseFragment implements StringCallBackListener<BaseResponse> {

    /**
     * Current page sent as "p". It is reset to 1 on refresh, incremented before load-more,
     * decremented when a load-more network request fails, and passed to the player screen.
     */
    int page = 1;
    /**
     * Sort value sent as "sort". It starts as "0" and is replaced by non-empty blogger_sort_role
     * messages.
     */
    private String sortType = "0";

    private String mBloggerId;

    /**
     * Filled by BloggerUserVideoFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.blogger_pics_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private BloggerVideoAdapter bloggerVideoAdapter;

    @Override
    protected int setLayout() {
        return R.layout.v7_4_6_blogger_picture_fragment;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments Bundle, because a null from getArguments
        // throws here. A missing key leaves mBloggerId null.
        mBloggerId = arguments.getString("blogger_id");
    }

    @Override
    protected void initData() {

        // The listener is set before autoRefresh because autoRefresh delivers the first page
        // through onRefresh.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                boolean hasBloggerRight = AppManager.getInstance().getUserInfo().isHasBloggerRight();
                // Users without blogger rights get a toast and a stopped indicator, and page is
                // not advanced.
                if(!hasBloggerRight){
                    ToastUtils.showShort("开通会员加载更多~");
                    hideLoading();
                    return;
                }

                page++;
                getVideoDataFromServer(200, "-1");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getVideoDataFromServer(100, "-1");
            }
        });

        smartRefreshLayout.autoRefresh();
    }

    private void getVideoDataFromServer(int i, String type) {

        Params params = Params.createParams();
        params.addParam("p", page + "");
        params.addParam("page_size", "20");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("sort", sortType);
        params.addParam("blogger_id", mBloggerId);

        Call<String> bloggerVideo = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerVideo(params.getParams());
        // The callbacks switch on 100 and 200, the values passed here as i.
        ProxyRetrefit.getInstance().postParamsNoToast(getKtContext(), bloggerVideo, BloggerVideoBean.class, i, "1", this);
    }

    @Override
    public void hideLoading() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onNetError(int status, String dataType) {

        hideLoading();
        switch (status) {
            case 100:
                // On a failed first page an empty list is installed. This creates the adapter if
                // needed so its empty view can show, or otherwise clears older data.
                setDataRecycler(new ArrayList<BloggerVideoBean.ResultBean>(), false);
                break;
            case 200:
                // Undoes onLoadMore's increment so the next attempt asks for the same page.
                page--;
                ToastUtils.showShort("网络出错了哦~");
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(int resultCode, String dataType) {
        hideLoading();
        switch (resultCode) {
            case 100:
                setDataRecycler(new ArrayList<BloggerVideoBean.ResultBean>(), false);
                break;
            case 200:
                ToastUtils.showShort("没有更多数据了哦~");
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {
        if (TextUtils.equals(messageBean.messageType, "blogger_sort_role")) {
            String message = messageBean.message;
            if (TextUtils.isEmpty(message)) {

            } else {
                // Only non-empty sort messages apply. The refresh they trigger resets page to 1
                // and replaces the list.
                sortType = message;
                smartRefreshLayout.autoRefresh();
            }
        }else if(TextUtils.equals(messageBean.messageType, "refresh_blogger_focus")){

            boolean collectionOrFocus = messageBean.collectionOrFocus ;
            String message = messageBean.message;
            PrintUtilsJava.pringtLog(TAG_NM + " 00535  " + message + "  " + collectionOrFocus);
            // Before the adapter exists, the follow update is dropped.
            if(bloggerVideoAdapter != null){
                bloggerVideoAdapter.updatestatusBlogger(message,collectionOrFocus);
            }
        }
    }

    private void setDataRecycler(ArrayList<BloggerVideoBean.ResultBean> addAllPics, boolean addMore) {

        // The first call builds the adapter, its player callback and its empty view. Later calls
        // append when addMore is true and replace the list otherwise.
        if (bloggerVideoAdapter == null) {
            bloggerVideoAdapter = new BloggerVideoAdapter(R.layout.v7_item_blogger_page_video, addAllPics);
            bloggerVideoAdapter.setCancelToBlgeer(true);
            bloggerVideoAdapter.setOnVideoPlayerListener(new BloggerVideoAdapter.OnVideoPlayerListener() {
                @Override
                public void onVidelPlayer(@Nullable BloggerVideoBean.ResultBean item, @Nullable Integer position) {
                    boolean hasBloggerRight = AppManager.getInstance().getUserInfo().isHasBloggerRight();
                    if(!hasBloggerRight){
                        ToastUtils.showShort("开通会员即可浏览~~");
                        return;
                    }
                    // The player gets the whole loaded list, the tapped position, page, sort and
                    // blogger id, so it can continue the same query.
                    Intent intent = new Intent(getKtContext(), BloggerVideoPlayerActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("item",(Serializable)bloggerVideoAdapter.getData());
                    intent.putExtra("type",1);
                    intent.putExtra("page",page);
                    intent.putExtra("sort",sortType);
                    intent.putExtra("blogger_id",mBloggerId);
                    startActivity(intent);
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getKtContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(bloggerVideoAdapter);
            // Any exception while attaching or inflating the empty view is caught and ignored,
            // leaving the list without that view.
            try{
                bloggerVideoAdapter.onAttachedToRecyclerView(mRecyclerView);
                View empty = View.inflate(getKtContext(), com.talravel.app.android.R.layout.status_filter_no_data_new_new, null);
                TextView textView = empty.findViewById(com.talravel.app.android.R.id.text);
                textView.setText("没有数据哦~");
                bloggerVideoAdapter.setEmptyView(empty);
            }catch (Exception e){

            }


        } else {
            if (addMore) {
                bloggerVideoAdapter.addData(addAllPics);

            } else {
                bloggerVideoAdapter.setNewData(addAllPics);
            }
        }
    }

    @Override
    public void onSuccess(BaseResponse t, String dataType) {
        hideLoading();
        int tag = t.getTag();
        switch (tag) {
            case 100:
                BloggerVideoBean bloggerVideoBean100 = (BloggerVideoBean) t;

                // An empty first page leaves the list as it was. If no adapter exists yet, nothing
                // is shown, not even the empty view.
                if (bloggerVideoBean100.result != null && bloggerVideoBean100.result.size() > 0) {
                    setDataRecycler(bloggerVideoBean100.result, false);
                }
                break;
            case 200:
                BloggerVideoBean bloggerVideoBean200 = (BloggerVideoBean) t;
                if (bloggerVideoBean200.result != null && bloggerVideoBean200.result.size() > 0) {
                    setDataRecycler(bloggerVideoBean200.result, true);
                }
                break;
            default:
                break;
        }
    }


}
