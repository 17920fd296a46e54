/*
 * Shows bloggers matching the tag ids from the launching Intent in a two-column staggered grid,
 * loading pages through BloggerTagFilterPresenter, which reports back through loadRecyListData and
 * hideLoading. A shared page counter starts at 1; pull-to-refresh resets it and load-more advances
 * it. Load-more and opening an item both stop with a toast unless the current user has blogger
 * rights, and a notice bar offers purchase when rights are missing or only a trial. Collection and
 * follow changes arrive as EventBus MessageBean events and are patched into the adapter in place.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.BloggerTagFilterContract;
import com.talravel.app.android._presenter.BloggerTagFilterPresenter;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.adapter.BloggerListAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 博主标签筛选结果
 */
public class BloggerTagFilterResultActivity extends BaseActivity implements BloggerTagFilterContract.View, OnInfoMationAdapterItemClickListener {
    @BindView(R.id.topbar)
    CommonTitleBar mTopbar;
    @BindView(R.id.blogger_filter_list)
    RecyclerView mBloggerFilterList;
    @BindView(R.id.blogger_filter_refresh)
    SmartRefreshLayout mBloggerFilterRefresh;
    @BindView(R.id.blogger_filter_container)
    RelativeLayout mBloggerFilterContainer;
    @BindView(R.id.to_top)
    ImageView mToTop;
    @BindView(R.id.notice_container)
    LinearLayout mNOticeContainer;
    @BindView(R.id.notice_tect)
    SkipTextView mNoticeTect;
    @BindView(R.id.statue)
    LinearLayout mStatue;
    /**
     * Page requested last; refresh sets it back to 1 and each permitted load-more increments it
     * before the request.
     */
    private int page = 1;
    private BloggerTagFilterPresenter mPresenter;
    private BloggerListAdapter mMInspirationAdapter;
    /**
     * Posts the delayed scroll-to-top runnable from onViewClicked; its pending callbacks are
     * cleared in onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Copies of the tag extras; the refresh listeners use the captured locals tag_id and a_tagid
     * instead.
     */
    private String mTagId;
    private String mAtagId;

    @Override
    protected int setLayout() {
        return R.layout.activity_blogger_tag_filter_layout;
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new BloggerTagFilterPresenter(this);
    }

    @Override
    protected void initData() {
        Intent mIntent = getIntent();
        // Without an Intent nothing below runs, so no title listener, refresh listener or first
        // load is set up.
        if (mIntent == null) return;
        mTopbar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        String tag_id = mIntent.getStringExtra("tag_id");
        String a_tagid = mIntent.getStringExtra("a_tagid");
        String tag_name = mIntent.getStringExtra("tag_name");
        mTopbar.tvCenter.setText(tag_name + " ");
        this.mTagId = tag_id;
        this.mAtagId = a_tagid;
        LogUtils.e("BloggerTagFilterResultActivity : " + tag_id + "   " + tag_name);
        // First page request, passing "-1" and 100 where refresh and load-more pass "1" with 200
        // or 300; the presenter decides what these select.
        mPresenter.loadListData(page, tag_id, "-1", 100, a_tagid);

        mBloggerFilterRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A user without rights gets only the first page; hideLoading is called so the
                // load-more spinner stops instead of hanging.
                if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {   //没有权限
                    ToastUtils.showShort("开通会员加载更多~");
                    hideLoading();
                    return;
                }
                page++;
                mPresenter.loadListData(page, tag_id, "1", 300, a_tagid);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Refresh always asks for page 1, so the result replaces the list rather than
                // appending (see loadRecyListData).
                mPresenter.loadListData(page, tag_id, "1", 200, a_tagid);
            }
        });
        //关闭列表默认的条目动画
        closeDefaultAnimator(mBloggerFilterList);
        mBloggerFilterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows the to-top button once the list has scrolled at least one full screen
                // height, e.g. 1920 px on a 1920 px tall screen.
                int i = recyclerView.computeVerticalScrollOffset();
                if (i >= ScreenUtils.getScreenHeight()) {
                    mToTop.setVisibility(View.VISIBLE);
                } else {
                    mToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        // Three cases: full rights hide the notice, trial rights show the trial message, and no
        // rights show the purchase message.
        if (AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
            if (AppManager.getInstance().getUserInfo().isHasBloggerRightTry()) {
                mNOticeContainer.setVisibility(View.VISIBLE);
                mNoticeTect.setText("您当前内容的浏览权限为\"试用\",请购买正式权限~");
            } else {
                mNOticeContainer.setVisibility(View.GONE);
            }
        } else {
            mNoticeTect.setText("您暂无权限浏览更多内容,请点击购买~~");
            mNOticeContainer.setVisibility(View.VISIBLE);
        }
        // Tapping the status area opens the VIP purchase page.
        mStatue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(BloggerTagFilterResultActivity.this, VipWebViewActivity.class);
                startActivity(mIntent);
            }
        });
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // Both finish calls are made because the view is not told whether a refresh or a load-more
        // triggered the request.
        if (mBloggerFilterRefresh != null) {
            mBloggerFilterRefresh.finishLoadMore();
            mBloggerFilterRefresh.finishRefresh();
        }
    }

    @OnClick(R.id.to_top)
    public void onViewClicked() {
        // Smooth scrolling a long list can take a while; if the list is still off the top 200 ms
        // later, it jumps straight to position 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBloggerFilterList.computeVerticalScrollOffset() > 0) {
                    mBloggerFilterList.scrollToPosition(0);
                }
            }
        }, 200);
        mBloggerFilterList.smoothScrollToPosition(0);
    }

    @Override
    public void loadRecyListData(List<BloggerTagBean.ResultBean> data, boolean isMore) {
        LogUtils.e("loadBloggerList --------------->" + isMore);
        // The first result builds the adapter, decoration and layout manager once; isMore is
        // ignored on that call. Adding the decoration here, not on every load, keeps spacing from
        // stacking.
        if (mMInspirationAdapter == null) {
            mMInspirationAdapter = new BloggerListAdapter(R.layout.item_blogger_list_layout, data, this);
            mMInspirationAdapter.setBloggerType(1101);
            mBloggerFilterList.addItemDecoration(new ItemSpace());
            StaggeredGridLayoutManager mGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // With gap handling off the staggered grid does not shuffle items between columns to
            // fill gaps, so items keep their positions as pages load.
            mGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mBloggerFilterList.setLayoutManager(mGridLayoutManager);
            mBloggerFilterList.setAdapter(mMInspirationAdapter);
        } else {
            // Load-more pages append; anything else, such as a refresh, replaces the whole list.
            if (isMore) {
                mMInspirationAdapter.addData(data);
            } else {
                mMInspirationAdapter.setNewData(data);
            }
        }
    }

    @Override
    public void onInfoMationItemClicked(String resouceId, String imageUrl, String imageName, String discrip, String data, String tag_id, String position) {
        // Checked before the adapter guard so users without rights always see the toast.
        if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {   //没有权限
            ToastUtils.showShort("开通会员即可浏览~");
            return;
        }
        if (mMInspirationAdapter == null) return;
        List<BloggerTagBean.ResultBean> mData = mMInspirationAdapter.getData();
        Intent mIntent = new Intent();
        mIntent.putExtra("position", position);
        mIntent.putExtra("type", 3);
        Bundle mBundle = new Bundle();
        // The full list goes through WeakDataHolder under "BloggetRec" rather than in the Intent,
        // with only the position string and type 3 put in extras.
        WeakDataHolder.getInstance().saveData("BloggetRec", mData);
        mIntent.putExtras(mBundle);
        mIntent.setClass(BloggerTagFilterResultActivity.this, BloggerPicturenDetailsNew.class);
        startActivity(mIntent);
    }


    /**
     * 收藏 关注 状态  事件接收
     * @param mMessageBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean mMessageBean){
        // Only events with blogger_type 3 are handled; message carries the item id and
        // collectionOrFocus the new state.
        if (TextUtils.equals(mMessageBean.messageType, "refresh_blogger_collection") && mMessageBean.blogger_type == 3){
            String id = mMessageBean.message;
            boolean isCollected = mMessageBean.collectionOrFocus;
            if (mMInspirationAdapter != null){
                mMInspirationAdapter.updateCollction(id, isCollected);
            }

        }else if(TextUtils.equals(mMessageBean.messageType, "refresh_blogger_focus") && mMessageBean.blogger_type == 3){
            String id = mMessageBean.message;
            boolean isCollected = mMessageBean.collectionOrFocus;
            if (mMInspirationAdapter != null){
                mMInspirationAdapter.updateFocus(id, isCollected);
            }

        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops the pending to-top runnable so it cannot touch the list after the activity is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Spacing for the two-column grid: the left column gets a 10 dp left margin, the right column
     * 5 dp, so the gap between columns is 5 dp.
     */
    private class ItemSpace extends RecyclerView.ItemDecoration {
        public ItemSpace() {
            super();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int dp10 = SizeUtils.dp2px(10);
            int dp5 = SizeUtils.dp2px(5);
            int childPosition = parent.getChildLayoutPosition(view);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Span index, not adapter position, picks the column, since staggered items do not
            // alternate columns strictly.
            int spanIndex = layoutParams.getSpanIndex();
            //值为1,代表一行中第2个item
            if (spanIndex % 2 == 0) {
                //表示第一行的两个item
                if (childPosition == 0 || childPosition == 1) {
                    // Positions 0 and 1 form the first row and get a 10 dp top; every later item
                    // gets 5 px top and 5 dp bottom, e.g. position 4 in span 1 gets top 5, bottom
                    // dp5, left dp5.
                    outRect.top = dp10;
                } else {
                    outRect.top = 5;
                }
                outRect.bottom = dp5;
                outRect.left = dp10;
            } else {
                if (childPosition == 1 || childPosition == 0) {
                    outRect.top = dp10;
                } else {
                    outRect.top = 5;
                }
                outRect.bottom = dp5;
                outRect.left = dp5;
            }
        }
    }

    /**
     * Zero durations plus disabled change animations make adapter updates, such as
     * updateCollction, redraw items at once without the crossfade flicker; the cast assumes the
     * list still has its default SimpleItemAnimator.
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
