/*
 * Shows a detail screen: a two-column picture grid under a header of label tabs and text, loaded
 * page by page through DtDetailPresenter. Intent extras select the content and decide which
 * title-bar button and popup rows are shown. The presenter calls setViewData with metadata (title,
 * share data, favourite state, theme index, permission flags) and setAdapter with items. Error
 * callbacks get back the request code used (100 first load, 200 refresh or reload, 300 load-more),
 * so a failed load-more can undo its page step. Popup actions for share, collect, theme and
 * attachments arrive through overridden base hooks.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android._contract.DtDetailContract;
import com.talravel.app.android._presenter.DtDetailPresenter;
import com.talravel.app.android._view.mine.search.SearchResultActivity;
import com.talravel.app.android.adapter.DtDetailAdapter;
import com.talravel.app.android.adapter.DtTabAdapter;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DtDetailActivity extends BaseDetailActivity implements DtDetailContract.View {

    @BindView(com.talravel.app.android.R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.talravel.app.android.R.id.refresh)
    SmartRefreshLayout mRefresh;
    private DtDetailPresenter mPresenter;
    private DtDetailAdapter mAdapter;
    private String mMid;
    private String mColumn;
    private String mShareUrl;
    private String mShareImageUrl;
    private String mChannel;
    private String mSubColumn;
    private String mTid;
    /**
     * 1-based page of the grid. It is reset to 1 on refresh and on event reloads, advanced on
     * load-more, and stepped back after a failed load-more.
     */
    private int page = 1;
    /**
     * Passed to every load and never changed in this class.
     */
    private int mIndex = 0;
    /**
     * Stays empty until setViewData receives a non-empty picture_count; item clicks then fall back
     * to the loaded list size.
     */
    private String mPicCount = "";
    private String mTitle;
    private boolean mIsFromBook;
    private int mIsAttach;
    /**
     * True when this screen was opened by initGotoAttch; it hides the right button and is passed
     * to every load.
     */
    private boolean mGoToAttach;
    private String mFavType;
    private DtTabAdapter mTabAdapter;
    /**
     * The same list instance is cleared and refilled by setViewData, so initGotoTheme always sends
     * the latest theme index.
     */
    private List<DtDetailBean.IndexerBean.ListBean> mThemeList = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter = new DtDetailPresenter(this);
    }

    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_dt_detail;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        mSubColumn = intent.getStringExtra("subcolumn");
        mTid = intent.getStringExtra("tid");
        mMid = intent.getStringExtra("mid");
        mFavType = intent.getStringExtra("fav_type");
        // Missing extras default to null strings, 0 for is_attach and is_power, and false for both
        // booleans.
        mIsAttach = intent.getIntExtra("is_attach", 0);
        mIsFromBook = intent.getBooleanExtra("is_from_book", false);
        mGoToAttach = intent.getBooleanExtra("go_to_attach", false);
        mIsTry = intent.getIntExtra("is_try", 888);
        mIsPower = intent.getIntExtra("is_power", 0);

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpacesItemDecoration decoration = new SpacesItemDecoration(SizeUtils.dp2px(5));
        mRecyclerView.addItemDecoration(decoration);
        // The popup rows changed below are touched only after super.initView has run.
        super.initView();
        // From a book, the right button is hidden unless is_attach is 1. Example: is_from_book
        // true with is_attach 0 hides it; with is_attach 1 it is shown, and the popup keeps only
        // the attachment row.
        if (mIsFromBook) {
            mTitlebar.getRightImageButton().setVisibility(View.GONE);
            if (mIsAttach == 1) {
                mTitlebar.getRightImageButton().setVisibility(View.VISIBLE);
                mRl_collection.setVisibility(View.GONE);
                mRl_share.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
                mRl_attch.setVisibility(View.VISIBLE);
            }
        }
        // This check runs last, so go_to_attach hides the right button whatever the book flags
        // chose.
        if (mGoToAttach) {
            mTitlebar.getRightImageButton().setVisibility(View.GONE);
        }
        // Listeners are attached after mIsFromBook is read, because it decides which refresh
        // listener is installed.
        initListener();
    }

    @Override
    protected void initData() {
        // The first load uses request code 100, which onServerError treats like 200 for the push
        // permission check.
        mPresenter.loadData(page, "-1", 100, mChannel, mColumn, mSubColumn, mTid, mMid, mIndex, mGoToAttach);
    }


    private void initListener() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        //点击左侧按钮
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_BUTTON:
                        //点击右侧按钮
                        if (!mPopupWindow.isShowing()) {
                            mPopupWindow.showAsDropDown(mTitlebar, -SizeUtils.dp2px(8), -SizeUtils.dp2px(20), 5);
                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;
                }
            }
        });

        if (mIsFromBook) {
            // Book mode allows refresh only; no further pages are requested.
            mRefresh.setEnableLoadMore(false);
            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh restarts at page 1 with request code 200.
                    page = 1;
                    mPresenter.loadData(page, "1", 200, mChannel, mColumn, mSubColumn, mTid, mMid, mIndex, mGoToAttach);
                }
            });
        } else {
            mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // page is advanced before the request, and the error callbacks step it back if
                    // the request fails.
                    page = page + 1;
                    mPresenter.loadData(page, "1", 300, mChannel, mColumn, mSubColumn, mTid, mMid, mIndex, mGoToAttach);
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    mPresenter.loadData(page, "1", 200, mChannel, mColumn, mSubColumn, mTid, mMid, mIndex, mGoToAttach);
                }
            });
        }
    }

    @Override
    public void setViewData(DtDetailBean bean) {
        // isFirstShow is cleared even when bean is null.
        isFirstShow = false;
        if (bean == null)
            return;
        // Each field is overwritten only by a non-empty value, so an empty value from a later load
        // keeps the earlier one; for example, an empty fav_type keeps the fav_type from the
        // intent.
        if (!TextUtils.isEmpty(bean.title)) {
            mTitle = bean.title;
            mTitlebar.getCenterTextView().setText(mTitle);
        }
        if (!TextUtils.isEmpty(bean.picture_count)) {
            mPicCount = bean.picture_count;
        }
        if (!TextUtils.isEmpty(bean.fav_type)) {
            mFavType = bean.fav_type;
        }
        if (!TextUtils.isEmpty(bean.share_url)) {
            mShareUrl = bean.share_url;
        }
        if (!TextUtils.isEmpty(bean.share_pic)) {
            mShareImageUrl = bean.share_pic;
        }
        // A non-empty theme index shows the theme row and its divider and replaces mThemeList.
        // Otherwise the popup height is set to 47 dp in book attachment mode and 87 dp in all
        // other cases.
        if (bean.indexer != null && bean.indexer.list != null && bean.indexer.list.size() > 0) {
            mRl_theme.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.VISIBLE);
            mThemeList.clear();
            mThemeList.addAll(bean.indexer.list);
        } else {
            if (mIsFromBook && mIsAttach == 1) {
                mPopupWindow.setHeight(SizeUtils.dp2px(47));
                mImageView.setImageResource(com.talravel.app.android.R.mipmap.xiala_1);
            } else {
                mPopupWindow.setHeight(SizeUtils.dp2px(87));
                mImageView.setImageResource(com.talravel.app.android.R.mipmap.xiala_2);
            }
        }
        // Server flags replace the ones from the intent, and checkPower runs only for push
        // launches, after the new values are set.
        mIsPower = bean.is_power;
        mIsTry = bean.is_try;
        if (mIsComeFromPush) {
            checkPower();
        }
        // is_collect 1 shows the remove label; any other value shows the add label.
        setPopupWindowData(bean.is_collect);
    }

    @Override
    protected void initPostShare() {
        super.initPostShare();
        new ShareManager(this, 1).initShare(mShareUrl, mTitle, mShareImageUrl);
    }

    @Override
    protected void initPostCollection() {
        super.initPostCollection();
        // The label text holds the collection state set by setPopupWindowData: "收藏" means not
        // collected, so the call posts true to add; any other label posts false.
        if (mTv_collection.getText().equals("收藏")) {
            mPresenter.postCollection(mTid, mFavType, true);
        } else {
            mPresenter.postCollection(mTid, mFavType, false);
        }
    }

    @Override
    public void setPopupWindowData(int i) {
        if (i == 1) {
            mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.ilike);
            mTv_collection.setText("取消收藏");
        } else {
            mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.unlike);
            mTv_collection.setText("收藏");
        }
    }

    @Override
    protected void initGotoTheme() {
        super.initGotoTheme();
        Intent intent = new Intent(this, ZtListActivity.class);
        intent.putExtra("channel", mChannel);
        intent.putExtra("column", mColumn);
        intent.putExtra("subcolumn", mSubColumn);
        intent.putExtra("tid", mTid);
        intent.putExtra("mid", mMid);
        intent.putExtra("title", mTitle);
        Bundle bundle = new Bundle();
        // The cast holds because mThemeList is an ArrayList.
        bundle.putSerializable("ThemeList", (Serializable) mThemeList);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    protected void initGotoAttch() {
        super.initGotoAttch();
        // Opens a new instance of this activity in attachment mode, carrying over the current
        // permission flags; is_from_book is not passed, so it defaults to false there.
        Intent intent = new Intent(this, DtDetailActivity.class);
        intent.putExtra("channel", mChannel);
        intent.putExtra("column", mColumn);
        intent.putExtra("subcolumn", mSubColumn);
        intent.putExtra("tid", mTid);
        intent.putExtra("mid", mMid);
        intent.putExtra("go_to_attach", true);
        intent.putExtra("is_try", mIsTry);
        intent.putExtra("is_power", mIsPower);
        startActivity(intent);
    }


    @Override
    public void setAdapter(final List<DtDetailBean.ResultBean> dataList, final List<String> labelList, String headerText, boolean refresh) {
        // The adapter is created only on the first call, and the header is rebuilt on refresh.
        // Later calls either swap the data on refresh or just notify, so for load-more the new
        // items must already be in the list the adapter holds.
        if (mAdapter == null) {
            mAdapter = new DtDetailAdapter(com.talravel.app.android.R.layout.item_dt_detail, dataList);

            // mAdapter must exist before setHeaderView, because that method ends by calling
            // mAdapter.setHeaderView.
            setHeaderView(labelList, headerText);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PicDetailActivity.class);
                    intent.putExtra("position", position);
                    // The server count is preferred; otherwise the count is the list size at click
                    // time, e.g. 20 loaded items give "20".
                    if (!TextUtils.isEmpty(mPicCount)) {
                        intent.putExtra("pic_count", mPicCount);
                    } else {
                        intent.putExtra("pic_count", dataList.size() + "");
                    }
                    intent.putExtra("channel", mChannel);
                    intent.putExtra("column", mColumn);
                    intent.putExtra("is_attach", mIsAttach);
                    intent.putExtra("is_power", mIsPower);
                    intent.putExtra("is_try", mIsTry);
                    Bundle bundle = new Bundle();
                    // The item list travels through WeakDataHolder under "DetailList"; the intent
                    // carries only the position, count, ids and flags.
                    WeakDataHolder.getInstance().saveData("DetailList", dataList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            if (refresh) {
                // Refresh swaps in the new list and rebuilds the header with a fresh tab adapter.
                mAdapter.setNewData(dataList);
                mTabAdapter = null;
                setHeaderView(labelList, headerText);
            } else {
                mAdapter.notifyDataSetChanged();

            }

        }
    }

    private void setHeaderView(final List<String> labelList, String headerText) {
        // A new header view is inflated on each call and replaces the adapter's current header at
        // the end.
        View headerView = View.inflate(mContext, com.talravel.app.android.R.layout.item_dt_header, null);
        RecyclerView tabRv = headerView.findViewById(com.talravel.app.android.R.id.rv_header);
        TextView headerTv = headerView.findViewById(com.talravel.app.android.R.id.tv_header);
        // Null or empty header text hides the text view.
        if (!TextUtils.isEmpty(headerText)) {
            headerTv.setVisibility(View.VISIBLE);
            headerTv.setText(headerText);
        } else {
            headerTv.setVisibility(View.GONE);
        }

        if (labelList != null && labelList.size() > 0) {
            tabRv.setVisibility(View.VISIBLE);
            tabRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The tab adapter is reset before each header rebuild, so it is normally created
            // here.
            if (mTabAdapter == null) {
                mTabAdapter = new DtTabAdapter(com.talravel.app.android.R.layout.item_dt_tab, labelList);
                tabRv.setAdapter(mTabAdapter);
                mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, SearchResultActivity.class);
                        // A tab tap searches for the tapped label's text, with is_from_clothes
                        // set.
                        intent.putExtra("key_words", labelList.get(position));
                        intent.putExtra("channel", mChannel);
                        intent.putExtra("column", mColumn);
                        intent.putExtra("is_from_clothes", true);
                        startActivity(intent);
                    }
                });
            } else {
                mTabAdapter.notifyDataSetChanged();
            }
        } else {
            tabRv.setVisibility(View.GONE);
        }
        mAdapter.setHeaderView(headerView);
    }

    @Override
    public void finishRefresh(boolean isRefresh, boolean isLoadMore) {
        // mRefresh is null once the view binding has been cleared, so late callbacks do nothing
        // then.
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
    protected boolean needRegisterEvent() {
        // Returning true opts this screen into the event subscription that delivers
        // onMessageEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean bean) {
        switch (bean.messageType) {
            // After login, the grid reloads from page 1 with request code 200 and isFromEventBus
            // set.
            case "LOGIN_SUCCESS": {
                isFromEventBus = true;
                page = 1;
                mPresenter.loadData(page, "-1", 200, mChannel, mColumn, mSubColumn, mTid, mMid, mIndex, mGoToAttach);
            }
            break;
            case "detail_theme_update":
                // The message becomes the new tid, which later collection posts and outgoing
                // intents also use.
                mTid = bean.message;
                page = 1;
                mPresenter.loadData(page, "-1", 200, mChannel, mColumn, mSubColumn, mTid, mMid, mIndex, mGoToAttach);
                break;
        }
    }

    @Override
    public void onServerError(int errorCode) {
        isFirstShow = false;
        // Only a failed load-more (code 300) steps the page back, and never below 1: a failed
        // request for page 3 returns page to 2.
        if (errorCode == 300 && page > 1) {
            page = page - 1;
        }
        // Server errors on the first load or a refresh still run checkPower for push launches,
        // using the flags from the intent or the last setViewData.
        if ((errorCode == 100 || errorCode == 200) && mIsComeFromPush) {
            checkPower();
        }
    }


    @Override
    public void onNetError(int errorCode) {
        // Network errors only roll back the page; no permission check is made.
        isFirstShow = false;
        if (errorCode == 300 && page > 1) {
            page = page - 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the Umeng share SDK receives results from the
        // screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
