/*
 * Shows one column's article list. Its column id and index come from the bundle the channel
 * fragment builds. Loads go through FashionCircleListPresenter with tag 100 (first load, reload or
 * sub-column), 200 (later pull refresh) or 300 (load more), and the presenter answers through
 * updataList and showLoadNotice. updataList's second argument picks between building a new adapter
 * (0), replacing items (1) and appending (2). When offline with cached JSON, initData shows the
 * cache instead of loading. mCurrent_page is shared by refresh, reload, load more and sub-column
 * clicks. Item clicks open FashionWebViewActivity and record scan history.
 */
package com.talravel.app.android.ui.fashion_circle.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.beans.FashionCircleColumnListBean;
import com.talravel.app.android.beans.FashionCirclleListBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.education.EducationOrCircleSubCloumnAdapter;
import com.talravel.app.android.ui.fashion_circle.FashionWebViewActivity;
import com.talravel.app.android.ui.fashion_circle.adapter.FashionCircleListAdapter;
import com.talravel.app.android.ui.fashion_circle.interI.IFashionCircleListInter;
import com.talravel.app.android.ui.fashion_circle.presenter.FashionCircleListPresenter;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * DESC: 穿搭频道子Fragment
 * Name: FashionCirlceListFragment
 */

public class FashionCirlceListFragment extends CommonWomenFragment implements IFashionCircleListInter.View<FashionCirclleListBean.ResultBean> {

    private FashionCircleListAdapter mMAdapter;
    private FashionCircleListPresenter mPresenter;
    private String mColumn_id;
    private String mPager;
    private int mCurrent_page = 1;
    public EducationOrCircleSubCloumnAdapter mAdapter;
    /**
     * Stays true until the first adapter is built; while true, a failed tag 100 load shows the
     * error view.
     */
    private boolean isFirstLoad = true;
    /**
     * Stays true until updataList receives case 0; until then a refresh goes through onLoadData
     * with tag 100.
     */
    private boolean isFirst = true;

    @Override
    public void initData() {
        // Keys are set by FashionCircleChannelFragment.initFragemntList.
        mColumn_id = (String) mBundle.get("column");
        mPager = (String) mBundle.get("current_page");
        // The presenter must be set before autoRefresh, since the load methods call it.
        setPresenter(new FashionCircleListPresenter(getActivity(), this));
        String localData = UtilsSaveCache.getInstance().getLocalData("FASHION_LIST_CACHE");
        // The cache is used only when offline and not empty; otherwise a refresh starts.
        if (NetUtils.isConnected(getActivity()) || TextUtils.isEmpty(localData)) {
            materialRefreshLayout.autoRefresh();
            return;
        }
        Gson gosn = new Gson();
        FashionCirclleListBean bean = gosn.fromJson(localData, FashionCirclleListBean.class);
        // A cache that does not parse into a bean with a non-empty result list shows the network
        // error view.
        if (null == bean || bean.getResult() == null || bean.getResult().size() == 0) {
            showNetError();
            return;
        }
        initAdapter(bean.getResult());
    }

    @Override
    public void onDataRefresh() {
        // Every refresh starts again from page 1. The first one uses tag 100 so a failure can show
        // the error view; later ones use tag 200.
        mCurrent_page = 1;
        if (isFirst)
            onLoadData();
        else
            mPresenter.onLoadData(URLs.getFashionCircleList(), mColumn_id, "" + mCurrent_page, 200, false);
    }

    /***
     * 子栏目点击后 重新加载对应栏目的列表
     */
    private void initChildRecycler(List<FashionCircleColumnListBean.ResultBean.ChildBean> child) {
        // A sub-column click switches this page to the sub-column's id and reloads from page 1
        // with tag 100.
        mAdapter = new EducationOrCircleSubCloumnAdapter(getActivity(), child, new SubColumnListDataInteface() {
            @Override
            public void onListDataItemClick(String itemName, String id, int view_type, int position, int fav_type, int item_view_type, String title_pic, String share_path) {
                mColumn_id = id;
                mCurrent_page = 1;
                mPresenter.onLoadData(URLs.getFashionCircleList(), mColumn_id, "" + mCurrent_page, 100, true);
            }
        });
        // Posted after the adapter is built.
        EventBus.getDefault().post(new AnyEventType(-5));
    }

    @Override
    public void onDataLoadMore() {
        // The page number is raised before the request; a failure steps it back, and a refresh
        // resets it to 1.
        mCurrent_page += 1;
        mPresenter.onLoadData(URLs.getFashionCircleList(), mColumn_id, "" + mCurrent_page, 300, false);
    }

    @Override
    public void onLoadData() {
        mPresenter.onLoadData(URLs.getFashionCircleList(), mColumn_id, "" + mCurrent_page, 100, false);
    }

    @Override
    public void updataList(final List<FashionCirclleListBean.ResultBean> resultBeen, int isLoadMoreOrRefresh) {
        showDataView();
        // Values other than 0, 1 and 2 only show the data view.
        switch (isLoadMoreOrRefresh) {
            case 0:
                initAdapter(resultBeen);
                isFirst = false;
                break;
            case 1:
                if (null == mMAdapter) {
                    initAdapter(resultBeen);
                } else {
                    // The title is reset because a sub-column click may have changed mColumn_id.
                    mMAdapter.setTitle("" + mColumn_id);
                    mMAdapter.upDataList(resultBeen, false);
                }
                break;
            case 2:
                if (null == mMAdapter) {
                    initAdapter(resultBeen);
                } else {
                    mMAdapter.setTitle("" + mColumn_id);
                    mMAdapter.upDataList(resultBeen, true);
                }
                break;
        }

    }

    private void initAdapter(List<FashionCirclleListBean.ResultBean> resultBeen) {
        showDataView();
        // A new adapter replaces any earlier one. OnCircleItemClicked has an empty body, so only
        // the listener set below reacts to item clicks.
        mMAdapter = new FashionCircleListAdapter(getActivity(), resultBeen, new OnCircleItemClicked());
        mMAdapter.setOnFashionItemClickListener(new FashionCircleListAdapter.OnFashionItemClick() {
            @Override
            public void onListDataItemClick(String title_pic, String item_id, String share_des, String html5_url, String is_collection, String position, String is_video, String share_path) {
                Intent mIntent = new Intent(getActivity(), FashionWebViewActivity.class);
                LogUtils.e("AppManager.getInstance().getUserInfo().getCustomer_id(): " + AppManager.getInstance().getUserInfo().getCustomer_id());
                // For example, "p?id=5" becomes "p?id=5&user_id=...&mobile=...", and "p" becomes
                // "p?user_id=...".
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    // The user id and mobile are appended with "?", or with "&" where html5_url
                    // has a query string of its own.
                    mIntent.putExtra("web_view_address", html5_url + (html5_url != null && html5_url.contains("?") ? "&" : "?") + "user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id() + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone());
                } else {
                    mIntent.putExtra("web_view_address", html5_url);
                }
                mIntent.putExtra("like_id", item_id);
                mIntent.putExtra("is_collection", is_collection);
                mIntent.putExtra("share_pic", share_path);
                mIntent.putExtra("is_video", "" + is_video);
                mIntent.putExtra("share_desc", "" + share_des);
                //点击进入文章详情
                startActivity(mIntent);
                // Recorded after starting the activity, keyed by the current column id and the
                // item id.
                ScanHistoryUtils.updataScanHistory("" + mColumn_id, "" + item_id);
            }
        });
        mMAdapter.setTitle("" + mColumn_id);
        // Once any adapter is built, later tag 100 failures no longer show the error view.
        isFirstLoad = false;
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setAdapter(mMAdapter);
    }


    @Override
    public void onDealNetError() {

    }

    @Override
    public void reLoadDataRefresh() {
        // Resets to page 1. isFirst only chooses the last argument passed to the presenter.
        mCurrent_page = 1;
        if (isFirst)
            mPresenter.onLoadData(URLs.getFashionCircleList(), mColumn_id, "" + mCurrent_page, 100, false);
        else
            mPresenter.onLoadData(URLs.getFashionCircleList(), mColumn_id, "" + mCurrent_page, 100, true);
    }

    @Override
    public void onHideLoading() {
        // Ends both the refresh and the load-more spinners, since either kind of load may have
        // finished.
        if (null != materialRefreshLayout) {
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }

    @Override
    public void showLoadNotice(int tag, String errorText, String success) {
        // The toast shows errorText only when success is "200". The error view appears only for
        // tag 100 while isFirstLoad holds. A failed load-more (any status but "200") steps the
        // page back.
        if (!TextUtils.isEmpty(success) && success.equals("200"))
            showToast(errorText);
        if (isFirstLoad && tag == 100)
            showNetError();
        // For example, a failed load of page 3 returns mCurrent_page to 2, so the next load more
        // asks for page 3 again.
        if (tag == 300 && mCurrent_page > 1 && !"200".equals(success))
            mCurrent_page -= 1;
    }

    @Override
    public void setPresenter(IFashionCircleListInter.CircleListPresenter presenter) {
        // The presenter must be a FashionCircleListPresenter, or the cast throws.
        mPresenter = (FashionCircleListPresenter) presenter;
    }

    private class OnCircleItemClicked implements SubColumnListDataInteface{

        @Override
        public void onListDataItemClick(String item_id, String share_des, int is_video, int position, int collection_type, int is_pay, String html5_url, String is_video_voice) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If this instance is reused, its next refresh takes the first-load path through
        // onLoadData again.
        isFirst = true;
    }
}
