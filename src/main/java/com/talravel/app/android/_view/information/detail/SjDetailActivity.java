/*
 * Detail screen that fetches one item's data through SjDetailPresenter and shows it in a
 * refreshable list, with a title-bar popup for sharing and collecting. initView reads the launch
 * extras and wires the title bar and pull-to-refresh, then initData requests the first page. The
 * presenter calls back into setViewData, setAdapter, finishRefresh or one of the error hooks.
 * Share and collect state (title, URLs, fav type, collect label) is held in fields that
 * setViewData fills and that initPostShare and initPostCollection read later. A LOGIN_SUCCESS
 * event bus message repeats the same reload as a pull-down refresh.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android._contract.SjDetailContract;
import com.talravel.app.android._presenter.SjDetailPresenter;
import com.talravel.app.android.adapter.SjDetailAdapter;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.SjDetailBean;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SjDetailActivity extends BaseDetailActivity implements SjDetailContract.View {
    //传递过来的值
    private String mChannel;
    private String mColumn;
    private String mSubColumn;
    private String mTid;
    //赋值给收藏的
    private String mFavType;
    //赋值给分享的
    private String mShareUrl;
    private String mShareImageUrl;
    private String mTitle;

    @BindView(com.talravel.app.android.R.id.title_bar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.talravel.app.android.R.id.refresh)
    SmartRefreshLayout mRefresh;

    private SjDetailPresenter mPresenter;

    private SjDetailAdapter mAdapter;

    /**
     * Private and only ever set to 1, with load-more switched off, so every request asks for page
     * 1.
     */
    private int page = 1;

    @Override
    protected void initPresenter() {
        mPresenter = new SjDetailPresenter(this);
    }

    @Override
    protected void initView() {
        // Missing int extras default to 888 for is_try and 0 for is_power, and setViewData later
        // overwrites both with server values.
        Intent intent = getIntent();
        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        mSubColumn = intent.getStringExtra("subcolumn");
        mTid = intent.getStringExtra("tid");
        mIsTry = intent.getIntExtra("is_try", 888);
        mIsPower = intent.getIntExtra("is_power", 0);
        // Listeners are attached before super.initView, and mPopupWindow and mImageView are only
        // set up after it returns.
        initListener();
        super.initView();
        mPopupWindow.setHeight(SizeUtils.dp2px(87.0F));
        mImageView.setImageResource(com.talravel.app.android.R.mipmap.xiala_2);
    }

    //初始化监听
    private void initListener() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_BUTTON:
                        // The right button toggles the popup: it shows below the title bar shifted
                        // 8dp left and 20dp up, or is dismissed if it is already open.
                        if (!mPopupWindow.isShowing()) {
                            mPopupWindow.showAsDropDown(mTitlebar, -SizeUtils.dp2px(8.0F), -SizeUtils.dp2px(20.0F), Gravity.RIGHT);
                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;
                }
            }
        });

        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes "1" and 200, the same arguments the LOGIN_SUCCESS handler uses. The first
                // load in initData passes "-1" and 100, and onServerError tests for both 100 and
                // 200.
                page = 1;
                mPresenter.loadData(page, "1", 200, mChannel, mColumn, mSubColumn, mTid);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadData(page, "-1", 100, mChannel, mColumn, mSubColumn, mTid);
    }

    @Override
    public void setViewData(SjDetailBean bean) {
        // Cleared before the null check, so the first-show flag drops even when the response has
        // no bean.
        isFirstShow = false;
        if (bean == null) {
            return;
        }
        // Only non-empty strings overwrite, so a later response with a blank field keeps the
        // earlier title, fav type or share URLs. is_power and is_try are always overwritten.
        if (!TextUtils.isEmpty(bean.title)) {
            mTitle = bean.title;
            mTitlebar.getCenterTextView().setText(mTitle);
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
        mIsPower = bean.is_power;
        mIsTry = bean.is_try;
        // Permission is checked again only for screens opened from a push, and only after the
        // server values are stored.
        if (mIsComeFromPush) {
            checkPower();
        }
        setPopupWindowData(bean.is_collect);
    }

    //分享
    @Override
    protected void initPostShare() {
        super.initPostShare();
        ShareManager shareManager = new ShareManager(this, 1);
        shareManager.initShare(mShareUrl, mTitle, mShareImageUrl);
    }

    //收藏
    @Override
    protected void initPostCollection() {
        super.initPostCollection();
        // The label set by setPopupWindowData serves as the state: "收藏" means not yet collected,
        // so this adds (true), and any other label removes (false).
        if (mTv_collection.getText().equals("收藏")) {
            mPresenter.postCollection(mTid, mFavType, true);
        } else {
            mPresenter.postCollection(mTid, mFavType, false);
        }
    }

    @Override
    public void setPopupWindowData(int isCollect) {
        // Only 1 counts as collected. 0 or any other value shows the uncollected icon and label.
        if (isCollect == 1) {
            mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.ilike);
            mTv_collection.setText("取消收藏");
        } else {
            mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.unlike);
            mTv_collection.setText("收藏");
        }
    }

    @Override
    public void setAdapter(final List<SjDetailBean.ResultBean> dataList, boolean isRefresh) {
        // The adapter and click listener are built once, on the first call, with that list. Later
        // calls either swap in the new list on refresh or only redraw the list the adapter already
        // holds.
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new SjDetailAdapter(com.talravel.app.android.R.layout.item_sj_detail, dataList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens DtDetailActivity with this screen's launch extras, the clicked row's
                    // id and attachment flag, and is_from_book set to true.
                    SjDetailBean.ResultBean bean = dataList.get(position);
                    Intent intent = new Intent(mContext, DtDetailActivity.class);
                    intent.putExtra("is_power", mIsPower);
                    intent.putExtra("is_try", mIsTry);
                    intent.putExtra("channel", mChannel);
                    intent.putExtra("column", mColumn);
                    intent.putExtra("subcolumn", mSubColumn);
                    intent.putExtra("tid", mTid);
                    intent.putExtra("mid", bean.id);
                    intent.putExtra("is_attach", bean.is_attach_img);
                    intent.putExtra("is_from_book", true);
                    startActivity(intent);
                }
            });
        } else {
            if (isRefresh) {
                mAdapter.setNewData(dataList);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void finishRefresh(boolean isRefresh, boolean isLoadMore) {
        // The null check covers callbacks that arrive after unbind has cleared the view field.
        if (mRefresh != null) {
            if (isRefresh) {
                mRefresh.finishRefresh();
            }
            if (isLoadMore) {
                mRefresh.finishLoadMore();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageBean bean) {
        // Only LOGIN_SUCCESS is handled. It marks the reload as event-driven and repeats the
        // pull-to-refresh request.
        String messageType = bean.messageType;
        switch (messageType) {
            case "LOGIN_SUCCESS":
                isFromEventBus = true;
                page = 1;
                mPresenter.loadData(page, "1", 200, mChannel, mColumn, mSubColumn, mTid);
                break;
            default:
                break;
        }
    }


    @Override
    public void onServerError(int requestCode) {
        isFirstShow = false;
        // Only the values 100 and 200, which the initial load and the refreshes pass, re-run
        // checkPower, and only for push launches.
        if (requestCode == 100 || requestCode == 200) {
            if (mIsComeFromPush) {
                checkPower();
            }
        }
    }

    @Override
    public void onNetError(int requestCode) {
        isFirstShow = false;
    }

    @Override
    protected boolean needRegisterEvent() {
        // Opts in to event bus registration, which onMessageEvent relies on.
        return true;
    }


    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_sj_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every activity result on to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }
}
