/*
 * Vertically paged video player that receives a list of blogger videos through its Intent, opens
 * at the given position, and auto-plays whichever row snaps into view. A PagerSnapHelper keeps one
 * row per page. When scrolling settles, autoPlayVideo starts the first visible player after a
 * short delay and reports a play count for that row. Refresh and load more reuse the page counter
 * passed in and pick one of three request variants by type, with results arriving through
 * onSuccess and the error callbacks tagged 100 or 200. A child-detach listener and the lifecycle
 * methods release playback when rows leave the screen or the activity stops.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerNoSurfaceStandard;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.newadd.Jzvd;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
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
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class BloggerVideoPlayerActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {
    private SmartRefreshLayout mRefresh;
    private RecyclerView mREcycler;
    /**
     * Any value other than 1 or 2, such as the 3 sent by BloggerVideoFragment, uses the plain
     * video list request in getVideoRefresh.
     */
    private int type = 1;//1是详情页面视频列表  2 收藏池→视频收藏
    /**
     * Starts at the page the caller had already loaded, so the first load more here asks for the
     * next one.
     */
    private int page = 1;
    private BloggerVideoItemAdapter adapter;
    /**
     * Row to open at, read from the "position" extra.
     */
    private int postion = 0;
    /**
     * The blogger_id and sort extras are only sent by getVideoRefresh for type 1; when the caller
     * omits them they stay null.
     */
    private String mBloggerId;
    private String sortType;
    private LinearLayoutManager mLinearLayoutManager;
    private int lastVisibleItem;

    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.v7_4_6_blogger_video_player_layout;
    }

    @Override
    protected void initView() {
        mRefresh = findViewById(com.talravel.app.android.R.id.refresh);
        mREcycler = findViewById(R.id.recyclerView);
        // Listeners are attached before the list is filled, so the refresh, scroll and detach
        // events that follow are all caught.
        initListener();
        Intent intent = getIntent();
        Serializable item = intent.getSerializableExtra("item");
        postion = intent.getIntExtra("position", 0);
        type = intent.getIntExtra("type", 1);
        page = intent.getIntExtra("page", 1);
        sortType = intent.getStringExtra("sort");
        mBloggerId = intent.getStringExtra("blogger_id");
        if (item != null) {
            try {
                // If the extra is not an ArrayList, the cast throws; the exception is caught and
                // the screen stays empty.
                ArrayList<BloggerVideoBean.ResultBean> list = (ArrayList<BloggerVideoBean.ResultBean>) item;
                if (list != null && list.size() > 0) {
                    setVideoAdapter(list, false);
                    if (postion > 0) {
                        mREcycler.scrollToPosition(postion);
                    }
                    // Posting defers autoplay until after the pending layout, so
                    // findFirstVisibleItemPosition already reflects the scroll to postion.
                    mREcycler.post(new Runnable() {
                        @Override
                        public void run() {
                            autoPlayVideo(mREcycler);
                        }
                    });
                    // Auto load more is switched on only when an initial list was received.
                    mRefresh.setEnableAutoLoadMore(true);
                }

            } catch (Exception e) {
            }
        }

        RelativeLayout backContainer = findViewById(com.talravel.app.android.R.id.back_container);
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setVideoAdapter(ArrayList<BloggerVideoBean.ResultBean> list, boolean getMore) {
        // The adapter, layout manager and snap helper are created once. Attaching a second
        // PagerSnapHelper to the same RecyclerView would throw, because a fling listener is
        // already set.
        if (adapter == null) {
            adapter = new BloggerVideoItemAdapter(com.talravel.app.android.R.layout.v7_7_4_6_item_blogger_video_layout, list);
            mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mREcycler.setLayoutManager(mLinearLayoutManager);
            mREcycler.setAdapter(adapter);
            // Snapping one row per page is what lets autoPlayVideo treat the first visible
            // position as the row on screen.
            new PagerSnapHelper().attachToRecyclerView(mREcycler);
        } else {
            if (getMore) {
                adapter.addData(list);
            } else {
                adapter.setNewData(list);
            }
        }

    }

    private void initListener() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getVideoRefresh(200);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getVideoRefresh(100);
            }
        });
        mREcycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.e("home newState:" + newState);
                // Autoplay runs each time scrolling comes to rest, after the snap has settled on a
                // row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.e("home firstVisibleItem:" + firstVisibleItem);
                // Updated on every scroll step, so scanModeMessage can pass the current row to the
                // adapter; autoPlayVideo also writes it.
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mREcycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer player = view.findViewById(com.talravel.app.android.R.id.v7_video_player);
                if (player == null) {
                    return;
                }
                // Acts only when the detached cell is the one whose source is currently playing.
                if (JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    // 2: fullscreen mode
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        // Reached only outside fullscreen. In fullscreen the detached list cell is
                        // not what the user is watching, so playback is left running.
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

    }

    private void getVideoRefresh(int requestCode) {
        // Type 1 sends the user id, sort and blogger id along with the page. Type 2 calls the
        // collection endpoint with the page only, and any other type calls the plain list with the
        // page only. Each uses page_size 20 and passes requestCode as the response tag.
        if (type == 1) {
            //get视频列表
            Params params = Params.createParams();
            params.addParam("p", "" + page);
            params.addParam("page_size", "" + 20);
            params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
            params.add("sort", sortType);
            params.addParam("blogger_id", mBloggerId);
            ApiService mServece = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
            Call<String> bloggerVideo = mServece.getBloggerVideo(params.getParams());
            ProxyRetrefit.getInstance()
                    .postParamsNoToast(this, bloggerVideo, BloggerVideoBean.class, requestCode, "1", this);
        } else if (type == 2) {
            //收藏池 get收藏视频列表
            Params params = Params.createParams();
            params.addParam("p", "" + page);
            params.addParam("page_size", "" + 20);
            ApiService mServece = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
            Call<String> bloggerVideo = mServece.getBloggerVideoCollection(params.getParams());
            ProxyRetrefit.getInstance()
                    .postParamsNoToast(this, bloggerVideo, BloggerVideoBean.class, requestCode, "1", this);
        } else {
            //视频列表
            Params params = Params.createParams();
            params.addParam("p", "" + page);
            params.addParam("page_size", "" + 20);
            ApiService mServece = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
            Call<String> bloggerVideo = mServece.getBloggerVideo(params.getParams());
            ProxyRetrefit.getInstance()
                    .postParamsNoToast(this, bloggerVideo, BloggerVideoBean.class, requestCode, "1", this);
        }


    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSuccess(BaseResponse o, String apiName) {
        hideLoading();
        int tag = o.getTag();
        switch (tag) {
            case 100:   //刷新
                BloggerVideoBean sBloggerImage = (BloggerVideoBean) o;
                // An empty page changes nothing; on load more the page counter stays advanced.
                if (sBloggerImage.result != null && sBloggerImage.result.size() > 0) {
                    setVideoAdapter(sBloggerImage.result, false);
                }
                break;
            case 200:  //加载更多
                BloggerVideoBean sBloggerImage1 = (BloggerVideoBean) o;
                if (sBloggerImage1.result != null && sBloggerImage1.result.size() > 0) {
                    // Load more appends to the existing rows, so positions of rows already shown,
                    // and firstVisibleItem, stay valid.
                    setVideoAdapter(sBloggerImage1.result, true);
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void onNetError(int requestCode, String msg) {
        // Only a failed load more rolls page back; the message is shown as a toast for both
        // refresh and load more.
        if (requestCode == 200) {
            page--;
        }
        ToastUtils.showShort(msg + "");
        hideLoading();
    }

    @Override
    public void onServerError(int requestCode, String msg) {
        hideLoading();
        switch (requestCode) {
            // A refresh server error keeps the current rows and shows nothing.
            case 100:

                break;
            case 200:
                // Undoes the increment from onLoadMore so the same page is retried on the next
                // load more.
                page--;
                ToastUtils.showShort(msg + "");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean bean) {
        if (TextUtils.equals(bean.messageType, "refresh_blogger_focus")) {
//            调整关注状态
            String customer_id = bean.message;
            boolean focus = bean.collectionOrFocus;
            PrintUtilsJava.pringtLog(TAG_NM + " 00535  " + customer_id + "  " + focus);
            if (adapter != null) {
                // Forwards the follow change together with the last known first visible row and
                // whether the activity is currently paused.
                adapter.upDataFocus(customer_id, focus, firstVisibleItem, onPause);
            }
        }
    }

    private int firstVisibleItem;
    /**
     * Only used to delay autoplay runnables. Posted runnables run directly, so the empty
     * handleMessage does not affect them, and onDestroy clears any that are pending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    void autoPlayVideo(RecyclerView recyclerView) {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            PrintUtilsJava.pringtLog("autoPlayVideo  --->  0");
            if (layoutManager instanceof LinearLayoutManager) {
                // Read now and read again when the runnable runs, so a newer call within the 50 ms
                // changes which row gets started.
                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                PrintUtilsJava.pringtLog("autoPlayVideo  --->  1   " + firstVisibleItem);
                final RecyclerView finalMRecycler = recyclerView;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The holder is looked up only when the delayed runnable runs; a null
                        // holder (row not laid out) means nothing starts.
                        final RecyclerView.ViewHolder holder = finalMRecycler.findViewHolderForLayoutPosition(firstVisibleItem);
                        PrintUtilsJava.pringtLog("autoPlayVideo  --->  2-1   " + holder);
                        if (holder != null && holder instanceof BaseViewHolder) {
                            PrintUtilsJava.pringtLog("autoPlayVideo  --->  2-2   " + holder);
                            final JZVideoPlayerStandard player = ((BaseViewHolder) holder).getView(com.talravel.app.android.R.id.v7_video_player);
                            player.needRecycler = true;
                            PrintUtilsJava.pringtLog("autoPlayVideo  --->  3   " + player);
                            // start only when the player is idle (0) or in error state (7)
                            if (player != null && (player.currentState == 0 || player.currentState == 7)) {
                                // A row that is already playing or paused is left as it is.
                                player.startButton.performClick();
                            }
                        }
                    }
                }, 50);
            }
        } catch (Exception e) {
        }

        // Reports a play for the row at firstVisibleItem on every call, that is on each settled
        // scroll, even when that row was already playing. A null adapter or an out-of-range index
        // throws and is caught, so nothing is sent.
        try {
            Params params = Params.createParams();
            params.addParam("blogvideo_videoid", adapter.getData().get(firstVisibleItem).blogvideo_videoid);
            ApiService mService = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
            Call<String> call = mService.addBloggerPlayerCount(params.getParams());
            // Tag 202 keeps this reply apart from the list requests; its callbacks only log and
            // never touch the list.
            ProxyRetrefit.getInstance().postParamsNoToast(this, call, BaseResponse.class, 202, "1", new StringCallBackListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse, String s) {
                    PrintUtilsJava.pringtLog("调整播放日志数量-->onSuccess");
                }

                @Override
                public void onNetError(int i, String s) {
                    PrintUtilsJava.pringtLog("调整播放日志数量-->onNetError");
                }

                @Override
                public void onServerError(int i, String s) {
                    PrintUtilsJava.pringtLog("调整播放日志数量-->onServerError");

                }
            });
        } catch (Exception e) {
        }


    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave fullscreen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPause = false;
    }

    /**
     * Set by onPause and cleared by onResume; forwarded to the adapter in scanModeMessage.
     */
    private boolean onPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        onPause = true;
        JZVideoPlayerNoSurfaceStandard.goOnPlayOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Players are released once the activity is no longer visible, not only paused as in
        // onPause.
        JZVideoPlayerNoSurfaceStandard.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed autoplay so it cannot run after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
