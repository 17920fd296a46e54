/*
 * Shows a column's inspiration pictures in a two-column staggered list, with that column's filter
 * values as tappable tags above it. initView reads the channel, column and sub-column extras and
 * wires up the back, refresh, load-more and login/purchase taps. initData asks the presenter for
 * the tags (only while none are held) and for page 1. The presenter answers through
 * setTitleDataList and setListData, which fill the tag list and the picture adapter; every list
 * request carries the current filter pair and page number. A picture tap checks the stored right
 * answer, parks the loaded list in WeakDataHolder and opens the picture detail screen.
 */
package com.talravel.app.android._view.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.SpirationContract;
import com.talravel.app.android._presenter.InspirationPresenter;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.adapter.InspirationMaterAdapter;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.InfomationClothesFilterBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.FontIconView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵感素材: the filter values of the column on top, the pictures below in two columns. Takes the
 * extras "channel", "column" and "subcolumn" of the column it lists.
 */
public class InspriationActivity extends InspirationListActivity<InfomationClothesFilterBean.ResultBean.ValueBean> implements SpirationContract.View, OnInfoMationAdapterItemClickListener {

    @BindView(R.id.sprit_back)
    FontIconView back;
    @BindView(R.id.spiration_pantong_title)
    RecyclerView mTitleRecycler;
    @BindView(R.id.show_notice)
    TextView mShowNotice;
    @BindView(R.id.show_status)
    TextView mShowStatus;
    @BindView(R.id.no_notice_container)
    LinearLayout mNoticeContainer;

    /**
     * Created in initPresenter with this activity as its view; every data request in this class
     * goes through it.
     */
    private InspirationPresenter mPresenter;
    private String mChannel;
    private String mColumn;
    private String mSubColumn;
    /**
     * 1-based page of the list: reset to 1 on refresh, reload and tag change, and raised by one
     * before each load-more request.
     */
    private int mCurrentPage = 1;
    /** Filter value id and the key of its filter group; both empty while no tag is chosen. */
    private String mFilterKey = "";
    private String mFilterValue = "";
    /**
     * is_power, is_try and picture_count hold the latest page answer from setListData and are read
     * when a picture is opened.
     */
    private String is_power = "";
    private String is_try = "";
    private String picture_count = "0";
    /** The group key each filter value of mTags (every value of every group) is sent under. */
    private List<String> mTagKeys = new ArrayList<>();
    /**
     * Null until the first setListData; that first answer always builds the adapter, whatever
     * isLoad says.
     */
    private InspirationMaterAdapter mAdapter;

    @Override
    protected String setActivityPageName() {
        return "灵感素材";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_inspiration;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new InspirationPresenter(this);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        mSubColumn = intent.getStringExtra("subcolumn");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hands the tag RecyclerView and a two-column vertical staggered layout manager to the
        // base class, which sets up the tag row and the picture list.
        initTagsAndList(mTitleRecycler, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mFashionShowRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page goes up before the request, so after pages 1 and 2 the next load-more
                // asks for 3; the true flag makes setListData append.
                mCurrentPage++;
                mPresenter.getOnInspirationSuCaiDataLoadMore(mChannel, mColumn, mSubColumn, mFilterKey, mFilterValue, mCurrentPage, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                // The false flag makes setListData replace the list and scroll back to the top.
                mPresenter.getOnInspirationSuCaiDataLoadMore(mChannel, mColumn, mSubColumn, mFilterKey, mFilterValue, mCurrentPage, false);
            }
        });

        mShowStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "登录" opens the login dialog; any other action opens the purchase page.
                if (TextUtils.equals(mShowStatus.getText().toString().trim(), "登录")) {
                    CheckPowerUtils.showCheckLoginDialog(InspriationActivity.this);
                } else {
                    startActivity(new Intent(InspriationActivity.this, VipWebViewActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData() {
        mCurrentPage = 1;
        // Tags are only fetched while none are held, so a reload after they arrived re-requests
        // only page 1 of the list.
        if (mTags.isEmpty()) {
            mPresenter.getInspirationTitle(mChannel, mColumn, mSubColumn);
        }
        mPresenter.getOnInspirationSuCaiData(mChannel, mColumn, mSubColumn, mFilterKey, mFilterValue, mCurrentPage);
    }

    @Override
    protected String tagText(InfomationClothesFilterBean.ResultBean.ValueBean tag) {
        return tag.name;
    }

    @Override
    protected void onTagClicked(int position) {
        // Tapping the chosen tag again clears the filter.
        mSelectedTag = position == mSelectedTag ? -1 : position;
        // mTags and mTagKeys share indexes (see setTitleDataList), so the value's id and its group
        // key are picked at the same position; -1 sends both empty, i.e. unfiltered.
        mFilterKey = mSelectedTag < 0 ? "" : mTags.get(mSelectedTag).id;
        mFilterValue = mSelectedTag < 0 ? "" : mTagKeys.get(mSelectedTag);
        mTagAdapter.notifyDataSetChanged();
        // A new filter restarts at page 1 and uses the non-append request, so the answer replaces
        // the list.
        mCurrentPage = 1;
        mPresenter.getOnInspirationSuCaiData(mChannel, mColumn, mSubColumn, mFilterKey, mFilterValue, mCurrentPage);
    }

    @Override
    protected void reload() {
        initData();
    }

    @Override
    public void setTitleDataList(List<InfomationClothesFilterBean.ResultBean> resultBeanList) {
        // Flattens the groups into two parallel lists: groups A{x, y} and B{z} give mTags [x, y,
        // z] and mTagKeys [A, A, B]; a group with a null value list adds nothing.
        mTags.clear();
        mTagKeys.clear();
        for (InfomationClothesFilterBean.ResultBean group : resultBeanList) {
            if (group.getValue() == null) continue;
            for (InfomationClothesFilterBean.ResultBean.ValueBean value : group.getValue()) {
                mTags.add(value);
                mTagKeys.add(group.getKey());
            }
        }
        mTagAdapter.notifyDataSetChanged();
    }

    /**
     * Called with is_power, is_try and picture_count of the page; isLoad appends the page to the
     * list, otherwise it replaces it.
     */
    @Override
    public void setListData(List<DtDetailBean.ResultBean> resultBeanList, String isPower, String isTry, boolean isLoad, String pictureCount) {
        // Both spinners are stopped whatever request this answers, since refresh, load-more and
        // the first load share this callback.
        mFashionShowRefresh.finishRefresh();
        mFashionShowRefresh.finishLoadMore();
        is_power = isPower;
        is_try = isTry;
        picture_count = pictureCount;
        // Shows or hides the notice bar and its login/purchase action for the new is_power.
        CheckPowerUtils.showNoticeText(mNoticeContainer, mShowNotice, mShowStatus, is_power);
        if (mAdapter == null) {
            mAdapter = new InspirationMaterAdapter(R.layout.item_inspiration_layout, resultBeanList, this);
            mFashionShowListRec.setAdapter(mAdapter);
        } else if (isLoad) {
            mAdapter.addData(resultBeanList);
        } else {
            mAdapter.setNewData(resultBeanList);
            // A replaced list (refresh or new filter) starts from the top.
            mFashionShowListRec.scrollToPosition(0);
        }
    }

    @Override
    public void showStatusStyle(int style) {
        // Ends a pending load-more before the base class switches the status view.
        mFashionShowRefresh.finishLoadMore();
        super.showStatusStyle(style);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mFashionShowRefresh.finishRefresh();
        mFashionShowRefresh.finishLoadMore();
    }

    /**
     * Opens the picture details with the loaded list, after the login and power check.
     */
    @Override
    public void onInfoMationItemClicked(String info_id, String info_title, String viewType, String subViewType, String videoUrl, String picListJson, String position) {
        // A non-empty message from checkEnterRight means entry is refused; a tap before any list
        // arrived has no adapter and is ignored too.
        if (!TextUtils.isEmpty(CheckPowerUtils.checkEnterRight(is_power, this)) || mAdapter == null) {
            return;
        }
        Intent intent = new Intent(this, PicDetailActivity.class);
        intent.putExtra("channel", mChannel);
        intent.putExtra("column", mColumn);
        intent.putExtra("subcolumn", mSubColumn);
        intent.putExtra("tid", info_id);
        intent.putExtra("detail_type", 1);
        intent.putExtra("pic_count", picture_count);
        try {
            // is_power, is_try and position arrive as strings and go to the detail screen as ints.
            intent.putExtra("is_power", Integer.parseInt(is_power));
            intent.putExtra("is_try", Integer.parseInt(is_try));
            intent.putExtra("position", Integer.parseInt(position));
        } catch (Exception e) {
        }
        // The detail screen gets the page reached, and the loaded items are handed over through
        // WeakDataHolder under "DetailList" instead of as an intent extra.
        intent.putExtra("page", mCurrentPage);
        WeakDataHolder.getInstance().saveData("DetailList", mAdapter.getData());
        startActivity(intent);
    }
}
