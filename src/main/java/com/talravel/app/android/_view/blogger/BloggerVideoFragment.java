/*
 * Shows a paged, pull-to-refresh list of blogger videos and opens a player screen for a tapped
 * row. The refresh layout's callbacks set the shared page counter and call getVideoDataFromServer
 * with tag 100 (refresh) or 200 (load more). The network layer answers through onSuccess,
 * onNetError or onServerError, which switch on that tag. setDataRecycler builds the adapter on the
 * first response and afterwards replaces or appends rows. EventBus messages patch like and follow
 * state in rows already shown, and both loading more and opening a video are gated on the user's
 * blogger right.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.talravel.app.android.utils.SizeUtils;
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

public class BloggerVideoFragment extends BaseFragment implements StringCallBackListener<BaseResponse> {

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    /**
     * 1-based page sent as "p". It is reset to 1 on refresh, raised before each load more, and
     * lowered again when that load more fails, so a failed page is requested again next time.
     */
    private int page = 1;
    /**
     * Null until the first response reaches setDataRecycler; the event handler checks for this,
     * and later responses rely on it being set.
     */
    private BloggerVideoAdapter bloggerVideoAdapter;
    private ImageView mTope;

    @Override
    protected int setLayout() {
        return R.layout.fragmente_blogger_recommend_video;
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        mRefresh = mView.findViewById(R.id.blogger_refresh_video);
        mRecycler = mView.findViewById(R.id.blogger_list_video);
        mTope = mView.findViewById(R.id.iv_home_backtop);
    }

    @Override
    protected void initData() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without blogger right the page is not advanced and no request is sent, but
                // hideLoading must still run or the load-more footer would keep spinning.
                if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                    ToastUtils.showShort("开通会员加载更多~");
                    hideLoading();
                    return;
                }
                // Example: after pages 1 and 2 are shown, page becomes 3 here; if that request
                // fails, onNetError or onServerError sets it back to 2.
                page++;
                getVideoDataFromServer(200, "-1");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getVideoDataFromServer(100, "-1");
            }
        });
        // Fires onRefresh, so the first page (tag 100) loads as soon as the view is ready.
        mRefresh.autoRefresh();
    }

    @Override
    protected void initPresenter() {

    }

    private void getVideoDataFromServer(int requestTag, String sort) {
//        get视频列表
        Params params = Params.createParams();
        // Only p and a fixed page_size of 20 are sent with the request.
        params.addParam("p", "" + page);
        params.addParam("page_size", "" + 20);
        ApiService mServece = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> bloggerVideo = mServece.getBloggerVideo(params.getParams());
        // The requestTag passed here comes back as the response tag in onSuccess and as
        // requestCode in the error callbacks, which is how refresh and load-more results are told
        // apart.
        ProxyRetrefit.getInstance()
                .postParamsNoToast(this.getKtContext(), bloggerVideo, BloggerVideoBean.class, requestTag, "1", this);
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and load-more animations, since callers do not track which one is
        // running; the null check covers calls before initView.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(BaseResponse o, String apiName) {
        hideLoading();
        int tag = o.getTag();
        switch (tag) {
            case 100:  //刷新
                BloggerVideoBean sBloggerImage = (BloggerVideoBean) o;
                // An empty or missing result leaves the list unchanged, so a refresh that returns
                // nothing keeps the old rows and a load more adds none while page stays advanced.
                if (sBloggerImage.result != null && sBloggerImage.result.size() > 0) {
                    setDataRecycler(sBloggerImage.result, false);
                }
                break;
            case 200:  //加载更多
                BloggerVideoBean sBloggerImage1 = (BloggerVideoBean) o;
                if (sBloggerImage1.result != null && sBloggerImage1.result.size() > 0) {
                    setDataRecycler(sBloggerImage1.result, true);
                }
                break;
        }
    }


    private void setDataRecycler(ArrayList<BloggerVideoBean.ResultBean> result, Boolean isLoad) {
        // The first call creates the adapter from result and ignores isLoad. Later calls replace
        // the rows on refresh (isLoad false) or append them on load more.
        if (bloggerVideoAdapter == null) {
            bloggerVideoAdapter = new BloggerVideoAdapter(R.layout.v7_item_blogger_page_video, result);
            bloggerVideoAdapter.setOnVideoPlayerListener(new BloggerVideoAdapter.OnVideoPlayerListener() {
                @Override
                public void onVidelPlayer(@Nullable BloggerVideoBean.ResultBean item, @Nullable Integer position) {
                    // Tapping a video without blogger right only shows a toast; no player screen
                    // opens.
                    if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                        ToastUtils.showShort("开通会员即可浏览~~");
                        return;
                    }
                    Intent intent = new Intent(getKtContext(), BloggerVideoPlayerActivity.class);
                    // The player receives every loaded row, type 3, the current page and the
                    // tapped position, so it opens at that row and its load more continues from
                    // page + 1.
                    intent.putExtra("item", (Serializable) bloggerVideoAdapter.getData());
                    intent.putExtra("type", 3);
                    intent.putExtra("page", page);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getKtContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecycler.setLayoutManager(layoutManager);
            mRecycler.setAdapter(bloggerVideoAdapter);
            // Any exception while attaching the empty view is caught, so the list still shows
            // without it.
            try {
                bloggerVideoAdapter.onAttachedToRecyclerView(mRecycler);
                // The empty view appears when the adapter holds no rows, for example after
                // onServerError passes an empty list on refresh.
                View view = View.inflate(getKtContext(), R.layout.status_filter_no_data_new_new, null);
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setText("没有数据哦~");
                bloggerVideoAdapter.setEmptyView(view);
            } catch (Exception e) {
            }
        } else {
            if (isLoad) {
                bloggerVideoAdapter.addData(result);
            } else {
                bloggerVideoAdapter.setNewData(result);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean bean) {
        // The adapter may still be null if no page has loaded yet, which is why each branch checks
        // it before forwarding.
        if (TextUtils.equals(bean.messageType, "refresh_video_status_blogger")) {
//            博主视频点赞
            String status = bean.message;
            // For this message type, bloggerImageId and message are passed to updatestatus as the
            // id and the new status.
            String blogger_id = bean.bloggerImageId;
            if (bloggerVideoAdapter != null) {
                bloggerVideoAdapter.updatestatus(blogger_id, status);
            }

        } else if (TextUtils.equals(bean.messageType, "refresh_blogger_focus")) {
//            调整关注状态
            String customer_id = bean.message;
            boolean focus = bean.collectionOrFocus;
            PrintUtilsJava.pringtLog(TAG_NM + " 00535  " + customer_id + "  " + focus);
            if (bloggerVideoAdapter != null) {
                bloggerVideoAdapter.updatestatusBlogger(customer_id, focus);
            }
        }
    }

    @Override
    public void onNetError(int requestCode, String msg) {
        hideLoading();
        switch (requestCode) {
            // A failed refresh shows no toast and keeps whatever rows are already listed.
            case 100:
                break;
            case 200:
                // Undoes the increment from onLoadMore so the same page is asked for again.
                page--;
                ToastUtils.showShort("网络出错了哦~");
                break;
        }
    }

    @Override
    public void onServerError(int requestCode, String msg) {
        hideLoading();
        switch (requestCode) {
            case 100:
                // On a refresh server error, the list is emptied, or created empty if no adapter
                // exists yet, which brings up the empty view.
                setDataRecycler(new ArrayList<>(), false);
                break;
            case 200:
                page--;
                ToastUtils.showShort("没有更多数据了哦~");
                break;
        }
    }

    /**
     * Two-column spacing. Even positions get a large left and small right gap, and odd positions
     * the reverse; the first two positions get a large top gap. Example: position 3 is odd, so
     * left = dp2px(5), right = dp2px(10), top = 5 and bottom = dp2px(5).
     */
    private class ItemSpace extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int largeSpace = 10;
            largeSpace = SizeUtils.dp2px(largeSpace);

            int smallSpace = 5;
            smallSpace = SizeUtils.dp2px(smallSpace);

            int itemPosition = parent.getChildLayoutPosition(view);

            if (itemPosition == 0 || itemPosition == 1) {
                outRect.top = largeSpace;
            } else {
                outRect.top = 5;
            }

            int position = itemPosition;
            if (position % 2 == 0) {
                outRect.left = largeSpace;
                outRect.right = smallSpace;
            } else {
                outRect.left = smallSpace;
                outRect.right = largeSpace;
            }

            outRect.bottom = smallSpace;
        }
    }

}
