/*
 * Shows a pull-to-refresh list of videos and starts playback on its own. A pull refresh reloads
 * page 1, and a load-more asks the presenter for the next page; the presenter answers through
 * setAdapter and finishRefresh. Scroll callbacks record how many rows are visible. When scrolling
 * stops on Wi-Fi, autoPlayVideo starts the first fully visible player or releases all players. A
 * row that leaves the window stops its video unless that video is full screen.
 */
package com.talravel.app.android._view.home;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerNoSurfaceStandard;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.HomeSpContract;
import com.talravel.app.android._presenter.HomeSpPresenter;
import com.talravel.app.android.adapter.HomeSpAdapter;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.HomeVideoBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 视频列表
 */

public class SpFragment extends BaseFragment implements HomeSpContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Page number of the last request; reset to 1 on refresh and raised before each load-more.
     */
    private int page = 1;
    private HomeSpPresenter mPresenter;
    private HomeSpAdapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Updated on every scroll by onScrolled and read by autoPlayVideo through mVisibleCount.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;
    // 可见条目的数量（最后与第一个可见条目的位置差加一）
    private int mVisibleCount;

    @Override
    protected void initPresenter() {
        mPresenter = new HomeSpPresenter(this);
    }

    @Override
    protected void initView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        initListener();
    }

    private void initListener() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the presenter gets the next page, e.g. 1 then
                // 2 on the first load-more.
                page++;
                mPresenter.loadData(page, "1", 300);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.loadData(page, "1", 200);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.e("home newState:" + newState);
                // Playback is chosen only once the list has come to rest, and only on Wi-Fi;
                // otherwise the players are left as they are.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (NetworkUtils.isWifiAvailable()) {
                        autoPlayVideo(recyclerView);
                    }
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.e("home firstVisibleItem:" + firstVisibleItem);
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // Example: first 3 and last 6 give mVisibleCount 4, so autoPlayVideo checks child
                // indexes 0 to 3.
                mVisibleCount = lastVisibleItem - firstVisibleItem + 1;
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a player are ignored.
                JZVideoPlayer player = view.findViewById(R.id.videoPlayer);
                if (player == null) return;
                // Acts only when the detached row holds the video the media manager is playing
                // now.
                if (JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                    // A player in full screen keeps playing even though its row has left the list.
                    if (jzvd != null && jzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

    }

    /**
     * 自动播放第一个完整显示的视频，没有则释放所有视频
     */
    void autoPlayVideo(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // i indexes the layout manager's attached children, not adapter positions, so child 0 is
        // the top visible row.
        for (int i = 0; i < mVisibleCount; i++) {
            if ((layoutManager != null && layoutManager.getChildAt(i) != null) && layoutManager.getChildAt(i).findViewById(R.id.videoPlayer) != null) {
                final JZVideoPlayerNoSurfaceStandard player = layoutManager.getChildAt(i).findViewById(R.id.videoPlayer);
                Rect rect = new Rect();
                // getLocalVisibleRect gives the visible part in the player's own coordinates. Top
                // 0 and bottom equal to the height mean nothing is clipped; a 600 px player
                // scrolled half out gives top 300 and is skipped.
                player.getLocalVisibleRect(rect);
                int videoHeight = player.getHeight();
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    //开始播放
                    if (player.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL || player.currentState == 7) {
                        player.startButton.performClick();
                    }
                    return;
                }
            }
        }
        //结束播放
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initData() {
        // autoRefresh runs the refresh listener, so the first load goes through onRefresh with
        // page 1.
        mRefresh.autoRefresh();
    }


    @Override
    public void setAdapter(List<HomeVideoBean.ResultBean> resultList, boolean refresh) {
        // The first result creates the adapter; later calls reuse it.
        if (mAdapter == null) {
            mAdapter = new HomeSpAdapter(R.layout.item_home_video, resultList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            if (refresh) {
                // A refresh replaces the adapter's data with resultList.
                mAdapter.setNewData(resultList);
            } else {
                // A load-more does not hand resultList to the adapter; it only redraws the data
                // the adapter already holds.
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void finishRefresh(boolean isRefresh, boolean isLoadMore) {
        // unbind sets mRefresh to null, so a presenter reply that arrives after the view is gone
        // is ignored.
        if (mRefresh != null) {
            if (isRefresh) {
                mRefresh.finishRefresh();
            }
            if (isLoadMore) {
                mRefresh.finishLoadMore();
            }
        }

    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_sp;
    }
}
