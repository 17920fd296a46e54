/*
 * Shows the home video list in a RecyclerView inside a pull-to-refresh layout and plays inline
 * videos automatically. Pull-down and pull-up gestures ask HomeSpPresenter for page 1 or the next
 * page, and the presenter answers through setAdapter and finishRefresh. A scroll listener tracks
 * which rows are visible; when scrolling stops on Wi-Fi, autoPlayVideo starts the first fully
 * visible player or releases all players. A detach listener releases playback when the row holding
 * the playing source leaves the window.
 */
package com.talravel.app.android.z_oldver_code;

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

import com.talravel.app.android.adapter.HomeSpAdapter;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetworkUtils;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SpFragment extends BaseFragment implements HomeSpContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.talravel.app.android.R.id.refresh)
    SmartRefreshLayout mRefresh;

    private HomeSpPresenter mPresenter;
    private HomeSpAdapter mAdapter;
    /**
     * Page last requested: reset to 1 on refresh and incremented before each load-more, so one
     * refresh then two load-mores request page 3.
     */
    private int page = 1;
    private LinearLayoutManager mLinearLayoutManager;
    private int firstVisibleItem;//首项位置
    private int lastVisibleItem;//末项
    private int mVisibleCount;//可见项个数


    @Override
    protected void initPresenter() {
        mPresenter = new HomeSpPresenter(this);
    }

    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.fragment_sp;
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                //刷新加载
                page += 1;
                // Tag 300 makes the presenter append the page and end the load-more indicator.
                mPresenter.loadData(page, "1", 300);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置页码框
                page = 1;
                // Tag 200 makes the presenter replace the list with page 1.
                mPresenter.loadData(page, "1", 200);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //检测到滑动停止的时候，并且wifi的情况下自动播放
                LogUtils.e("home newState:" + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && NetworkUtils.isWifiAvailable()) {
                    autoPlayVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Logs the value stored by the previous callback, since the update comes below.
                LogUtils.e("home firstVisibleItem:" + firstVisibleItem);
                //可视卡片中第一项唯一标识，最后即为滑动退出的position
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                //可视卡片尾项的唯一标识
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                //可见区域卡片数量（最大即为显示在上上卡中）
                mVisibleCount = lastVisibleItem - firstVisibleItem + 1;
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView
                .OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only a row whose player shows the media source currently loaded in
                // JZMediaManager triggers a release; rows with no player or with another source
                // are ignored.
                JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(com.talravel.app.android.R.id.videoPlayer);
                if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(
                        jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    //非全屏时才释放
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
    }

    /**
     * 判断可见卡片中的视频是否完全显示，是则自动播放，
     * 没有完全显示的视频时释放所有视频
     *
     * @param recyclerView
     */
    void autoPlayVideo(RecyclerView recyclerView) {
        // Stops at the first child whose player is fully on screen: that player is started if its
        // state is 0 or 7, and the method returns without releasing anything.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Checks children from the top; mVisibleCount counts first to last position inclusive, e.g.
        // positions 4 to 7 give 4.
        for (int i = 0; i < mVisibleCount; i++) {
            if (layoutManager != null && layoutManager.getChildAt(i) != null &&
                    layoutManager.getChildAt(i).findViewById(com.talravel.app.android.R.id.videoPlayer) != null) {
                JZVideoPlayerNoSurfaceStandard jzVideoPlayerStandard = (JZVideoPlayerNoSurfaceStandard)
                        layoutManager.getChildAt(i).findViewById(com.talravel.app.android.R.id.videoPlayer);
                Rect rect = new Rect();
                // getLocalVisibleRect gives the visible part in the player's own coordinates; a
                // 300-pixel-high player clipped at its top by 100 pixels yields top 100 and bottom
                // 300, so it is skipped.
                jzVideoPlayerStandard.getLocalVisibleRect(rect);
                int videoHeight = jzVideoPlayerStandard.getHeight();
                //首先判断是否包含在显示区域内
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    if (jzVideoPlayerStandard.currentState == 0 || jzVideoPlayerStandard
                            .currentState == 7) {
                        //自动点击播放按钮
                        jzVideoPlayerStandard.startButton.performClick();
                    }
                    return;
                }
            }
        }
        // Reached when no visible child has a fully shown player, including when mVisibleCount is
        // still 0 because no scroll has been reported yet.
        JZVideoPlayer.releaseAllVideos();
    }


    @Override
    protected void initData() {
        // autoRefresh fires the onRefresh callback, so the first load goes through the tag 200
        // path.
        mRefresh.autoRefresh();
    }


    @Override
    public void setAdapter(List<HomeVideoBean.ResultBean> list, boolean clearData) {
        // The first call creates the adapter with the item_home_video layout around the given
        // list; later calls either swap in the list with setNewData or, when appending, only
        // notify the existing adapter.
        if (mAdapter == null) {
            mAdapter = new HomeSpAdapter(com.talravel.app.android.R.layout.item_home_video, list);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            if (clearData) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void finishRefresh(boolean finishRefresh, boolean finishLoadMore) {
        if (mRefresh != null) {//视图解绑后刷新控件可能为空
            // Each flag ends only its own indicator, so the presenter can stop refresh, load-more
            // or both.
            if (finishRefresh) {
                mRefresh.finishRefresh();
            }
            if (finishLoadMore) {
                mRefresh.finishLoadMore();
            }
        }
    }

}
