/*
 * Shows pictures from the bloggers the user follows in a two-column grid topped by a five-column
 * grid of followed-blogger tags. When a user is not logged in or follows nobody, it shows a
 * vertical blogger list instead, with a prompt header and a look-more footer. initData and the
 * refresh/load-more listener ask BloggerFocusPresenter for data, and results come back through the
 * contract's Views callbacks loadFocusTitleList, loadNoLoginData and loadFocusDataList. The
 * RecyclerView swaps adapter, layout manager and item decoration depending on which callback ran
 * last, and headViewShow records whether the blogger list is current. EventBus messages arriving
 * on the main thread either patch collect and follow state in place or reload data.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.BloggerFocusContract;
import com.talravel.app.android._presenter.BloggerFocusPresenter;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.adapter.BloggerFocusNoLoginAdapter;
import com.talravel.app.android.adapter.BloggerFocusTitleAdapter;
import com.talravel.app.android.adapter.BloggerListAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the presenter's view and as the click listener handed to BloggerListAdapter, so
 * picture taps come back to onInfoMationItemClicked.
 */
public class FocusBloggerFragment extends BaseFragment implements BloggerFocusContract.Views, OnInfoMationAdapterItemClickListener {


    @BindView(R.id.blogger_list)
    RecyclerView mBloggerList;
    @BindView(R.id.focus_refresh)
    SmartRefreshLayout mFocusRefresh;
    @BindView(R.id.blogger_data_container)
    RelativeLayout mBloggerDataContainer;
    @BindView(R.id.to_top)
    ImageView mToTop;
    private BloggerFocusPresenter mPresenter;
    /**
     * Bumped before each load-more request and reset to 1 on pull-to-refresh; the login and follow
     * events reuse whatever value it holds at that moment.
     */
    private int page = 1;//当前页，代表所有跟我关注的人的picture页数
    /**
     * Adapter of the tag grid inside the header; it is null until the first loadFocusTitleList,
     * and loadNoLoginData sets it back to null so the header is built again next time.
     */
    private BloggerFocusTitleAdapter mAdapter;
    /**
     * Adapter of the two-column picture grid; null means the next loadFocusDataList must create
     * it, header included.
     */
    private BloggerListAdapter mMInspirationAdapter;
    /**
     * Spacing decoration added by loadNoLoginData, kept so it can be removed before another layout
     * is applied, since offsets from several decorations add up.
     */
    private ItemSpaceN mList;
    /**
     * Used to post the delayed scroll-to-top check, and its queue is cleared in onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.fragmente_blogger_focus_layout;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new BloggerFocusPresenter(this);
    }

    @Override
    protected void initView() {
        // Load-more asks for the next page; refresh starts over at page 1 and, for a logged-in
        // user, also reloads the tag header.
        mFocusRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                mPresenter.getFocusAllImageList(page, "1",300);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                //分页获取偶关注的小图
                mPresenter.getFocusAllImageList(page, "1",400);
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    mPresenter.getFocusTitleBlogger(100, "1");
                }

            }
        });

        mBloggerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 计算 ItemView 偏移量
                int offset = recyclerView.computeVerticalScrollOffset();
                // The button appears once the list has scrolled at least one screen height, e.g.
                // an offset of 2000 px on a 1920 px screen, and hides again below that.
                if (offset >= ScreenUtils.getScreenHeight()) {
                    mToTop.setVisibility(View.VISIBLE);
                } else {
                    mToTop.setVisibility(View.GONE);
                }
            }
        });
        mToTop.setOnClickListener(new View.OnClickListener() {//回到顶部
            @Override
            public void onClick(View v) {
                // smoothScrollToPosition starts at once; 200 ms later this check jumps straight to
                // the top if the list has not reached it yet.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBloggerList.computeVerticalScrollOffset() > 0)
                            mBloggerList.scrollToPosition(0);
                    }
                }, 200);
                mBloggerList.smoothScrollToPosition(0);
            }

        });
    }

    @Override
    protected void initData() {
        // The tag header is requested for guests too, with a different code, while pictures of
        // followed bloggers are fetched only for a logged-in user.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            mPresenter.getFocusTitleBlogger(100, "-1");
        } else {
            mPresenter.getFocusTitleBlogger(500, "-1");
        }
        //获取摄影师数据
        //当前登录才去获取关注摄影师照片
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            mPresenter.getFocusAllImageList(page, "-1",200);
        }

    }

    @Override
    public void loadFocusTitleList(List<BloggerTagBean.ResultBean> focusBloggerTag, boolean isLoadMore) {
        // On the first delivery the header view is built, and passing it to loadFocusDataList with
        // an empty list creates the picture grid that carries it.
        if (mAdapter == null) {
            View headerView = View.inflate(getActivity(), R.layout.item_focus_title_layout, null);
            RecyclerView titleList = headerView.findViewById(R.id.focus_title);
            //关注标签
            BloggerTagBean.ResultBean data = new BloggerTagBean.ResultBean();
            // The caller's list is changed in place: an 添加 entry goes first, and if the list then
            // holds more than five items a 全部 entry goes to index 4, the fifth cell. With 6 tags
            // the list grows to 7 items and reads 添加, t1, t2, t3, 全部, t4, t5, t6; with 4 tags it
            // holds 5 items and no 全部 is added.
            data.blogger_id = "添加";
            BloggerTagBean.ResultBean data2 = new BloggerTagBean.ResultBean();
            data2.blogger_id = "全部";
            focusBloggerTag.add(0, data);
            if (focusBloggerTag.size() > 5) {
                focusBloggerTag.add(4, data2);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            titleList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            mAdapter = new BloggerFocusTitleAdapter(R.layout.item_focus_fragemnt_title_layout, focusBloggerTag);
            titleList.setAdapter(mAdapter);
            loadFocusDataList(new ArrayList<>(), false,headerView);
        } else {
            // Later deliveries insert the same two entries and only replace the grid's data, so
            // the existing header view stays in place.
            BloggerTagBean.ResultBean data = new BloggerTagBean.ResultBean();
            data.blogger_id = "添加";
            BloggerTagBean.ResultBean data2 = new BloggerTagBean.ResultBean();
            data2.blogger_id = "全部";
            focusBloggerTag.add(0, data);
            if (focusBloggerTag.size() > 5) {
                focusBloggerTag.add(4, data2);
            }
            mAdapter.setNewData(focusBloggerTag);

        }

    }

    @Override
    public void loadNoLoginData(List<BloggerTagBean.ResultBean> bloggerRecBeen, boolean isNoFocus,View headerView) {
        // Pull-to-refresh and load-more stay off while this list is shown; loadFocusDataList turns
        // them back on.
        mFocusRefresh.setEnableLoadMore(false);
        mFocusRefresh.setEnableRefresh(false);
        // A fresh adapter is built on each call, so its header and footer are never added twice.
        BloggerFocusNoLoginAdapter adapter = new BloggerFocusNoLoginAdapter(R.layout.item_blogger_list, bloggerRecBeen);
        // isNoFocus picks the no-follow header; otherwise the not-logged-in header with its login
        // button is used.
        if (isNoFocus) {
            View focusNoDataView = View.inflate(getActivity(), R.layout.item_layout_focus_no_focus_view, null);
            if (focusNoDataView != null) {
                adapter.addHeaderView(focusNoDataView);
            }
        } else {
            View noLoginView = View.inflate(getActivity(), R.layout.item_layout_focus_no_login_view, null);
            View loginView = noLoginView.findViewById(R.id.blogger_go_login);
            loginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
                }
            });
            if (noLoginView != null) {
                adapter.addHeaderView(noLoginView);
            }
        }


        // The footer opens the blogger search screen.
        View lookMoreView = View.inflate(getActivity(), R.layout.item_look_more, null);
        lookMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转我到热门摄影师搜索添加页界面
                Intent intent = new Intent(getActivity(), BloggerSearchActivity.class);
                startActivity(intent);
            }
        });
        adapter.addFooterView(lookMoreView);

        //默认列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBloggerList.setLayoutManager(linearLayoutManager);
        // Removes the previous spacing decoration before adding a new one, so spacing does not
        // stack.
        if (mList != null) {
            mBloggerList.removeItemDecoration(mList);
        }
        mList = new ItemSpaceN(SizeUtils.dp2px(7.5f), "list");
        mBloggerList.addItemDecoration(mList);//设置 列表模式
        mBloggerList.setAdapter(adapter);
        // Marks the blogger list as current; while it is, follow events in scanModeMessage request
        // the header and pictures directly instead of calling autoRefresh.
        headViewShow = true;
        // Dropping both adapters makes the next loadFocusTitleList rebuild the header and, through
        // it, the picture grid.
        if (mMInspirationAdapter != null) {
            mMInspirationAdapter = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }


    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // unbind in the binding class sets this field to null, so a response that arrives after
        // unbinding does nothing here.
        if (mFocusRefresh != null) {
            mFocusRefresh.finishRefresh();
            mFocusRefresh.finishLoadMore();
        }
    }

    private boolean headViewShow = false;

    @Override
    public void loadFocusDataList(List<BloggerTagBean.ResultBean> bloggerRecBeans, boolean isLoadMore,View headView) {
        LogUtils.e("loadBloggerList --------------->" + isLoadMore);
        // Turns back on the gestures that loadNoLoginData disabled.
        mFocusRefresh.setEnableLoadMore(true);
        mFocusRefresh.setEnableRefresh(true);
        if (mMInspirationAdapter == null) {
            //初始化列表adapter
            //默认列表
            mMInspirationAdapter = new BloggerListAdapter(R.layout.item_blogger_list_layout, bloggerRecBeans, this);
            mMInspirationAdapter.setBloggerType(1102);
            if (headView!= null) {
                mMInspirationAdapter.addHeaderView(headView);
            }
            //默认列表
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
            mBloggerList.setLayoutManager(linearLayoutManager);
            // Removes the blogger-list spacing left by loadNoLoginData, and any exception is
            // swallowed.
            if (mList != null) {
                try {
                    mBloggerList.removeItemDecoration(mList);
                } catch (Exception e) {

                }
            }
            mBloggerList.setAdapter(mMInspirationAdapter);
        } else {
            // With an existing grid, load-more appends the items. A refresh that brings an empty
            // list along with a header only adds that header. Any other refresh replaces all
            // items.
            if (isLoadMore) {
                mMInspirationAdapter.addData(bloggerRecBeans);
            } else {
                if (headView!= null && bloggerRecBeans != null && bloggerRecBeans.isEmpty()) {
                    mMInspirationAdapter.addHeaderView(headView);
                } else {
                    mMInspirationAdapter.setNewData(bloggerRecBeans);
                }

            }
        }
        // The picture grid is now current, so follow events reload it through autoRefresh.
        headViewShow = false;
    }

    @Override
    public void onInfoMationItemClicked(String websiteName, String children, String url, String topicId, String imageUrl, String titile, String pictureId) {
        // Guests are sent to the login screen instead of the detail screen.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            if (mMInspirationAdapter == null) {
                return;
            }
            // The whole loaded picture list goes to the detail screen, along with the tapped
            // pictureId under the key position and the type 1.
            List<BloggerTagBean.ResultBean> items = mMInspirationAdapter.getData();
            //点击查看详情
            Intent enterSeeActivity = new Intent();
            enterSeeActivity.putExtra("position", pictureId);
            enterSeeActivity.putExtra("type", 1);
            Bundle bundle = new Bundle();

            bundle.putSerializable("BloggetRec", (Serializable) items);
            enterSeeActivity.putExtras(bundle);
            enterSeeActivity.setClass(getActivity(), BloggerPicturenDetailsNew.class);
            startActivity(enterSeeActivity);
        } else {
            CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops the pending scroll-to-top runnable so it cannot touch the list after the
            // fragment is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Spacing for five items per row, keyed on layout position mod 5. Every item gets 5 dp top and
     * bottom. The first column gets 15 dp on the left, columns two to four get 7.5 dp on the left,
     * and the fifth gets 15 dp on the right. Position 7 gives 7 % 5 = 2, so it gets 7.5 dp on the
     * left.
     */
    private class ItemSpace extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space = SizeUtils.dp2px(7.5f);
            int space2 = SizeUtils.dp2px(15f);
            int space3 = SizeUtils.dp2px(5);
            int adapterPosition = parent.getChildLayoutPosition(view);
            outRect.top = space3;//top边距
            outRect.bottom = space3;//bottom边距
            if (adapterPosition % 5 == 0) {
                outRect.left = space2;
            } else if (adapterPosition % 5 == 1) {
                outRect.left = space;
            } else if (adapterPosition % 5 == 2) {
                outRect.left = space;
            } else if (adapterPosition % 5 == 3) {
                outRect.left = space;
            } else if (adapterPosition % 5 == 4) {
                outRect.right = space2;
            }

        }
    }

    /**
     * Spacing by adapter position: position 0, which holds the header in loadNoLoginData's list,
     * gets no offset. Type tags gives other items 12 dp above and below and space on both sides.
     * Any other type, such as list, gives space above and below, so with 7.5 dp two rows end up 15
     * dp apart.
     */
    private static class ItemSpaceN extends RecyclerView.ItemDecoration {
        private int space;
        private String type;

        private ItemSpaceN(int space, String type) {
            this.space = space;
            this.type = type;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                return;
            }
            if (type.equals("tags")) {
                outRect.bottom = SizeUtils.dp2px(12);
                outRect.right = space;
                outRect.left = space;
                outRect.top = SizeUtils.dp2px(12);
            } else {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.bottom = SizeUtils.dp2px(15);
                    outRect.top = SizeUtils.dp2px(15);
                } else {
                    outRect.bottom = space;
                    outRect.top = space;
                }
            }

        }
    }

    /**
     * 刷新 精选关注人列表页面，添加关注、取消关注 信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean event) {

        // Each branch matches one messageType, and unknown types are ignored; after login the
        // header and the pictures for the current page are requested again.
        if (TextUtils.equals(event.messageType, "LOGIN_SUCCESS")) {
            //login success 去刷新列表
            if (mPresenter != null) {
                mPresenter.getFocusTitleBlogger(100, "1");
                mPresenter.getFocusAllImageList(page, "-1",200);
            }

        } else if (TextUtils.equals(event.messageType, "refresh_blogger_collection")) {//更新“收藏”状态
            LogUtils.e("refresh_blogger_searach--111->" + headViewShow);
            String bloggerImageId = event.bloggerImageId;
            boolean collectionOrFocus = event.collectionOrFocus;
            // Only the loaded grid is patched, and nothing is fetched.
            if (mMInspirationAdapter != null) {
                mMInspirationAdapter.updateCollction(bloggerImageId, collectionOrFocus);
            }

        } else if (TextUtils.equals(event.messageType, "refresh_blogger_focus") || TextUtils.equals(event.messageType, "refresh_often_brower_starty_11")) {// 更新 “关注摄影师”状态，添加、取消关注。获取数据 刷新
            LogUtils.e("refresh_blogger_searach--vvv->" + headViewShow);
            String message = event.message;
            boolean collectionOrFocus = event.collectionOrFocus;

            // Follow state is patched in the grid first. If the blogger list is shown, header and
            // pictures are then requested directly; otherwise autoRefresh runs onRefresh, which
            // resets page to 1.
            if (mMInspirationAdapter != null) {
                mMInspirationAdapter.updateFocus(message, collectionOrFocus);
            }
            if (headViewShow) {//如果这时候 头部 精选关注 显示的是 添加摄影师 页面的话，那么关注 摄影师一次，就刷新属于精选推荐摄影师列表
                //加载头部摄影师信息
                if (AppManager.getInstance().getUserInfo().isLogin() && mPresenter != null) {
                    mPresenter.getFocusTitleBlogger(100, "1");
                }
                mPresenter.getFocusAllImageList(page, "1",400);//已有关注人之后，去加载新的关注所有人的照片
            } else {//其他情况就显示 关注摄影师一直列表.
                if (mFocusRefresh != null) {
                    mFocusRefresh.autoRefresh();
                }
            }
        } else if (TextUtils.equals(event.messageType, "refresh_blogger_searach")) {//添加关注成功后，回到关注摄影师 页面流程
            LogUtils.e("refresh_blogger_searach--->" + headViewShow);
            // Same choice as the follow branch: reload directly while the blogger list is shown,
            // otherwise go through autoRefresh.
            if (headViewShow) {
                if (AppManager.getInstance().getUserInfo().isLogin() && mPresenter != null) {
                    mPresenter.getFocusTitleBlogger(100, "1");
                }
                if (mPresenter != null) {
                    mPresenter.getFocusAllImageList(page, "1",400);//已有关注人之后，去加载新的关注所有人的照片
                }
            } else if (mFocusRefresh != null) {
                mFocusRefresh.autoRefresh();
            }

        } else if (TextUtils.equals(event.messageType, "blogger_picture_cancel_rerefsh")) {// 摄影师图片详情页取消关注后刷新
            // Always reloads through autoRefresh, whichever list is showing.
            if (mFocusRefresh != null) {
                mFocusRefresh.autoRefresh();
            }

        }
    }

    /**
     * 是否注册事件分发
     *
     * @return true绑定EventBus事件分发
     */
    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @OnClick(R.id.to_top)
    public void onViewClicked() {
    }
}
