/*
 * Shows one page of a shoes-and-bags column in a RecyclerView. It loads items from the shoes list
 * endpoint and picks a layout by the sub-column view type: a pantone color grid for 6, a
 * two-column style gallery for 0, and otherwise a list, big or small item adapter chosen by the
 * saved scan mode. initData reads the page arguments, then either shows cached first-page JSON
 * when offline or starts the refresh layout. Every request goes through sendRequest or
 * sendFilterReq with an integer tag, and onReqSuccess switches on that tag to rebuild or update
 * the active adapter. EventBus events switch the scan layout or apply tag and color filters, and
 * sub-column changes arrive through onSubColumnChangedListener; each acts only while the
 * preference stored under parent_name is true. Shared fields such as subcolumnViewType,
 * isStyleFiter, keyList/idList and mPTAll_id carry the current mode and filters into later refresh
 * and load-more requests.
 */
package com.talravel.app.android.ui.shoesbag.column;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.beans.AllColorBean;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.EmptyMessage;
import com.talravel.app.android.beans.MessageFilterBean;
import com.talravel.app.android.beans.MessageScanTypeBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.SubColumnChangedInterface;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.clothes.bean.ShoesBagBean;
import com.talravel.app.android.ui.clothes.bean.ShoesListDataBean;
import com.talravel.app.android.ui.clothes.bean.ShoesStyleListBean;
import com.talravel.app.android.ui.details.PantoneThemeActivityNew;
import com.talravel.app.android.ui.details.PicScanActivityNew;
import com.talravel.app.android.ui.details.ShoesThemeDetailActivity;
import com.talravel.app.android.ui.details.bean.PantoneBean;
import com.talravel.app.android.ui.details.video.VideoPlayActivity;
import com.talravel.app.android.ui.shoesbag.fragment.adapter.ShoesBigAdapter;
import com.talravel.app.android.ui.shoesbag.fragment.adapter.ShoesListAdapter;
import com.talravel.app.android.ui.shoesbag.fragment.adapter.ShoesPanTongColorAdapter;
import com.talravel.app.android.ui.shoesbag.fragment.adapter.ShoesSmallAdapter;
import com.talravel.app.android.ui.shoesbag.fragment.adapter.ShoesStyleAdapter;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.talravel.app.android.view.SubColumnShoesPopItemLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FashionShoesFragment extends CommonWomenFragment
        implements SubColumnListDataInteface, SubColumnChangedInterface, HttpCallBackListener {
    /**
     * Channel and column ids from the arguments. They are sent with every request and are part of
     * the cache key, the adapter titles and the scan-history key.
     */
    private String chanel_id , column_id ;
    /**
     * Column tree from the arguments. initData reads the first child of the column_list entry at
     * index mViewPage to seed the sub-column name and view type, and the sub-column popup layout
     * is built from this bean.
     */
    private ShoesBagBean.ResultBean dataBean;
    private SubColumnShoesPopItemLayout mSubLayout;
    private ShoesPanTongColorAdapter mPanTongColorAdapter;
    /**
     * View type of the current sub-column, where -2 means unset. Value 6 selects the pantone
     * adapter, 0 the style adapter, and any other value the list/big/small adapters. It is sent as
     * view_type and is overwritten by sub-column changes and by item clicks whose item_view_type
     * is not -1.
     */
    private int subcolumnViewType = -2;
    /**
     * Selected sub-column id. The value -2 means none and keeps the Columnfilter parameter out of
     * requests.
     */
    private int mSubColumnId = -2;
    /**
     * Index of this fragment's page in the parent pager. Event page fields are compared against
     * it, and it is carried on posted events.
     */
    private Integer mViewPage;
    private String mCurrentTitle;
    private String mSubColumnName = "";
    /**
     * Page number used for paging requests. Refresh, filters and sub-column changes reset it to 1,
     * and onDataLoadMore pre-increments it, so the first load-more asks for page 2.
     */
    private int mCurrentPage = 1;
    /**
     * When true, refresh and load-more add view_type 0 to the request, and renewalAdapterData
     * routes the results to the style adapter instead of the list adapters.
     */
    public boolean isStyleFiter = false;//是否是风格配
    /**
     * Modes for setPanTongAdapter. INIT always builds a new adapter. REFRESH replaces the list of
     * an existing adapter and LOADMORE appends to it; both build a new adapter when none exists
     * yet.
     */
    public static final int PANTONG_INIT = 0;
    public static final int PANTONG_REFRESH = 1;
    public static final int PANTONG_LOADMORE = 2;

    /**
     * Items backing the list, big and small adapters. The list is replaced on refresh and extended
     * on load-more, and changeScanListType does nothing while it is null or empty.
     */
    private List<ShoesListDataBean.ResultBean> result;
    /**
     * Set from the style response's count and forwarded as pic_count when a view_type 5 item is
     * opened.
     */
    private int picture_count;//图集总张数
    /**
     * Style gallery items, forwarded whole as a serializable list when a view_type 5 item is
     * clicked.
     */
    private List<ShoesStyleListBean.ResultBean.ListBean> ListResult;//精选


    private ShoesBigAdapter mBigAdapter;
    private ShoesStyleAdapter speicalAdapter;
    private ShoesListAdapter mListAapter;
    private ShoesSmallAdapter mSmallAdapter;

    //标签筛选
    public ArrayList<String> idList;
    /**
     * Parallel tag-filter lists. keyList.get(i) is sent as the parameter name with idList.get(i)
     * as its value, so both lists must have the same order and idList must be at least as long as
     * keyList.
     */
    public ArrayList<String> keyList;

    /**
     * Stays true until the first tag 100 response succeeds. While it is true, refresh sends tag
     * 100 and any error shows the full-page error or empty view. onDestroy sets it back to true.
     */
    private boolean isFirst = true;//是否第一次打开保栏目
    private View dialogView;
    private AlertDialog mAlertDialog;
    /**
     * Written to the is_firtst_enter preference at the end of every successful response.
     */
    private boolean isFirstPage = true;
    //本地缓存的名称
    private String mCacheName;
    //权限位
    private int is_power = 0;
    /**
     * Trial flag from the latest response, forwarded to the picture viewer as isTry.
     */
    private String is_try = "";
    /**
     * Tag of the last request sent; both senders write it.
     */
    private int mCurrentTag;
    /**
     * Preference key whose boolean value gates the event handlers and sub-column changes; when it
     * is false, they do nothing.
     */
    private String parent_name;
    /**
     * Pantone keyword id and name stored from a type 3 filter event.
     */
    private String pantongId, pantongKeyName;
    /**
     * Color filter id, sent as the color parameter when non-empty. AllColorBean events set it;
     * pantone keyword events, sub-column changes and onDestroy clear it.
     */
    private String mPTAll_id = "";
    /**
     * Sent as the type parameter only for column 2088 with sub-column 131959, and only when it
     * differs from "2". For view_type 1 clicks, the value "2" is forwarded as an empty string.
     */
    private String mFashionType = "2";

    /**
     * True only when column_id is "2088"; this gates the type request parameter.
     */
    private boolean addType = false;
    /**
     * The parent's view type as a string from the arguments. It is parsed only when the column
     * data yields no sub-column view type.
     */
    private String mParent_viewtype = "-2";

    private Toast toast;
    /**
     * Null until the first tag 100 response succeeds, because the layout is built there.
     */
    public SubColumnShoesPopItemLayout getSubLayout() {
        return mSubLayout;
    }

    public String getmSubColumnName() {
        return mSubColumnName;
    }

    public int getmSubColumnId() {
        return mSubColumnId;
    }

    public boolean getIsFirst() {
        return isFirst;
    }

    public int getSubcolumnViewType() {
        return subcolumnViewType;
    }

    /**
     * True while a pantone keyword filter from a type 3 event is applied; isFiltered counts it.
     */
    private boolean isPantongFilter = false;

    /**
     * Copied from the popup layout's noSubColumn after the first successful load.
     */
    public boolean hasNoSubcolumn = false;


    /**
     * Reads the page arguments, settles the sub-column and its view type, then loads data. If the
     * column at this page index has children, the first child's name and view type are used.
     * Otherwise subcolumnViewType stays -2, and the parent's view_type string is parsed instead;
     * if that string is not a number, the value stays -2.
     */
    @Override
    public void initData() {
        mCurrentTitle = (String) mBundle.get("current_title");
        String currentPage = (String) mBundle.get("current_page");
        mParent_viewtype = (String) mBundle.get("view_type");
        // current_page and, below, subcolumnid must be numeric strings; Integer.valueOf and
        // Integer.parseInt throw otherwise.
        mViewPage = Integer.valueOf(currentPage);

        chanel_id = (String) mBundle.get("chanel_id");
        column_id = (String) mBundle.get("column");
        SharedPrefsUtils.setString("SEARCH_CUTTENT_ID", column_id + "");

        dataBean = (ShoesBagBean.ResultBean) mBundle.getSerializable("dataBean");
        mSubColumnId = Integer.parseInt((String) mBundle.get("subcolumnid"));
        parent_name = (String) mBundle.get("current_fragment_name");
        // The cache key concatenates channel, column, page index and title. For example, channel
        // "3", column "12", page 0 and title "Bags" give "3120Bags".
        mCacheName = chanel_id + column_id + mViewPage + mCurrentTitle;

        if (dataBean.getColumn_list() != null && dataBean.getColumn_list().get(mViewPage) != null &&
                dataBean.getColumn_list().get(mViewPage).getChild() != null && dataBean.getColumn_list().get(mViewPage).getChild().size() > 0) {
            mSubColumnName = dataBean.getColumn_list().get(mViewPage).getChild().get(0).getZh_name();
            subcolumnViewType = dataBean.getColumn_list().get(mViewPage).getChild().get(0).getView_type();
            LogUtils.e("xxxxxx:栏目：" + mSubColumnName + "  view_type =" + subcolumnViewType);
        }

        if (subcolumnViewType == -2){
            try{
                subcolumnViewType = Integer.valueOf(mParent_viewtype);
            }catch (Exception e){}
        }

        // For view types 0 and 6, an EmptyMessage with code 8 is posted carrying this page's name
        // and index. This is the same event renewalSpeciaAdapter posts after building the style
        // gallery.
        if (subcolumnViewType == 0 || subcolumnViewType == 6) {
            EmptyMessage event = new EmptyMessage(8);
            event.name = mSubColumnName;
            event.mCurrentPage = mViewPage;
            EventBus.getDefault().post(event);
        }

        if (column_id.equals("2088")) {
            addType = true;
        }


        // When offline with cached JSON, the saved first page is shown without a request, and the
        // cache is always parsed as list data. Only page 0 shows the disconnect toast, so other
        // pages of the same screen stay silent.
        String localData = UtilsSaveCache.getInstance().getLocalData(mCacheName);
        if (!NetUtils.isConnected(mContext) && !TextUtils.isEmpty(localData)) {
            ShoesListDataBean shoesListDataBean = gson.fromJson(localData, ShoesListDataBean.class);
            result = shoesListDataBean.getResult();
            if (mViewPage == 0) {
                showToast(getResources().getString(R.string.net_disconnect));
            }
            initAdapter(result);
        } else {
            materialRefreshLayout.autoRefresh();
        }
    }

    /**
     * Dispatches on the request tag: 100 first load, 200 sub-column change, 300 refresh, 400 load
     * more, 500 tag filter, 600 style filter. An AnyEventType carrying this page index is posted
     * first for every tag.
     */
    @Override
    public void onReqSuccess(BaseBean successBean) {
        AnyEventType anyEventType = new AnyEventType(mViewPage);
        EventBus.getDefault().post(anyEventType);
        // For tag 100 the flag is raised here and lowered at the end of the case, so the value
        // saved at the end is false after a first load. For other tags, it keeps whatever value it
        // already had.
        if (successBean.getTag() == 100) {
            isFirstPage = true;
        }
        switch (successBean.getTag()) {
            case 100:
                materialRefreshLayout.finishRefresh();
                // View type 6 builds the pantone grid and 0 the style gallery. Any other type
                // parses list data, updates the power and trial flags and the notice, and saves
                // only this first page's JSON under mCacheName for offline use.
                if (subcolumnViewType == 6) {
                    setPanTongAdapter(successBean.getJson(), PANTONG_INIT);
                } else if (subcolumnViewType == 0) {
                    renewalSpeciaAdapter(successBean.getJson());
                } else {
                    ShoesListDataBean shoesListDataBean = gson.fromJson(successBean.getJson(), ShoesListDataBean.class);
                    result = shoesListDataBean.getResult();
                    if (result != null && result.size() > 0) {
                        is_power = shoesListDataBean.getIs_power();
                        is_try = shoesListDataBean.getIs_try();
                        CheckPowerUtils.showNoticeText(mNoticeContainer, mSkipTextView, mNoticeStatus, is_power);
                        showDataView();
                        initAdapter(result);
                        UtilsSaveCache.getInstance().saveCache(successBean.getJson(), mCacheName);//保存第一页
                    } else {
                        showEmptyView();
                    }
                }
                // The sub-column popup layout is built after the first load whatever the result.
                // isFirst is then cleared, so later refreshes send tag 300 instead of 100.
                mSubLayout = new SubColumnShoesPopItemLayout(getActivity(), dataBean, mViewPage, FashionShoesFragment.this);
                hasNoSubcolumn = mSubLayout.noSubColumn;
                isFirst = false;
                isFirstPage = false;
                break;
            case 200:
                // Dropping the pantone adapter makes setPanTongAdapter build a fresh grid for the
                // new sub-column instead of resetting the old adapter's list.
                if (mPanTongColorAdapter != null)
                    mPanTongColorAdapter = null;
                reFreshSubData(successBean.getJson());
                break;
            case 300:
                materialRefreshLayout.finishRefresh();
                renewalAdapterData(successBean.getJson(),false,true,false,false);
                break;
            case 400:
                materialRefreshLayout.finishRefreshLoadMore();
                renewalAdapterData(successBean.getJson(),true,false,false,false);
                break;
            case 500:
                // After a tag-filter result, an EmptyMessage with code 7 is posted with the
                // sub-column name and page index.
                reFreshSubData(successBean.getJson());
                EmptyMessage event = new EmptyMessage(7);
                event.name = mSubColumnName;
                event.mCurrentPage = mViewPage;
                EventBus.getDefault().post(event);
                break;
            case 600:
                renewalSpeciaAdapter(successBean.getJson());
                break;
        }
        SharedPrefsUtils.setBoolean("is_firtst_enter", isFirstPage);
    }

    /**
     * Stops both the refresh and load-more animations. Before the first successful load, a network
     * error shows the network error view and any other error shows the empty view. Afterwards only
     * filter requests (500, 600) switch to the empty view, so a failed refresh or load-more keeps
     * the current items.
     */
    @Override
    public void onReqError(BaseBean errorBean) {
        if (materialRefreshLayout != null) {
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
        if (isFirst) {
            if (errorBean.is_net_error()) {
                showNetError();
            } else {
                showEmptyView();
            }
        } else {
            switch (errorBean.getTag()) {
                case 500:
                case 600:
                    showEmptyView();
                    break;
            }

        }
    }

    /**
     * 切换子栏目
     *
     * @param stringSub
     */
    private void reFreshSubData(String stringSub) {
        // Handles tag 200 and 500 responses. Each branch sets isStyleFiter to match the adapter
        // now shown, so later refresh and load-more requests send the right view_type; it is true
        // only for the style gallery.
        if (subcolumnViewType == 6) {
            setPanTongAdapter(stringSub, PANTONG_REFRESH);
            isStyleFiter = false;
        }  else if (subcolumnViewType == 0) {
            renewalSpeciaAdapter(stringSub);
            isStyleFiter = true;
        } else {
            // For list data, the power and trial flags are updated before the emptiness check. A
            // non-empty result replaces result and builds a new adapter for the current scan mode.
            ShoesListDataBean shoesListDataBean = gson.fromJson(stringSub, ShoesListDataBean.class);
            is_power = shoesListDataBean.getIs_power();
            is_try = shoesListDataBean.getIs_try();
            List<ShoesListDataBean.ResultBean> resultSub = shoesListDataBean.getResult();
            if ((shoesListDataBean != null && resultSub == null) || resultSub.size() <= 0) {
                showEmptyView();
            } else {
                showDataView();
                result = resultSub;
                setNewerAdapter(resultSub);
                isStyleFiter = false;
            }
        }
    }

    /**
     * 初始化 adapter
     *
     * @param result
     */
    private void initAdapter(List<ShoesListDataBean.ResultBean> result) {
        // A null or empty list shows the empty view and creates no adapter.
        if (result != null && result.size() > 0) {
            showDataView();
            setNewerAdapter(result);
        } else {
            showEmptyView();
        }
    }

    /**
     * 设置潘通 mAdapter
     *
     * @param panTongColorStr
     */
    private void setPanTongAdapter(String panTongColorStr, int initOrLoadAgagin) {
        // At least one color item is needed to show the grid; otherwise the empty view is shown.
        // Either way, an EmptyMessage with code 8 but without name or page is posted at the end.
        PantoneBean panTongColorBean = gson.fromJson(panTongColorStr, PantoneBean.class);
        if (panTongColorBean != null && panTongColorBean.getResult() != null && panTongColorBean.getResult().size() >= 1) {
            showDataView();
            List<PantoneBean.ResultBean> list = panTongColorBean.getResult();
            is_power = panTongColorBean.getIs_power();
            CheckPowerUtils.showNoticeText(mNoticeContainer, mSkipTextView, mNoticeStatus, is_power);
            if (initOrLoadAgagin == PANTONG_INIT) {
                createPantongAdapter(list);
            } else if (initOrLoadAgagin == PANTONG_REFRESH) {
                if (mPanTongColorAdapter == null) {
                    createPantongAdapter(list);
                } else {
                    mPanTongColorAdapter.resetList(list);
                }
            } else if (initOrLoadAgagin == PANTONG_LOADMORE) {
                if (mPanTongColorAdapter == null) {
                    createPantongAdapter(list);
                } else {
                    mPanTongColorAdapter.updataAdapter(list);
                }
            }
        } else {
            showEmptyView();
        }
        EventBus.getDefault().post(new EmptyMessage(8));
    }

    /**
     * 创建潘通 mAdapter
     *
     * @param list
     */
    private void createPantongAdapter(List<PantoneBean.ResultBean> list) {
        // Uses a two-column grid and replaces whatever adapter the RecyclerView held before.
        mPanTongColorAdapter = new ShoesPanTongColorAdapter(getActivity(), list, this);
        mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecycleView.setAdapter(mPanTongColorAdapter);
    }

    /**
     * 流行鞋包栏目设置adapter
     *
     * @param result
     */
    private void setNewerAdapter(List<ShoesListDataBean.ResultBean> result) {
        // Scan mode SCAN_BIG uses the big adapter in a linear list, SCAN_SMALL the small adapter
        // in a two-column staggered grid, and any other value the list adapter. A new adapter is
        // created on every call.
        if (SharedPrefsUtils.getInt("current_scan_mode_shoes") == AppConfig.SCAN_BIG) {
            // Only the adapter for the current mode is reassigned; the other two keep any earlier
            // instance, and renewalAdapterData pushes new data into every non-null one.
            mBigAdapter = new ShoesBigAdapter(getActivity(), result, this);
            // The title key (title, channel, column and sub-column id) is the same string
            // onListDataItemClick uses as the scan-history key.
            mBigAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
            mBigAdapter.setRight(is_power);
            mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecycleView.setAdapter(mBigAdapter);
            mBigAdapter.setRight(is_power);
            mBigAdapter.setType(subcolumnViewType);
        } else if (SharedPrefsUtils.getInt("current_scan_mode_shoes") == AppConfig.SCAN_SMALL) {
            mSmallAdapter = new ShoesSmallAdapter(getActivity(), result, this);
            mSmallAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
            mSmallAdapter.setRight(is_power);
            mSmallAdapter.setType(subcolumnViewType);
            mRecycleView.setLayoutManager(
                    new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.VERTICAL));
            mRecycleView.setAdapter(mSmallAdapter);

        } else {
            mListAapter = new ShoesListAdapter(getActivity(), result, this);
            mListAapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
            mListAapter.setRight(is_power);
            mListAapter.setType(subcolumnViewType);
            mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecycleView.setAdapter(mListAapter);
        }
    }

    /**
     * 刷新mAdapter
     *
     * @param responseString
     * @param isLoadMore
     * @param isRefresh
     */
    public void renewalAdapterData(String responseString, boolean isLoadMore, boolean isRefresh,boolean isFilter,boolean refresSubcolun) {
        // Handles refresh (tag 300) and load-more (tag 400) responses. In style mode, data reaches
        // the style adapter only if it already exists, and ListResult is appended on load-more and
        // replaced otherwise. Toasts report completion, or no more data or already-latest data,
        // depending on which flag is set.
        if (isStyleFiter) {
            if (speicalAdapter != null) {
                ShoesStyleListBean shoesStyleListBean = gson.fromJson(responseString, ShoesStyleListBean.class);
                is_try = shoesStyleListBean.getIs_try();
                List<ShoesStyleListBean.ResultBean.ListBean> listNewStyle = shoesStyleListBean.getResult() != null ? shoesStyleListBean.getResult().getList() : null;

                if (shoesStyleListBean != null && shoesStyleListBean.getResult() != null
                        && listNewStyle != null && listNewStyle.size() > 0) {
                    speicalAdapter.updataChanged(listNewStyle, isLoadMore);
                    if (isRefresh) {
                        showToast("刷新完成");
                    }
                    if (isLoadMore) {
                        showToast("加载完成");
                    }
                } else {
                    if (isLoadMore) {
                        showToast("没有更多数据了哟！");
                    }
                    if (isRefresh) {
                        showToast("已经是最新数据了！");
                    }
                }
                if (isLoadMore) {
                    if (listNewStyle != null) {
                        ListResult.addAll(listNewStyle);
                    }
                } else {
                    ListResult = listNewStyle;
                }
            }

        } else if (subcolumnViewType == 6) {
            if (isRefresh) {
                setPanTongAdapter(responseString, PANTONG_REFRESH);
            } else if (isLoadMore) {
                setPanTongAdapter(responseString, PANTONG_LOADMORE);
            } else {
                setPanTongAdapter(responseString, PANTONG_INIT);
            }

        } else {
            // In list mode, each non-null scan adapter receives the data, with isLoadMore choosing
            // append or replace. result tracks the same items, so a later scan-mode switch shows
            // them. For example, a first page of 20 followed by a load-more of 10 leaves result
            // with 30 items.
            ShoesListDataBean shoesListDataBean = gson.fromJson(responseString, ShoesListDataBean.class);
            is_try = shoesListDataBean.getIs_try();
            List<ShoesListDataBean.ResultBean> resultRes = shoesListDataBean.getResult();
            if (shoesListDataBean != null && resultRes != null && resultRes.size() > 0) {
                showDataView();
                if (mBigAdapter != null) {
                    mBigAdapter.setType(subcolumnViewType);
                    mBigAdapter.resetData(resultRes, isLoadMore);
                }
                if (mSmallAdapter != null) {
                    mSmallAdapter.setType(subcolumnViewType);
                    mSmallAdapter.updataChanged(resultRes, isLoadMore);
                }

                if (mListAapter != null) {
                    mListAapter.setType(subcolumnViewType);
                    mListAapter.updataChanged(resultRes, isLoadMore);
                }
                if (isLoadMore){
                    result.addAll(resultRes);
                }else {
                    result = resultRes;
                }
                if (isRefresh) {
                    showToast("刷新完成");
                }
                if (isLoadMore) {
                    showToast("加载完成");
                }
            } else {
                if (isLoadMore) {
                    showToast("没有更多数据了哟！");
                }
                if (isRefresh) {
                    showToast("已经是最新数据了！");
                }
                //选择性无数据页面
                if (!isRefresh && !isLoadMore){
                    showEmptyView();
                }

            }
        }
    }
    /**
     * 设置精选 adapter
     *
     * @param response
     */
    private void renewalSpeciaAdapter(String response) {
        // Builds a new style adapter in a two-column staggered grid, and stores the list and total
        // picture count for the picture viewer. Here is_power arrives as a string and is parsed
        // only when non-empty. On success it sets isStyleFiter and posts EmptyMessage code 8; an
        // empty response shows a toast and the empty view.
        ShoesStyleListBean shoesStyleListBean = gson.fromJson(response, ShoesStyleListBean.class);
        if (shoesStyleListBean != null && shoesStyleListBean.getResult() != null && shoesStyleListBean.getResult().getList() != null
                && shoesStyleListBean.getResult().getList().size() > 0) {
            //权限位
            if (!TextUtils.isEmpty(shoesStyleListBean.getIs_power())) {
                is_power = Integer.valueOf(shoesStyleListBean.getIs_power());
                CheckPowerUtils.showNoticeText(mNoticeContainer, mSkipTextView, mNoticeStatus, is_power);
            }
            is_try = shoesStyleListBean.getIs_try();
            showDataView();
            List<ShoesStyleListBean.ResultBean.ListBean> list = shoesStyleListBean.getResult().getList();
            ListResult = list;
            picture_count = shoesStyleListBean.getResult().getCount();
            speicalAdapter = new ShoesStyleAdapter(getActivity(), list, this);
            mRecycleView.setLayoutManager(
                    new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.VERTICAL));
            mRecycleView.setAdapter(speicalAdapter);
            EmptyMessage event = new EmptyMessage(8);
            event.name = mSubColumnName;
            event.mCurrentPage = mViewPage;
            EventBus.getDefault().post(event);
            isStyleFiter = true;
        } else {
            showToast("对不起,当前加载项目没有哦！");
            showEmptyView();
        }

    }


    //浏览模式切换事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageScanTypeBean event) {
        // Only event type 1 switches the layout, and only while the parent flag is true. Every
        // fragment sharing the same parent_name reacts, not only the visible page.
        boolean parentShown = SharedPrefsUtils.getBoolean(parent_name, false);
        if (event.type == 1 && parentShown) {
            changeScanListType(event);
        }
    }

    /**
     * Applies a color filter for the matching page. It stores the color id and re-requests page 1
     * with tag 300, so renewalAdapterData replaces the shown items with the filtered ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(AllColorBean event) {
        boolean parentShown = SharedPrefsUtils.getBoolean(parent_name, false);
        if (parentShown && Integer.valueOf(event.page) == mViewPage) {

            mPTAll_id = event.allId;
            mCurrentPage = 1;
            sendRequest(chanel_id, column_id, 1, mSubColumnId, true, 300,isStyleFiter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterMessage(MessageFilterBean event) {
        // Type 5 is a tag filter. It stores the key and id lists and the fashion type, then sends
        // a style filter (tag 600 with view_type 0) when either the event's item view type or the
        // current view type is 0, and tag 500 otherwise. The page counter restarts at 1, so the
        // next load-more asks for page 2.
        if (event.type == 5 && SharedPrefsUtils.getBoolean(parent_name, false) && event.page.equals(mViewPage + "")) {
            keyList = event.keyList;
            idList = event.idList;
            mFashionType = event.fashion_details;

            if (event.itemViewType != 0 && subcolumnViewType != 0) {
                isStyleFiter = false;
                sendFilterReq(chanel_id, column_id, 1, mSubColumnId, true, 500, false, keyList, idList);
                LogUtils.e("style:" + isStyleFiter + "  1=  " + event.itemViewType);
            } else {
                isStyleFiter = true;
                sendFilterReq(chanel_id, column_id, 1, mSubColumnId, true, 600, true, keyList, idList);
                LogUtils.e("style:" + isStyleFiter + "  0= " + event.itemViewType);

            }
            mCurrentPage = 1;

        } else if (event.type == 3 && SharedPrefsUtils.getBoolean(parent_name, false)
                && Integer.valueOf(event.page) == mViewPage) {
            // Type 3 with an empty keyword clears the color and pantone filters and refreshes page
            // 1 with tag 300. With a keyword, it sends no request: it only passes a bean built
            // from the event to the existing pantone adapter's updataFilter.
            if (TextUtils.isEmpty(event.keyName)) {
                isPantongFilter = false;
                mPTAll_id = null;
                mCurrentPage = 1;
                sendRequest(chanel_id, column_id, 1, mSubColumnId, true, 300,isStyleFiter);
            } else {
                mPTAll_id = null;
                isPantongFilter = true;
                pantongKeyName = event.keyName;
                pantongId = event.id;
                String name = event.keyName;
                PantoneBean.ResultBean bean = new PantoneBean.ResultBean();
                bean.setName(name);
                bean.setTitle(event.seName);
                bean.setId(event.id);
                bean.setRgb(event.rgb);
                if (mPanTongColorAdapter != null) {
                    mPanTongColorAdapter.updataFilter(bean);
                }
            }
        }
        // Posted after every filter event, even when neither branch matched.
        AnyEventType anyEventType = new AnyEventType(mViewPage);
        EventBus.getDefault().post(anyEventType);
    }

    /**
     * Works like sendRequest, but always asks for page 1 whatever page is passed. It sends no
     * color filter and takes the key and id lists as arguments. view_type is added first with the
     * current view type, and a second view_type of "0" is added afterwards when isStylefilter is
     * true.
     */
    public void sendFilterReq(String chanelId, String columnId, int page, int subColumnId, boolean showProgress, int tag, boolean isStylefilter, ArrayList<String> keList, ArrayList<String> idList) {
        String url = URLs.getShoesListDataUrl();
        mCurrentTag = tag;
        Params params = Params.createParams();
        params.add("channel", chanelId);
        params.add("column", columnId);
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id() + "");
        params.add("version", "" + AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("p", "1");

        params.add("view_type", subcolumnViewType + "");
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        }

        // subColumnId + "" is never empty, so only the value -2 keeps Columnfilter out.
        if (!TextUtils.isEmpty(subColumnId + "") && subColumnId != -2) {
            params.add("Columnfilter", subColumnId + "");
        }
        if (isStylefilter) params.add("view_type", "0");
        // The type parameter is added only for column 2088 (addType) with sub-column 131959, and
        // only when mFashionType is non-empty and not "2".
        if (addType && !TextUtils.isEmpty(mSubColumnId + "") && (mSubColumnId + "").equals("131959")) {
            if (!TextUtils.isEmpty(mFashionType) && !mFashionType.equals("2")) {
                params.add("type", mFashionType + "");
            }
        }


        // Pairs are read by index, so idList must hold at least as many entries as keList.
        if (keList != null && keList.size() > 0) {
            for (int i = 0; i < keList.size(); i++) {
                params.add(keList.get(i), idList.get(i));
            }
        }
        // showProgress selects the "-1" argument, otherwise "1". The tag passed here is the one
        // onReqSuccess and onReqError switch on.
        if (showProgress) {//显示加载试图
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, tag, "-1", this);
        } else {
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, tag, "1", this);
        }
    }

    /**
     * Retries the current page with the progress view: tag 100 before the first load, tag 300
     * afterwards. The style flag is not sent on this path.
     */
    @Override
    public void reLoadDataRefresh() {
        if (isFirst) {
            sendRequest(chanel_id, column_id, mCurrentPage, mSubColumnId, true, 100,false);
        } else {
            sendRequest(chanel_id, column_id, mCurrentPage, mSubColumnId, true, 300,false);
        }
    }

    /**
     * Restarts from page 1 and clears the pantone keyword flag. Before the first load it sends tag
     * 100 without the style flag; afterwards it sends tag 300 and keeps the current style flag.
     */
    @Override
    public void onDataRefresh() {
        mCurrentPage = 1;
        isPantongFilter = false;

        if (isFirst) {
            sendRequest(chanel_id, column_id, mCurrentPage, mSubColumnId, false, 100,false);
        } else {
            sendRequest(chanel_id, column_id, 1, mSubColumnId, false, 300,isStyleFiter);
        }
    }

    /**
     * The page advances before the request, for example from 1 to 2, and tag 400 makes
     * renewalAdapterData append the results.
     */
    @Override
    public void onDataLoadMore() {
        sendRequest(chanel_id, column_id, ++mCurrentPage, mSubColumnId, false, 400,isStyleFiter);
    }

    /**
     * 改变结果列表的展示样式
     *
     * @param event
     */
    private void changeScanListType(MessageScanTypeBean event) {
        // Does nothing until list data exists. For the chosen mode, it reuses the existing adapter
        // or creates one over result, refreshes its title, power and type, and installs it with a
        // matching layout manager. The other two adapters are dropped, so renewalAdapterData
        // updates only the shown one; the style and pantone adapters are not touched.
        if (result != null && result.size() > 0) {
            switch (event.mScanType) {
                case AppConfig.SCAN_BIG:
                    mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    if (mBigAdapter == null) {
                        mBigAdapter = new ShoesBigAdapter(getActivity(), result, this);
                    }
                    mBigAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
                    mBigAdapter.setRight(is_power);
                    mBigAdapter.setType(subcolumnViewType);

                    mRecycleView.setAdapter(mBigAdapter);
                    if (mListAapter != null) {
                        mListAapter = null;
                    }
                    if (mSmallAdapter != null) {
                        mSmallAdapter = null;
                    }
                    break;
                case AppConfig.SCAN_SMALL:
                    mRecycleView.setLayoutManager(
                            new StaggeredGridLayoutManager(2,
                                    StaggeredGridLayoutManager.VERTICAL));
                    if (mSmallAdapter == null) {
                        mSmallAdapter = new ShoesSmallAdapter(getActivity(), result, this);
                    }
                    mSmallAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
                    mSmallAdapter.setRight(is_power);
                    mSmallAdapter.setType(subcolumnViewType);

                    mRecycleView.setAdapter(mSmallAdapter);
                    if (mBigAdapter != null) {
                        mBigAdapter = null;
                    }
                    if (mListAapter != null) {
                        mListAapter = null;
                    }
                    break;
                case AppConfig.SCAN_LIST:
                    mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    if (mListAapter == null) {
                        mListAapter = new ShoesListAdapter(getActivity(), result, this);
                    }
                    mListAapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
                    mListAapter.setRight(is_power);
                    mListAapter.setType(subcolumnViewType);
                    mRecycleView.setAdapter(mListAapter);
                    if (mBigAdapter != null) {
                        mBigAdapter = null;
                    }
                    if (mSmallAdapter != null) {
                        mSmallAdapter = null;
                    }
                    break;
            }
        }
    }

    /**
     * Builds the list request: channel, column, view type when set, user ids, page, optional
     * fashion type, device, phone when logged in, sub-column filter, color filter and tag key/id
     * pairs. When isStylefilter is true, a view_type of "0" is added last.
     */
    public void sendRequest(String chanelId, String columnId, int page, int subColumnId, boolean showProgress, int tag,boolean isStylefilter) {
        String url = URLs.getShoesListDataUrl();
        mCurrentTag = tag;
        Params params = Params.createParams();
        params.add("channel", chanelId);
        params.add("column", columnId);
        // subcolumnViewType + "" is never empty, so only -2 leaves view_type out.
        if (!TextUtils.isEmpty(subcolumnViewType + "") && subcolumnViewType != -2) {
            params.add("view_type", subcolumnViewType + "");
        }
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id() + "");
        params.add("version", "" + AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("p", page + "");
        if (addType && !TextUtils.isEmpty(mSubColumnId + "") && (mSubColumnId + "").equals("131959")) {
            if (!TextUtils.isEmpty(mFashionType) && !mFashionType.equals("2")) {
                params.add("type", mFashionType + "");
            }
        }

        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        }

        if (!TextUtils.isEmpty(subColumnId + "") && subColumnId != -2) {
            params.add("Columnfilter", subColumnId + "");
        }
        if (!TextUtils.isEmpty(mPTAll_id)) {
            params.add("color", mPTAll_id);
        }

        // Pairs are read by index, so both lists must line up entry for entry.
        if (keyList != null && idList != null && keyList.size() > 0) {
            for (int i = 0; i < keyList.size(); i++) {
                params.add(keyList.get(i), idList.get(i));
            }
        }
        if (isStylefilter) params.add("view_type", "0");
        if (showProgress) {//显示加载试图
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, tag, "-1", this);
        } else {
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, tag, "1", this);
        }
    }

    /**
     * Offline, it only shows a toast. Otherwise checkHasRightShoes must return an empty string for
     * the click to proceed. view_type then picks the screen: 1 theme detail, 4 video, 5 picture
     * viewer, and -3 or 6 pantone theme. Scan history is recorded for every click that passes the
     * check, including view types no case matches.
     */
    @Override
    public void onListDataItemClick(String itemName, String id, int view_type, int position, int fav_type, int item_view_type, String share_pic, String share_paht) {
        if (!NetUtils.isConnected(mContext)) {
            showToast(getResources().getString(R.string.net_disconnect));
        } else {
            String s = CheckPowerUtils.checkHasRightShoes(is_power, mContext);
            if (TextUtils.isEmpty(s)) {//能进入
                if (item_view_type != -1) {
                    // An item's own view type, unless it is -1, overwrites subcolumnViewType,
                    // which later requests then send as view_type.
                    subcolumnViewType = item_view_type;
                }
                //准备intent
                Intent commonIntent = new Intent();
                commonIntent.putExtra("details_channel_id", "" + chanel_id);
                commonIntent.putExtra("details_column_id", "" + column_id);
                commonIntent.putExtra("", 2);
                commonIntent.putExtra("share_ur;", share_pic);
                // The sub-column id is forwarded only when it is neither -2 nor 0.
                if (!TextUtils.isEmpty(mSubColumnId + "") && mSubColumnId != -2) {
                    if (mSubColumnId != 0) {
                        commonIntent.putExtra("detials_subcolumn_id", "" + mSubColumnId);
                    }
                }
                if (keyList != null && keyList.size() > 0) {
                    commonIntent.putStringArrayListExtra("filter_list_key_name", keyList);
                    commonIntent.putStringArrayListExtra("filter_list_key_id", idList);
                }
                //解析intent
                switch (view_type) {
                    case 1:
                        commonIntent.putExtra("themename", itemName);
                        commonIntent.putExtra("details_current_page", "" + mCurrentPage);
                        commonIntent.putExtra("details_tids", id);
                        commonIntent.setClass(getActivity(), ShoesThemeDetailActivity.class);
                        // A fashion type of "2" is forwarded as an empty string; any other value
                        // is forwarded as is.
                        if (!TextUtils.isEmpty(mFashionType) && mFashionType.equals("2")) {
                            commonIntent.putExtra("fahion_type_shoes", "");
                        } else {
                            commonIntent.putExtra("fahion_type_shoes", mFashionType + "");
                        }
                        startActivity(commonIntent);

                        break;
                    case 4:
                        Intent intentVideo = new Intent(mContext, VideoPlayActivity.class);
                        intentVideo.putExtra("detaisl_url_video", "" + share_paht);
                        intentVideo.putExtra("details_current_page", "" + mCurrentPage);
                        intentVideo.putExtra("details_title_video", "" + itemName);
                        mContext.startActivity(intentVideo);
                        break;
                    case 5:
                        Bundle mBundler = new Bundle();
                        // The whole style list is passed with the total count and the clicked
                        // position, so the viewer can page through the items.
                        mBundler.putSerializable("ShoesLsit", (Serializable) ListResult);
                        commonIntent.putExtras(mBundler);
                        commonIntent.putExtra("pic_count", picture_count);
                        commonIntent.putExtra("details_tids", id);
                        commonIntent.putExtra("details_current_page", "" + mCurrentPage);
                        commonIntent.putExtra("pic_position", "" + position);
                        commonIntent.putExtra("entrance", 8);//流行鞋包入口
                        if (keyList != null && keyList.size() > 0 && idList != null && idList.size() > 0) {
                            commonIntent.putStringArrayListExtra("shoe_keyname", keyList);
                            commonIntent.putStringArrayListExtra("shoe_keyvalue", idList);
                        }
                        commonIntent.putExtra("isTry", "" + is_try);
                        commonIntent.putExtra("isPower", is_power);
                        commonIntent.setClass(getActivity(), PicScanActivityNew.class);
                        mContext.startActivity(commonIntent);
                        LogUtils.e("is_try_shoes: = " + is_try + "     is_power  " + is_power);
                        break;
                    case -3:
                        // Opens the pantone theme with the whole color list and the title, name
                        // and rgb of its first item. This requires the pantone adapter to exist
                        // and hold at least one item.
                        List<PantoneBean.ResultBean> dataList = mPanTongColorAdapter.getDataList();
                        PantoneBean.ResultBean item = dataList.get(0);
                        Bundle mBundlerss = new Bundle();
                        mBundlerss.putSerializable("pantong_list", (Serializable) dataList);
                        Intent mIntent = new Intent(mContext, PantoneThemeActivityNew.class);
                        mIntent.putExtras(mBundlerss);
                        mIntent.putExtra("pangtong_color_title", item.getTitle());
                        mIntent.putExtra("pangtong_color_name", item.getName());
                        mIntent.putExtra("pangtong_color_rgc", item.getRgb());
                        mContext.startActivity(mIntent);

                        break;
                    case 6:
                        // Passes the color list with the clicked position and, when set, the
                        // current color filter id.
                        List<PantoneBean.ResultBean> dataLists = mPanTongColorAdapter.getDataList();
                        Bundle mBundlers = new Bundle();
                        mBundlers.putSerializable("pantong_list", (Serializable) dataLists);
                        commonIntent.putExtras(mBundlers);
                        commonIntent.putExtra("details_current_page", "" + mCurrentPage);
                        commonIntent.putExtra("pic_position", "" + position);
                        if (!TextUtils.isEmpty(mPTAll_id))
                            commonIntent.putExtra("PANTONG_TONG_FOLTER_COLOR", "" + mPTAll_id);
                        commonIntent.putExtra("SHOES_PANTONG_FILTER", true);
                        commonIntent.putExtra("VIEW_TYPE", "6");
                        commonIntent.setClass(mContext, PantoneThemeActivityNew.class);
                        commonIntent.putExtra("details_current_page", "" + mCurrentPage);
                        mContext.startActivity(commonIntent);
                        LogUtils.e("进入详情：潘通色彩库--》 " + itemName + "  tid  " + id + "   view_type:" + subcolumnViewType + " posiiton" + position);
                        break;
                }
                //保存scan 历史
                ScanHistoryUtils.updataScanHistory(mCurrentTitle + chanel_id + column_id + mSubColumnId, "" + id);
            }
        }
    }

    /**
     * Clears all filters, resets the page counter and adopts the new sub-column name, id and view
     * type, even when the parent is hidden. Only while the parent flag is true does it send tag
     * 200 with progress and post EmptyMessage code 7 with the name, setting view_Type 8 on the
     * event when the new view type is 0.
     */
    @Override
    public void onSubColumnChangedListener(String subColumnName, int subId, int viewType) {
        subcolumnViewType = viewType;
        mPTAll_id = null;
        isStyleFiter = false;
        isPantongFilter = false;
        keyList = null;
        idList = null;
        mSubColumnName = subColumnName;
        mSubColumnId = subId;
        mCurrentPage = 1;
        if (SharedPrefsUtils.getBoolean(parent_name, false)) {
            sendRequest(chanel_id, column_id, mCurrentPage, subId, true, 200,false);
            EmptyMessage event = new EmptyMessage(7);
            if (subcolumnViewType == 0) {
                event.view_Type = 8;
            }
            event.name = subColumnName;
            EventBus.getDefault().post(event);
        }
        LogUtils.e("subclumn------>子栏目");
    }

    /**
     * Drops references to the adapters, data, context, views and popup layout, and resets isFirst
     * and the filter flags. keyList and idList are the same list objects the filter event carried,
     * so clearing them empties those lists too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPanTongColorAdapter != null) {
            mPanTongColorAdapter = null;
        }
        if (result != null) {
            result = null;
        }
        if (mBigAdapter != null) {
            mBigAdapter = null;
        }
        if (mListAapter != null) {
            mListAapter = null;
        }
        if (speicalAdapter != null) {
            speicalAdapter = null;
        }
        if (mSmallAdapter != null) {
            mSmallAdapter = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mRecycleView != null) {
            mRecycleView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mRecycleView != null) {
            mRecycleView.removeAllViews();
            mRecycleView = null;
        }

        if (mSubLayout != null) {
            mSubLayout = null;
        }
        if (dataBean != null) {
            dataBean = null;
        }

        //筛选关键字
        if (keyList != null) {
            keyList.clear();
        }
        isFirst = true;

        isStyleFiter = false;
        isPantongFilter = false;
        mPTAll_id = null;
        if (idList != null) {
            idList.clear();
        }
    }

    /**
     * True for tag filters, a pantone keyword, a color filter or style mode, so showing the style
     * gallery counts as filtered.
     */
    public boolean isFiltered() {
        return (keyList != null && keyList.size() > 0) || isPantongFilter || !TextUtils.isEmpty(mPTAll_id) || isStyleFiter;
    }

    /**
     * True for view types 0 and 6 and in style mode; these use the style or pantone adapters,
     * which changeScanListType never switches.
     */
    public boolean isHideScanMode() {
        return subcolumnViewType == 0 || subcolumnViewType == 6 || isStyleFiter;
    }

}
