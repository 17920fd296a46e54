package com.talravel.app.android._view.information;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talravel.app.android.R;
import com.talravel.app.android._contract.InfoListDataInterContract;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of one page of an information channel (clothes, shoes and bags, colour analysis): a list
 * that refreshes and loads more, with views for no network, no data and no filter result, and a
 * back-to-top button. Its views are bound by CommonWomenFragment_ViewBinding. The page reads its
 * channel, column and sub-column from the arguments (mBundle) in prepareData(); the parent pager
 * follows it through OnRecyclerViewSlip.
 */
public abstract class CommonWomenFragment extends BaseFragment implements InfoListDataInterContract.InformationView, OnInfoMationAdapterItemClickListener {
    protected String TAG = getClass().getSimpleName();

    public RecyclerView mRecyclerViewListRec;
    public SmartRefreshLayout mFashionShowRefresh;
    public ImageView mToTop;
    public LinearLayout mNetErrorContainer;
    public LinearLayout mServerNoData;
    public LinearLayout mFilterNoContainer;
    public RelativeLayout mDataViewContianer;
    public ImageView mFilterNoData;

    protected Bundle mBundle;
    protected Gson mGson = new Gson();
    protected OnRecyclerViewSlip mListener;

    protected String mCurrentTitle;
    protected String currentColumnName;
    protected String chanel_id;
    protected String column_id;
    protected String mSubColumnId;
    protected String parent_name;
    protected String parent_viewType;
    protected String subcolumnViewType = "-2";
    protected int mSubChildrenPosition = -1;
    protected int mCurrentPage = 1;

    /** The list's right answer: is_power ("1" bought, "2" trial, "-1"/"-2"/"-3" refused) and is_try. */
    protected String is_power = "";
    protected String is_try = "";

    /** Filter in force: -1 none, 0 style filter, 1 colour-analysis filter. */
    protected int mSpeciaFiltertype = -1;
    public ArrayList<String> keyList = new ArrayList<>();
    public ArrayList<String> idList = new ArrayList<>();
    public Map<String, String> levelMap = new HashMap<>();
    protected String mPTAll_id = "";
    protected String isPantongOne = "";

    @Override
    protected int setLayout() {
        return R.layout.fragment_common_women;
    }

    @Override
    protected void initView() {
        mFashionShowRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onDataLoadMore(refreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mListener != null) {
                    mListener.OnRecyclerRefresh();
                }
                onDataRefresh(refreshLayout);
            }
        });
        mRecyclerViewListRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int state;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                state = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The back-to-top button shows once the list has scrolled a full screen.
                mToTop.setVisibility(recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight() ? View.VISIBLE : View.GONE);
                if (mListener != null) {
                    mListener.onRecyclerScroll(recyclerView, dx, dy, state);
                }
            }
        });
        mToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewListRec.scrollToPosition(0);
                mToTop.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.OnScroollToTop();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mBundle = getArguments() != null ? getArguments() : new Bundle();
        prepareData();
    }

    /** Reads the page's arguments (mBundle) and starts the first load. */
    protected abstract void prepareData();

    protected abstract void onDataRefresh(RefreshLayout refreshLayout);

    protected abstract void onDataLoadMore(RefreshLayout refreshLayout);

    /** The reload button of the no-network view. */
    protected void onNetReload() {
        mFashionShowRefresh.autoRefresh();
    }

    public void onViewClicked() {
        showStatusStyle(0);
        onNetReload();
    }

    @Override
    public void hideRefreshStyle() {
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishRefresh();
            mFashionShowRefresh.finishLoadMore();
        }
    }

    /**
     * @param statusNo 0 the list, 1 no network (tap to reload), 3 no filter result, 4 no data from the server
     */
    public void showStatusStyle(int statusNo) {
        if (mDataViewContianer == null) {
            return;
        }
        mDataViewContianer.setVisibility(statusNo == 0 ? View.VISIBLE : View.GONE);
        mNetErrorContainer.setVisibility(statusNo == 1 ? View.VISIBLE : View.GONE);
        mFilterNoContainer.setVisibility(statusNo == 3 ? View.VISIBLE : View.GONE);
        mServerNoData.setVisibility(statusNo == 4 ? View.VISIBLE : View.GONE);
    }

    /** Keeps the list's right answer and has the parent show its notice for it. */
    public void setPowerTry(String isPower, String isTry) {
        setPowerTryNoRefresh(isPower, isTry);
        if (mListener != null) {
            mListener.onIsPowerNoticeCheck(is_power);
        }
    }

    /** Keeps the list's right answer without touching the parent's notice (a page not on screen). */
    public void setPowerTryNoRefresh(String isPower, String isTry) {
        is_power = isPower == null ? "" : isPower;
        is_try = isTry == null ? "" : isTry;
    }

    public String getColumnId() {
        return column_id;
    }

    public String getColumnName() {
        return currentColumnName;
    }

    public String getSubColumnId() {
        return mSubColumnId;
    }

    public String getSubcolumnViewType() {
        return subcolumnViewType;
    }

    public int getMSubChildrenPosition() {
        return mSubChildrenPosition;
    }

    /** True while a filter (keys, a Pantone colour) narrows the list. */
    public boolean isFilterSeleted() {
        return !keyList.isEmpty() || !TextUtils.isEmpty(mPTAll_id) || !TextUtils.isEmpty(isPantongOne);
    }

    public void setOnRecyclerScrollListener(OnRecyclerViewSlip listener) {
        mListener = listener;
    }

    /** What the parent pager hears from its pages. */
    public interface OnRecyclerViewSlip {
        void onRecyclerScroll(RecyclerView recyclerView, int dx, int dy, int state);

        void OnRecyclerRefresh();

        void OnScroollToTop();

        void onIsPowerNoticeCheck(String isPower);

        void onFragmentDestroyed(int position);

        void onSubcolumnLoad(int position);
    }
}
