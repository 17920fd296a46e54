/*
 * A fragment page that shows one column of a clothing channel. It reads its arguments from the
 * fragment bundle, builds the sub-column tab adapter and restores any stored browse position. It
 * then requests list data through InfoListDataPresenter and renders the returned JSON with one of
 * several RecyclerView adapters, chosen by view type and by the special filter mode. Filter picks,
 * pantone colour picks, scan-mode switches and login refreshes arrive over EventBus and are
 * matched to this page by mPagePisition. Each of them resets paging and reloads through getParams,
 * which turns the shared filter state into request parameters. The key chanel_id + column_id +
 * mSubColumnId + parent_name ties together the offline cache, the adapters' setIsVideo call and
 * the scan history.
 */
package com.talravel.app.android._view.information.clothes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.R;
import com.talravel.app.android._presenter.InfoListDataPresenter;
import com.talravel.app.android._view.information.CommonWomenFragment;
import com.talravel.app.android._view.information.InformationFragmentFactory;
import com.talravel.app.android._view.information.detail.DtDetailActivity;
import com.talravel.app.android._view.information.detail.FashionColorDetailsActivity;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android._view.information.detail.PjDetailActivity;
import com.talravel.app.android._view.information.detail.PtDetailActivity;
import com.talravel.app.android._view.information.detail.SjDetailActivity;
import com.talravel.app.android.adapter.FashionColorDetailAdapter;
import com.talravel.app.android.adapter.FashionSubColumnClothesAdapter;
import com.talravel.app.android.adapter.InfoFashionColorListAdapter;
import com.talravel.app.android.adapter.InfoPanTongAdapter;
import com.talravel.app.android.adapter.InfomationBigImageAdapter;
import com.talravel.app.android.adapter.InfomationListImageAdapter;
import com.talravel.app.android.adapter.InfomationSmallImageAdapter;
import com.talravel.app.android.adapter.InspirationMaterAdapter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ClothesChannelListBean;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.InfomationClothesListDataBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PanTongColorFilterBean;
import com.talravel.app.android.entity.PantoneBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.NetworkUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.z_oldver_code.VideoDetailActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Much of the state this class changes is inherited from CommonWomenFragment: mCurrentPage,
 * keyList, idList, levelMap, mSpeciaFiltertype, mPTAll_id and isPantongOne. The three scan-mode
 * adapters, the pantone adapter and the colour adapters are each created on first use. They are
 * replaced whenever a response is not a load-more, and appended to when it is.
 */
public class FashionShowFragment extends CommonWomenFragment {
    private InfomationBigImageAdapter mBigImageAdapter;
    private boolean isSubRefresh = false;
    /**
     * Mirror of the rows shown by the list-type adapters (big, small and list scan modes). It lets
     * a scan-mode switch rebuild another adapter without a new request. setRecyclerData clears it
     * whenever it renders a non-list view type.
     */
    private List<InfomationClothesListDataBean.ResultBean> resultListIamge = new ArrayList<>();
    private InfomationSmallImageAdapter mSmallImageAdapter;
    private InfomationListImageAdapter mListImageAdapter;
    protected InfoListDataPresenter mPresenter = null;

    private String currentPage;//当前页的位置
    protected ClothesChannelListBean.ResultBean dataBean;//频道数据
    /**
     * True until the first refresh. It picks 100 rather than 600 as the third argument to
     * onLoadData, and setRecyclerData caches only tag-100 data once this has been cleared.
     * onDestroy sets it back to true.
     */
    private boolean isFirst = true;
    private InspirationMaterAdapter mMInspirationAdapter;

    /**
     * Starts as "0" and is overwritten by the picture count of the latest response from the
     * colour-filter, pantone or inspiration renderers. It is passed as the "pic_count" extra to
     * detail screens.
     */
    private String picture_count = "0";
    /**
     * 盘同的适配器
     */
    private InfoPanTongAdapter mInfoPanTongAdapter;
    private FashionColorDetailAdapter mFasionColorFilterAdapter;

    /**
     * Index of this page in dataBean.column, parsed from current_page. It selects this page's
     * column entry and is compared with the page field of incoming EventBus messages, so that only
     * the matching page reacts.
     */
    protected int mPagePisition = 0;

    /**
     * 服装流行颜色列表
     */
    private InfoFashionColorListAdapter mFashionColorListAdapter;
    protected FashionSubColumnClothesAdapter mAdapter;
    /**
     * Page position stored with the browse history; the history is applied only when it equals
     * currentPage.
     */
    private String oftenUsePostion;

    /**
     * Returns null until initSubColumn has run, and again after onDestroy.
     */
    public FashionSubColumnClothesAdapter getPagerAdater() {
        return mAdapter;
    }


    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view. The refresh, reload and filter paths all
        // call mPresenter, so this must run before any of them.
        mPresenter = new InfoListDataPresenter(this);
    }


    @Override
    protected void prepareData() {
        mCurrentTitle = (String) mBundle.get("current_title");
        parent_viewType = (String) mBundle.get("view_type");
        currentPage = (String) mBundle.get("current_page");
        oftenUsePostion = (String) mBundle.get("often_brower_position");
        // Integer.valueOf throws NumberFormatException when current_page is missing or not
        // numeric, and nothing here catches it.
        mPagePisition = Integer.valueOf(currentPage);
        chanel_id = (String) mBundle.get("chanel_id");
        column_id = (String) mBundle.get("column");
        dataBean = (ClothesChannelListBean.ResultBean) mBundle.getSerializable("dataBean");
        mSubColumnId = (String) mBundle.get("subcolumnid");
        parent_name = (String) mBundle.get("current_fragment_name");
        currentColumnName = (String) mBundle.get("current_coumn_name");
        subcolumnViewType = (String) mBundle.get("subcolumnViewType");
        try {
            // Browse-history restore runs only on the page the history was recorded for.
            if (TextUtils.equals(oftenUsePostion, currentPage)) {
                LogUtils.e("brower_keyList--------------------------1");
                // The condition reduces to "the stored key list or the stored sub-column is
                // non-empty". For example, an empty key list with a sub-column value still enters
                // the block.
                if (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_keyList")) || (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_subcolumn"))
                        && TextUtils.isEmpty(SharedPrefsUtils.getString("brower_keyList")))) {
                    // A null dataBean or an out-of-range page index throws here; the catch below
                    // only logs it.
                    List<ClothesChannelListBean.ResultBean.ColumnBean.ChildBean> child = dataBean.column.get(mPagePisition).child;
                    if (child != null && child.size() >= 1) {
                        for (int i = 0; i < child.size(); i++) {
                            LogUtils.e("ofter_user_dingwei--->" + child.get(i).id + "   " + SharedPrefsUtils.getString("brower_subcolumn"));
                            // The loop has no break, so the last matching child wins. If no child
                            // id matches, mSubColumnId keeps the value from the bundle.
                            if (TextUtils.equals(child.get(i).id, SharedPrefsUtils.getString("brower_subcolumn"))) {
                                mSubColumnId = child.get(i).id;
                            }
                        }
                    } else {
                        LogUtils.e("brower_keyList--------------------------2");
                        initSubOftenUseFilter();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("brower_keyList--------------------------3" + e.toString());
        }
        LogUtils.e(TAG + " title| " + mCurrentTitle + "  parent_viewType| " + parent_viewType + " subcolumnViewType| " + subcolumnViewType + " mPagePisition| "
                + mPagePisition + " chanel_id| " + chanel_id + " column_id| " + column_id + " dataBean| "
                + dataBean + " mSubColumnId| " + mSubColumnId + " parent_name| " + parent_name);
        // A sub-column view type of "-2" means "use the parent's view type". initSubColumn and the
        // tab click listener also treat "-1" and empty this way.
        if (TextUtils.equals(subcolumnViewType, "-2")) {
            subcolumnViewType = parent_viewType;
        }

        try {
            List<ClothesChannelListBean.ResultBean.ColumnBean> column = dataBean.column;
            // The size check keeps column.get from going past the end when mPagePisition is beyond
            // the column list.
            if (column != null && column.size() > 0 && column.size() > mPagePisition) {
                ClothesChannelListBean.ResultBean.ColumnBean columnBean = column.get(mPagePisition);
                if (columnBean != null) {
                    List<ClothesChannelListBean.ResultBean.ColumnBean.ChildBean> child = columnBean.child;
                    // A column with no children of view type "0" to "4" gets one placeholder child
                    // whose name and id are both "全部", so the tab strip still has one entry. Other
                    // view types get no tabs.
                    if (child == null || child.size() == 0) {
                        // A null subcolumnViewType makes this switch throw. The empty catch below
                        // then skips the whole tab setup.
                        switch (subcolumnViewType) {
                            case "0":
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                                child = new ArrayList<>();
                                ClothesChannelListBean.ResultBean.ColumnBean.ChildBean childBean = new ClothesChannelListBean.ResultBean.ColumnBean.ChildBean();
                                childBean.name = "全部";
                                childBean.id = "全部";
                                child.add(childBean);
                                break;
                        }
                    }

                    if (child != null && child.size() > 0) {
                        initSubColumn(child);

                    }
                }
            }
        } catch (Exception e) {

        }

        // Offline, cached data under the same key is shown first, but every branch still calls
        // autoRefresh. A successful request therefore replaces the cached view, and a parse
        // failure of the cached text falls back to the refresh alone.
        if (!NetworkUtils.isConnected()) {
            LogUtils.e("isConnected -->NetworkUtils.isConnected()  " + NetworkUtils.isConnected());
            String localData = CacheResourceUtisl.getInstance().getLocalData(chanel_id + column_id + mSubColumnId + parent_name);
            if (!TextUtils.isEmpty(localData)) {
                try {
                    // Passes tag 1 with no response, so setRecyclerData does not write the cache
                    // again.
                    setRecyclerData(null, 1, subcolumnViewType, localData, false);
                    mFashionShowRefresh.autoRefresh();
                } catch (Exception e) {
                    mFashionShowRefresh.autoRefresh();
                }

            } else {
                mFashionShowRefresh.autoRefresh();
            }
        } else {
            mFashionShowRefresh.autoRefresh();
        }
    }


    @Override
    protected void onNetReload() {
        // Paging restarts at 1 before getParams reads mCurrentPage into "p".
        mCurrentPage = 1;
        Params params = getParams();
        // The second argument is "-1" here and on sub-column clicks and filters, and "1" on
        // refresh and load-more. The third argument is 300 for both reload and load-more.
        mPresenter.onLoadData(params.getParams(), "-1", 300, subcolumnViewType, "");
    }

    /**
     * 获取数据
     */
    @Override
    protected void onDataLoadMore(RefreshLayout refreshlayout) {
        // Incremented before getParams, so the request asks for the next page; after page 1 is
        // shown, load-more sends p=2.
        mCurrentPage++;
        Params params = getParams();
        mPresenter.onLoadData(params.getParams(), "1", 300, subcolumnViewType, "");

    }


    @Override
    protected void onDataRefresh(RefreshLayout refreshlayout) {
        // isPantongOne is set when the pantone "all" pick replaced the list with one item. A
        // refresh clears it and posts refreshFiter so the filter UI resets as well.
        if (!TextUtils.isEmpty(isPantongOne)) {
            isPantongOne = "";
            refreshFiter();
        }
        mCurrentPage = 1;
        Params params = getParams();
        // Only the first refresh uses 100, the tag setRecyclerData caches under; isFirst is
        // already false by the time its data arrives. Later refreshes use 600 and leave the cache
        // untouched.
        if (isFirst) {
            isFirst = false;
            if (mPresenter != null) {
                mPresenter.onLoadData(params.getParams(), "1", 100, subcolumnViewType, "");
            }
        } else {
            if (mPresenter != null)
                mPresenter.onLoadData(params.getParams(), "1", 600, subcolumnViewType, "");
        }
    }

    /**
     * 信息列表数据请求成功
     */
    @Override
    public void setRecyclerData(BaseResponse response, int tag, String viewType, String data, boolean isLoadMore) {
        // mSpeciaFiltertype overrides the view type. 0 renders through the inspiration adapter and
        // 1 through the colour-filter adapter. Any other value, -1 after a reset, renders by view
        // type.
        if (mSpeciaFiltertype == 0) {
//流行款式单独处理
            LogUtils.e(TAG + "setSubColunmData: 款式筛选 " + viewType + "  tag== " + tag + "  view_ type " + viewType);
            // Both special filter modes always allow load-more.
            mFashionShowRefresh.setEnableLoadMore(true);
            initDatuRecycler(data, isLoadMore);
            sendModeHideOrShow("0");
            resultListIamge.clear();
        } else if (mSpeciaFiltertype == 1) {
//流行色分析单独处理
            LogUtils.e(TAG + "setSubColunmData: 流行色分析筛选 " + viewType + "  tag== " + tag + "  view_ type " + viewType);
            mFashionShowRefresh.setEnableLoadMore(true);
            initFashionColorFilter(data, isLoadMore);
            resultListIamge.clear();
            sendModeHideOrShow("0");

        } else {
            LogUtils.e(TAG + "setSubColunmData:  " + viewType + "  tag== " + tag + "  view_ type " + viewType);

            // Load-more is disabled while a pantone colour filter is set (mPTAll_id non-empty) or
            // when the view type is "5".
            if (TextUtils.isEmpty(mPTAll_id) && !TextUtils.equals(viewType, "5")) {
                mFashionShowRefresh.setEnableLoadMore(true);
            } else {
                mFashionShowRefresh.setEnableLoadMore(false);
            }

            // Remaps the server view type to the internal render case: "0"→"5" (inspiration grid),
            // "1"–"4"→"0"–"3" (list types), "5"→"6" (colour analysis), "6"→"4" (pantone). Any
            // other value is kept, reaches the default case below and renders nothing.
            switch (viewType) {
                case "0":
                    viewType = 5 + "";
                    break;
                case "1":
                    viewType = 0 + "";
                    break;
                case "2":
                    viewType = 1 + "";
                    break;
                case "3":
                    viewType = 2 + "";
                    break;
                case "4":
                    viewType = 3 + "";
                    break;
                case "5":
                    viewType = 6 + "";
                    break;
                case "6":
                    viewType = 4 + "";
                    break;
            }
            switch (viewType) {
                case "0":
                case "1":
                case "2":
//列表类型数据请求成功之后处理Recycler
                    setTypeListData(data, subcolumnViewType, isLoadMore);
                    // "1" tells the host to show the scan-mode switch. Only the list types are
                    // drawn by the scan-mode adapters; the other cases send "0" to hide it.
                    sendModeHideOrShow("1");
                    break;
                case "3":
                    setTypeListData(data, subcolumnViewType, isLoadMore);
                    sendModeHideOrShow("1");
                    break;
                case "4"://盘同  直接处理即可
                    initPanTongDatas(data, isLoadMore);
                    resultListIamge.clear();
                    sendModeHideOrShow("0");
                    break;
                case "5"://灵感素材 直接处理即可
                    initDatuRecycler(data, isLoadMore);
                    resultListIamge.clear();
                    sendModeHideOrShow("0");
                    break;
                case "6"://流行色分析
                    initFashionColorAnasysis(data, isLoadMore);
                    resultListIamge.clear();
                    sendModeHideOrShow("0");
                    break;
                default:
                    break;
            }

        }
        // Writes the one-day cache only for tag 100 after isFirst has been cleared. This matches
        // the key prepareData reads when offline.
        if (tag == 100 && !isFirst) {
            CacheResourceUtisl.getInstance().saveCacheOneDay(data, chanel_id + column_id + mSubColumnId + parent_name);
        }
    }

    /*通知显示或隐藏浏览模式切换*/
    private void sendModeHideOrShow(String s) {
        // The page index travels with the message so that the receiver can tell which page the
        // show or hide applies to.
        MessageBean messageBean = new MessageBean();
        messageBean.messageType = "hideorshowscanmode";
        messageBean.message = s;
        messageBean.mPageView = mPagePisition;
        EventBus.getDefault().post(messageBean);
    }

    /**
     * 流行色分析设置Recycler
     *
     * @param json           数据
     * @param isLoadmore
     */
    private void initFashionColorFilter(String json, boolean isLoadmore) {
        DtDetailBean mFashionColorAnalyzeDatasBean = mGson.fromJson(json, DtDetailBean.class);
        // Gson returns null for empty input, so a missing body and an empty result list both show
        // status style 1.
        if (mFashionColorAnalyzeDatasBean == null || mFashionColorAnalyzeDatasBean.result == null || mFashionColorAnalyzeDatasBean.result.size() < 1) {
            showStatusStyle(1);
        } else {
            showStatusStyle(0);
            picture_count = mFashionColorAnalyzeDatasBean.picture_count;
            // The first response creates the adapter and a two-column vertical staggered grid.
            // Later responses append on load-more, or swap in a new layout manager and adapter on
            // refresh.
            if (mFasionColorFilterAdapter == null) {
                mFasionColorFilterAdapter = new FashionColorDetailAdapter(R.layout.item_coloranalysis_layout, mFashionColorAnalyzeDatasBean.result, FashionShowFragment.this);
                mRecyclerViewListRec.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                mRecyclerViewListRec.setAdapter(mFasionColorFilterAdapter);
            } else {
                //上拉加载更多
                if (isLoadmore) {
                    mFasionColorFilterAdapter.addData(mFashionColorAnalyzeDatasBean.result);
                } else {
                    mRecyclerViewListRec.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mFasionColorFilterAdapter = new FashionColorDetailAdapter(R.layout.item_coloranalysis_layout, mFashionColorAnalyzeDatasBean.result, FashionShowFragment.this);
                    mRecyclerViewListRec.setAdapter(mFasionColorFilterAdapter);
                }
            }
        }
    }

    private void initPanTongDatas(String json, boolean isloadMore) {
        // Same create, append or replace pattern as the colour filter, but on a two-column
        // GridLayoutManager. The picture count comes from picCount here.
        PantoneBean mPanTongDatasBean = mGson.fromJson(json, PantoneBean.class);
        if (mPanTongDatasBean == null || mPanTongDatasBean.result == null || mPanTongDatasBean.result.size() < 1) {
            showStatusStyle(1);
        } else {
            showStatusStyle(0);
            // The power and try flags are refreshed from every non-empty response before the list
            // is drawn.
            setPowerTry(mPanTongDatasBean.is_power, mPanTongDatasBean.is_try);
            picture_count = mPanTongDatasBean.picCount;
            LogUtils.e(TAG + " mInfoPanTongAdapter:  -------> " + mPanTongDatasBean + " loadMore = " + isloadMore);
            if (mInfoPanTongAdapter == null) {
                mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(mContext, 2));
                mInfoPanTongAdapter = new InfoPanTongAdapter(R.layout.item_pan_tong_color_layout, mPanTongDatasBean.result, FashionShowFragment.this);
                mRecyclerViewListRec.setAdapter(mInfoPanTongAdapter);
            } else {
                if (isloadMore) {
                    mInfoPanTongAdapter.addData(mPanTongDatasBean.result);
                } else {
                    mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(mContext, 2));
                    mInfoPanTongAdapter = new InfoPanTongAdapter(R.layout.item_pan_tong_color_layout, mPanTongDatasBean.result, FashionShowFragment.this);
                    mRecyclerViewListRec.setAdapter(mInfoPanTongAdapter);
                }
            }
        }
    }

    private void initDatuRecycler(String json, boolean isloadMore) {
        // The result list is read before the empty check, so this path expects a non-null parsed
        // bean.
        DtDetailBean mDaTuDatasBean = mGson.fromJson(json, DtDetailBean.class);
        List<DtDetailBean.ResultBean> datas = mDaTuDatasBean.result;
        if (datas == null || datas.size() < 1) {
            showStatusStyle(1);
        } else {
            showStatusStyle(0);
            // is_power and is_try are concatenated with "" to pass them as strings.
            setPowerTry(mDaTuDatasBean.is_power + "", mDaTuDatasBean.is_try + "");
            picture_count = mDaTuDatasBean.picture_count;
            LogUtils.e(TAG + " initDatuRecycler:  -------> " + mMInspirationAdapter + "   loadMore  = " + isloadMore);
            if (mMInspirationAdapter == null) {
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerViewListRec.setLayoutManager(layoutManager);
                // GAP_HANDLING_NONE stops the staggered grid from moving items between spans to
                // close gaps. It is set only on the layout manager created for the first adapter.
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                mMInspirationAdapter = new InspirationMaterAdapter(R.layout.item_inspiration_layout, datas, FashionShowFragment.this);
                mRecyclerViewListRec.setAdapter(mMInspirationAdapter);
            } else {
                if (isloadMore) {
                    mMInspirationAdapter.addData(mDaTuDatasBean.result);
                } else {
                    mRecyclerViewListRec.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mMInspirationAdapter = new InspirationMaterAdapter(R.layout.item_inspiration_layout, datas, FashionShowFragment.this);
                    mRecyclerViewListRec.setAdapter(mMInspirationAdapter);
                }
            }
        }
    }

    /**
     * 信息详情数据请求之后重置数据
     *
     * @param json
     * @param subcolumnViewType
     * @param isLoadMore
     */
    private void setTypeListData(String json, String subcolumnViewType, boolean isLoadMore) {
        // This local dataBean hides the channel field of the same name inside this method.
        InfomationClothesListDataBean dataBean = mGson.fromJson(json, InfomationClothesListDataBean.class);
        if (dataBean == null || dataBean.result == null || dataBean.result.size() < 1) {
            showStatusStyle(1);
        } else {
            showStatusStyle(0);
            // The scan mode is read from preferences on every response, so the latest switch
            // decides which adapter the data lands in.
            setPowerTry(dataBean.is_power, dataBean.is_try);
            // Any stored value other than SCAN_BIG, SCAN_SMALL and SCAN_LIST falls back to the
            // small grid.
            int scanMode = SharedPrefsUtils.getInt("SCAN_MODE_ALL");
            switch (scanMode) {
                case AppConfig.SCAN_BIG://大图
                    setBigScanMode(dataBean.result, isLoadMore, subcolumnViewType);
                    break;
                case AppConfig.SCAN_SMALL://小图
                    setSmallScanMode(dataBean.result, isLoadMore, subcolumnViewType);
                    break;
                case AppConfig.SCAN_LIST://列表
                    setListScanMode(dataBean.result, isLoadMore, subcolumnViewType);
                    break;
                default:
                    setSmallScanMode(dataBean.result, isLoadMore, subcolumnViewType);
                    break;
            }
        }
    }

    /**
     * @param result       数据集合
     * @param isLoadMore   是否上啦加载
     * @param subViewType  是否是视频信息列表样式
     */
    private void setSmallScanMode(List<InfomationClothesListDataBean.ResultBean> result, boolean isLoadMore,
                                  String subViewType) {
        LogUtils.e(TAG + "setSmallScanMode:  ------->  " + mSmallImageAdapter + "  loadMore = " + isLoadMore);
        // First response in small-image mode: the mirror is reset and filled with the same rows
        // the new two-column grid adapter shows.
        if (mSmallImageAdapter == null) {
            mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            resultListIamge.clear();
            mSmallImageAdapter = new InfomationSmallImageAdapter(R.layout.item_scan_small_fashion_show, result, FashionShowFragment.this);
            // setIsVideo gets the sub-column view type, the current power flag and the cache key
            // on every path. The adapter is thus updated even when it is reused for load-more.
            mSmallImageAdapter.setIsVideo(subViewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            mRecyclerViewListRec.setAdapter(mSmallImageAdapter);
            resultListIamge.addAll(result);
        } else {
            mSmallImageAdapter.setIsVideo(subViewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            // Load-more appends to the adapter and the mirror together, so a later scan-mode
            // switch redraws every page loaded so far.
            if (isLoadMore) {
                mSmallImageAdapter.addData(result);
                resultListIamge.addAll(result);

            } else {
                // A refresh replaces the adapter and its layout manager, and resets the mirror to
                // the new rows only.
                mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                mSmallImageAdapter = new InfomationSmallImageAdapter(R.layout.item_scan_small_fashion_show, result, FashionShowFragment.this);
                mSmallImageAdapter.setIsVideo(subViewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
                mRecyclerViewListRec.setAdapter(mSmallImageAdapter);
                resultListIamge.clear();
                resultListIamge.addAll(result);
            }
        }
    }

    /**
     * @param result       数据集合
     * @param isLoadMore   是否上啦加载
     * @param subViewType  是否是视频信息列表样式
     */
    private void setListScanMode(List<InfomationClothesListDataBean.ResultBean> result, boolean isLoadMore,
                                 String subViewType) {
        LogUtils.e(TAG + "setListScanMode:  -------> " + mListImageAdapter + " loadMore = " + isLoadMore);
        // List mode uses a single-column LinearLayoutManager and otherwise follows the small-image
        // flow.
        if (mListImageAdapter == null) {
            mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
            mListImageAdapter = new InfomationListImageAdapter(R.layout.item_scan_list_fashion_show, result, FashionShowFragment.this);
            mListImageAdapter.setIsVideo(subViewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            mRecyclerViewListRec.setAdapter(mListImageAdapter);
            resultListIamge.clear();
            resultListIamge.addAll(result);
        } else {
            mListImageAdapter.setIsVideo(subViewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            // Here the mirror is filled before the adapter on load-more; the order does not change
            // the result.
            if (isLoadMore) {
                resultListIamge.addAll(result);
                mListImageAdapter.addData(result);

            } else {
                mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
                mListImageAdapter = new InfomationListImageAdapter(R.layout.item_scan_list_fashion_show, result, FashionShowFragment.this);
                mListImageAdapter.setIsVideo(subViewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
                mRecyclerViewListRec.setAdapter(mListImageAdapter);
                resultListIamge.clear();
                resultListIamge.addAll(result);

            }
        }
    }

    /**
     * @param result       数据集合
     * @param isLoadMore   是否上啦加载
     * @param subViewType  是否是视频信息列表样式
     */
    private void setBigScanMode(List<InfomationClothesListDataBean.ResultBean> result, boolean isLoadMore,
                                String subViewType) {
        LogUtils.e(TAG + "setBigScanMode:  -------> " + mBigImageAdapter + " loadMore = " + isLoadMore);
        // Big-image mode also uses a LinearLayoutManager. It fills the mirror before attaching the
        // adapter on first use.
        if (mBigImageAdapter == null) {
            mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
            mBigImageAdapter = new InfomationBigImageAdapter(R.layout.item_scan_big_fashion_show, result, FashionShowFragment.this);
            resultListIamge.clear();
            resultListIamge.addAll(result);
            mBigImageAdapter.setIsVideo(subViewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            mRecyclerViewListRec.setAdapter(mBigImageAdapter);
            LogUtils.e("setBigScanMode---->初始化");
        } else {
            // On this path setIsVideo is called only for load-more and refresh; the first-use path
            // calls it before setAdapter.
            if (isLoadMore) {
                LogUtils.e("setBigScanMode---->加载更多");
                mBigImageAdapter.setIsVideo(subViewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
                mBigImageAdapter.addData(result);
                resultListIamge.addAll(result);
            } else {
                LogUtils.e("setBigScanMode---->刷新");
                mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
                mBigImageAdapter = new InfomationBigImageAdapter(R.layout.item_scan_big_fashion_show, result, FashionShowFragment.this);
                mBigImageAdapter.setIsVideo(subViewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
                mRecyclerViewListRec.setAdapter(mBigImageAdapter);
                resultListIamge.clear();
                resultListIamge.addAll(result);
            }
        }
    }

    /**
     * 流行色分析 Recycler
     *
     * @param json           数据集合
     * @param isloadMore     是否是上啦加载
     */
    private void initFashionColorAnasysis(String json, boolean isloadMore) {
        InfomationClothesListDataBean mFashionColorAnalyzeDatasBean = mGson.fromJson(json, InfomationClothesListDataBean.class);
        if (mFashionColorAnalyzeDatasBean == null || mFashionColorAnalyzeDatasBean.result == null || mFashionColorAnalyzeDatasBean.result.size() < 1) {
            // An empty colour-analysis response shows status style 4, unlike the other renderers,
            // which use 1.
            showStatusStyle(4);
        } else {
            showStatusStyle(0);
            setPowerTry(mFashionColorAnalyzeDatasBean.is_power, mFashionColorAnalyzeDatasBean.is_try);
            List<InfomationClothesListDataBean.ResultBean> datas = mFashionColorAnalyzeDatasBean.result;
            LogUtils.e(TAG + " mFashionColorListAdapter:  -------> " + mMInspirationAdapter + " loadMore = " + isloadMore);

            if (mFashionColorListAdapter == null) {
                // Colour analysis uses a five-column grid and otherwise the same create, append or
                // replace pattern.
                mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(mContext, 5));
                resultListIamge.addAll(datas);
                mFashionColorListAdapter = new InfoFashionColorListAdapter(R.layout.item_fashion_color_analyze, datas, FashionShowFragment.this);
                mRecyclerViewListRec.setAdapter(mFashionColorListAdapter);
            } else {
                if (isloadMore) {
                    resultListIamge.addAll(datas);
                    mFashionColorListAdapter.addData(mFashionColorAnalyzeDatasBean.result);
                } else {
                    resultListIamge.clear();
                    resultListIamge.addAll(datas);
                    mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(mContext, 5));
                    mFashionColorListAdapter = new InfoFashionColorListAdapter(R.layout.item_fashion_color_analyze, datas, FashionShowFragment.this);
                    mRecyclerViewListRec.setAdapter(mFashionColorListAdapter);
                }
            }
        }
    }


    /**
     * 设置顶部得置顶子栏目数据
     *
     * @param subcolumnList
     */

    public void initSubColumn(List<ClothesChannelListBean.ResultBean.ColumnBean.ChildBean> subcolumnList) {
        // A new tab adapter is built on each call; any previous adapter and its click listener are
        // dropped.
        mAdapter = new FashionSubColumnClothesAdapter(getActivity(), subcolumnList);
        LogUtils.e("brower_subcolumn---<=" + mSubColumnId + SharedPrefsUtils.getString("brower_subcolumn"));
        // Tells the host that this page's tabs are ready, identified by the page index.
        if (mListener != null) {
            mListener.onSubcolumnLoad(mPagePisition);
        }

        // The stored browse position is restored only when both the stored sub-column and the
        // stored column match this page's current ids.
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_subcolumn"))
                && TextUtils.equals(SharedPrefsUtils.getString("brower_subcolumn"), mSubColumnId)
                && TextUtils.equals(SharedPrefsUtils.getString("brower_column"), column_id)) {
            // The returned string must split on commas into exactly three parts: id, view type,
            // position. For example, "12,-1,3" sets mSubColumnId to "12", the view type to
            // parent_viewType and mSubChildrenPosition to 3.
            String brower_position = mAdapter.setBrowerPosition(SharedPrefsUtils.getString("brower_subcolumn"));
            if (!TextUtils.isEmpty(brower_position)) {
                String[] split = brower_position.split(",");
                if (split != null && split.length == 3) {
                    subcolumnViewType = split[1];
                    if (TextUtils.equals("-1", subcolumnViewType) || TextUtils.equals("-2", subcolumnViewType) || TextUtils.isEmpty(subcolumnViewType)) {
                        subcolumnViewType = parent_viewType;
                    }
                    mSubColumnId = split[0];
                    // A non-numeric third part throws NumberFormatException here; when called from
                    // prepareData, the surrounding catch swallows it.
                    mSubChildrenPosition = Integer.parseInt(split[2]);
                    initSubOftenUseFilter();
                }
            }

            //只使用一次
            if (TextUtils.equals(SharedPrefsUtils.getString("brower_subcolumn"), mSubColumnId) &&
                    TextUtils.equals(SharedPrefsUtils.getString("brower_column"), column_id)) {
                InformationFragmentFactory.cleanAllOftenHistory();
            }

        }

        //二级标签点击
        mAdapter.setOnSubItemClickedListener(new FashionSubColumnClothesAdapter.OnSubItemClickedListener() {
            @Override
            public void onSubColumnClicked(String subColumnId, String subViewType, String subcolumnId_browser, int position) {
                // A click on the sub-column already shown, or on the one matching the browse id,
                // is ignored with no reload.
                if (TextUtils.equals(mSubColumnId, subColumnId) || TextUtils.equals(subColumnId, subcolumnId_browser)) {
                    return;
                }
                // Everything below is reset before getParams. The request therefore carries only
                // channel, column, page 1, version and the new sub-column, with no filter keys or
                // colour.
                mSubChildrenPosition = position;//二级标签记录
                mCurrentPage = 1;
                subcolumnViewType = subViewType;
                if (TextUtils.equals("-1", subcolumnViewType) || TextUtils.equals("-2", subcolumnViewType) || TextUtils.isEmpty(subcolumnViewType)) {
                    subcolumnViewType = parent_viewType;
                }
                mSubColumnId = subColumnId;
                // Dropping the special filter mode makes the response render by the new view type.
                mSpeciaFiltertype = -1;//清空上一次的目标
                mPTAll_id = "";
                idList.clear();
                keyList.clear();
                isPantongOne = "";
                if (levelMap != null) {
                    levelMap.clear();
                }
                Params params = getParams();
                mPresenter.onLoadData(params.getParams(), "-1", 200, subcolumnViewType, "");
                // After the reload starts, the filter UI is told to reset and the stored browse
                // history is cleared, so it cannot be restored over this choice.
                refreshFiter();
                InformationFragmentFactory.cleanAllOftenHistory();
            }
        });

    }

    private void initSubOftenUseFilter() {
        // Keys and ids are stored as comma-separated strings that are paired by index.
        String keys = SharedPrefsUtils.getString("brower_keyList");
        String ids = SharedPrefsUtils.getString("brower_idList");

        LogUtils.e("jumpOftenBrowerPage-init_fashon_show :initSubColumn     key-->" + keys + "  id--->" + ids);


        if (!TextUtils.isEmpty(keys)) {
            // String.split drops trailing empty parts, so "a,b," yields two keys.
            String[] allKyes = keys.split(",");
            if (!TextUtils.isEmpty(ids)) {
                String[] allIds = ids.split(",");
                // Pairs are added only when the counts match. For example, keys "a,b" with ids
                // "1,2" add a=1 and b=2 to the filter lists; mismatched counts add nothing, but
                // refreshFiter is still posted.
                if (allKyes.length > 0 && allKyes.length == allIds.length) {
                    // The pairs are appended without clearing keyList and idList first.
                    for (int i = 0; i < allKyes.length; i++) {
                        idList.add(allIds[i]);
                        keyList.add(allKyes[i]);
                        LogUtils.e("jumpOftenBrowerPage--->" + allIds[i] + "     " + allKyes[i] + "    " + SharedPrefsUtils.getString("brower_type"));
                    }
                    LogUtils.e("getBrowerPosition--->2     " + mPagePisition);
                    SharedPrefsUtils.getString("brower_type");
                    // Style rendering mode is switched on when the stored type is "1", except for
                    // the one sub-column id hard-coded here.
                    if (!TextUtils.equals(SharedPrefsUtils.getString("brower_subcolumn"), "111318")
                            && TextUtils.equals(SharedPrefsUtils.getString("brower_type"), "1")) {//流行款式
                        mSpeciaFiltertype = 0;
                    }
                }
                refreshFiter();
            }
        }
    }


    private Params getParams() {
        // The request is rebuilt from the current fragment state on every load. For example, page
        // 2 with keyList ["k"] and idList ["9"] sends channel, column, p=2, version and k=9, plus
        // subcolumn and color when they are set.
        Params params = Params.createParams();
        params.add("channel", chanel_id);
        params.add("column", column_id);
        params.add("p", mCurrentPage + "");
        params.add("version", SystemUtils.getVersionName(getActivity()) + "");
        // An empty sub-column or the "-2" marker sends no subcolumn parameter at all.
        if (!TextUtils.isEmpty(mSubColumnId) && !TextUtils.equals(mSubColumnId, "-2")) {
            params.add("subcolumn", mSubColumnId + "");
        }
        // View type "5" adds is_colour=1 to the request.
        if (TextUtils.equals("5", subcolumnViewType)) {
            params.add("is_colour", "1");
        }

        // keyList and idList are read by the same index, so idList must be at least as long as
        // keyList.
        if (keyList != null && keyList.size() > 0) {
            for (int i = 0; i < keyList.size(); i++) {
                params.add(keyList.get(i), idList.get(i));
            }
        }
        // A pantone colour pick is sent as "color"; it is cleared by sub-column clicks, filters,
        // the pantone "all" pick and onDestroy.
        if (!TextUtils.isEmpty(mPTAll_id)) {
            params.add("color", mPTAll_id);
        }
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {
        LogUtils.e(TAG + "onMessageBeanRegi: ---setListScanMode ------" + messageBean.scanMode);
        // Scan-mode messages carry no page check, so every page that has rows in its mirror
        // redraws in the new mode.
        switch (messageBean.scanMode) {
            case AppConfig.SCAN_BIG://显示大图=>刷新数据
                // In either special filter mode the return also skips the login check further
                // down.
                if (mSpeciaFiltertype == 0 || mSpeciaFiltertype == 1) return;
                LogUtils.e(TAG + "onMessageBeanRegi: ---setListScanMode ------Scan_mode_sbig   " + resultListIamge.size());
                if (resultListIamge != null && resultListIamge.size() > 0) {
                    // A copy is passed because each setXScanMode clears resultListIamge before
                    // refilling it from its argument. Passing the mirror itself would clear the
                    // very list being added back.
                    List<InfomationClothesListDataBean.ResultBean> temps = new ArrayList<>();
                    temps.addAll(resultListIamge);
                    // The view type given to the adapter is "4" only when the sub-column view type
                    // is "4"; any other value becomes "0".
                    setBigScanMode(temps, false, subcolumnViewType.equals("4") ? 4 + "" : 0 + "");
                }
                break;
            case AppConfig.SCAN_SMALL://显示小图=>刷新数据
                if (mSpeciaFiltertype == 0 || mSpeciaFiltertype == 1) return;
                LogUtils.e(TAG + "onMessageBeanRegi: ---setListScanMode ------Scan_mode_Small   " + resultListIamge.size());
                if (resultListIamge != null && resultListIamge.size() > 0) {
                    List<InfomationClothesListDataBean.ResultBean> temps = new ArrayList<>();
                    temps.addAll(resultListIamge);
                    setSmallScanMode(temps, false, subcolumnViewType.equals("4") ? 4 + "" : 0 + "");
                }
                break;
            case AppConfig.SCAN_LIST://显示列表模式=>刷新数据
                if (mSpeciaFiltertype == 0 || mSpeciaFiltertype == 1) return;
                LogUtils.e(TAG + "onMessageBeanRegi: ---setListScanMode ------Scan_mode_List    " + resultListIamge.size());
                if (resultListIamge != null && resultListIamge.size() > 0) {
                    List<InfomationClothesListDataBean.ResultBean> temps = new ArrayList<>();
                    temps.addAll(resultListIamge);
                    setListScanMode(temps, false, subcolumnViewType.equals("4") ? 4 + "" : 0 + "");
                }
                break;
        }

        // After a login, this sends a direct request built from the current parameters only to
        // read the is_power and is_try flags; the response body is not used.
        if (TextUtils.equals(messageBean.message, "LOGIN_CLOTHES_REFRESH_IS_POWER")) {
            Params params = getParams();
            if (!TextUtils.isEmpty(column_id)) {
                Call<String> dtDetailData = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfomationListData(params.getParams());
                ProxyRetrefit.getInstance().postParamsJustRight(getActivity(), dtDetailData, BaseResponse.class, 100, "", new RightCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data, String tag, String is_power, String is_try) {
                        LogUtils.e("登录权限刷新----服装-----onSuccess---------》 is_power=" + is_power + "    is_try=" + is_try + "   位置" + mPagePisition + "    实际位置" + messageBean.mPageView);
                        // Only the page named in the message applies the flags with a refresh;
                        // other pages update them without refreshing.
                        if (mPagePisition == messageBean.mPageView) {
                            setPowerTry(is_power, is_try);
                        } else {
                            setPowerTryNoRefresh(is_power, is_try);
                        }
                    }
                });
            } else {
                LogUtils.e("登录权限刷新还没有创建----服装-----onSuccess---------》");
            }
        }

    }


    /**
     * 点击盘同二级筛选
     *
     * @param colorFilterBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPantongFilter(PanTongColorFilterBean colorFilterBean) {
        // Pantone picks apply only while the boolean stored under parent_name is true, and only on
        // the page named in the message.
        if (!SharedPrefsUtils.getBoolean(parent_name)) {
            return;
        }
        if (TextUtils.equals(mPagePisition + "", colorFilterBean.page)) {
            LogUtils.e("onPantongFilter  = mPagePisition =    " + mPagePisition);
            // A real colour id reloads page 1 with that colour sent as the "color" parameter.
            if (!TextUtils.equals(colorFilterBean.allId, "-1")) {
                mCurrentPage = 1;
                mPTAll_id = colorFilterBean.allId;
                Params params = getParams();
                mPresenter.onLoadData(params.getParams(), "-1", 500, subcolumnViewType, "");
            } else {
                //盘同全部特殊处理
                if (mInfoPanTongAdapter != null) {
                    // The "all" pick (allId "-1") makes no request. It replaces the list with one
                    // item built from the message's name, rgb and title, and does so only if a
                    // pantone adapter exists.
                    PantoneBean.ResultBean resultBean = new PantoneBean.ResultBean();
                    resultBean.name = colorFilterBean.seName;
                    resultBean.rgb = colorFilterBean.rgb;
                    resultBean.title = colorFilterBean.title;
                    List<PantoneBean.ResultBean> mPanTongDatas = new ArrayList<>();
                    mPanTongDatas.add(resultBean);
                    // This marker makes the next onDataRefresh clear it and reset the filter UI
                    // before reloading the full list.
                    isPantongOne = "true";
                    mInfoPanTongAdapter.setNewData(mPanTongDatas);
                    mPTAll_id = "";
                }
            }
            // Posted for both kinds of pick, so the filter UI follows the change.
            refreshFiter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterMessage(MessageBean messageBean) {
        // Uses the same parent_name preference gate and page match as onPantongFilter. This
        // handler also receives every other MessageBean posted, including scan-mode and login
        // messages.
        if (!SharedPrefsUtils.getBoolean(parent_name)) {
            return;
        }
        if (TextUtils.equals(mPagePisition + "", messageBean.page + "")) {
            LogUtils.e("fiter--->" + messageBean.StyleType + "    " + messageBean.startFilter + "    " + messageBean.page + "   = mPagePisition =    " + mPagePisition + "  " + parent_name);
            // Filter levels 1, 2 and 3 all end with mSpeciaFiltertype at -1 before startFilter;
            // any other startFilter value is ignored.
            if (messageBean.startFilter == 1) {//一级
                mSpeciaFiltertype = -1;//其他分页特殊处理成普通视图视图
                startFilter(messageBean);
            } else if (messageBean.startFilter == 3) {//三级
                mSpeciaFiltertype = -1;//其他分页特殊处理成普通视图视图
                startFilter(messageBean);
            } else if (messageBean.startFilter == 2) {//二级

                mSpeciaFiltertype = 1;//流行色分析分页特殊处理
                mSpeciaFiltertype = -1;//其他分页特殊处理成普通视图视图
                startFilter(messageBean);
            }
        }

    }

    private void startFilter(MessageBean messageBean) {
        //一级，二级，三级筛选
        mCurrentPage = 1;
        // The message's keys, ids and level map replace the current filter state rather than being
        // merged with it.
        keyList.clear();
        idList.clear();
        keyList.addAll(messageBean.keyList);
        idList.addAll(messageBean.idList);
        // Any pantone colour or single-item pantone view is dropped when a filter is applied.
        levelMap.clear();
        levelMap.putAll(messageBean.levelIdMap);
        mPTAll_id = "";
        isPantongOne = "";
        // getParams does not read mSpeciaFiltertype, so building the params before setting it
        // gives the same request.
        Params params = getParams();
        // StyleType 0 sets style rendering mode before the load, so the response is drawn by the
        // inspiration adapter whatever the view type is.
        if (messageBean.StyleType == 0) {
            mSpeciaFiltertype = 0;//流行款式分页特殊处理

        }

        // Uses 500, the same third argument as the pantone colour reload.
        mPresenter.onLoadData(params.getParams(), "-1", 500, subcolumnViewType, "");
        refreshFiter();
        LogUtils.e("showSublolumn + " + messageBean.mPageView + "  " + messageBean.message);
    }


    private void refreshFiter() {
        // Posts the bean returned by MessageBeanUtils with message "clothes" and this page's
        // index, so filter views can refresh for this page.
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        messageBean.message = "clothes";
        messageBean.mPageView = mPagePisition;
        EventBus.getDefault().post(messageBean);
    }

    @Override
    public void onInfoMationItemClicked(String info_id, String info_title, String viewType, String subViewType, String videoUrl, String picListJson, String position) {
        //检查权限，未登录一律不让进
        String message = CheckPowerUtils.checkEnterRight(is_power, getActivity());
        LogUtils.e("checkEnterRight:---->" + message + "      " + is_power);
        // A non-empty message from the power check blocks the click, and no scan history is
        // recorded for it.
        if (!TextUtils.isEmpty(message)) {
            LogUtils.e("checkEnterRight:---->" + message);
            return;
        }

        LogUtils.e("onInfoMationItemClicked:---->" + viewType + " = " + subViewType);
        /*进入详情*/
        switch (viewType) {
            case "0":
                /*大图 直接进入图片详情*/
                Intent in0 = getItemIntent(info_id, position);
                in0.setClass(mContext, PicDetailActivity.class);
                in0.putExtra("pic_count", picture_count);
                // The inspiration adapter's rows go to the detail screen through WeakDataHolder
                // under "DetailList" rather than in the intent; the bundle added below is empty.
                List<DtDetailBean.ResultBean> data = mMInspirationAdapter.getData();
                Bundle bundle = new Bundle();
                WeakDataHolder.getInstance().saveData("DetailList", data);
                in0.putExtras(bundle);
                startActivity(in0);
                break;
            case "1":/*列表 根据视图类型进入不同的详情*/
                // An empty sub-type from the item falls back to the page's sub-column view type.
                if (TextUtils.isEmpty(subViewType)) {
                    subViewType = subcolumnViewType;
                }
                // Sub-types "1", "2" and "3" open different detail screens; any other sub-type
                // opens nothing.
                switch (subViewType) {
                    case "1":
                        Intent in1 = getItemIntent(info_id, position);
                        in1.setClass(getActivity(), PjDetailActivity.class);
                        startActivity(in1);
                        break;
                    case "2":
                        Intent in2 = getItemIntent(info_id, position);
                        in2.setClass(getActivity(), SjDetailActivity.class);
                        startActivity(in2);
                        break;
                    case "3":

                        Intent in3 = getItemIntent(info_id, position);
                        in3.setClass(getActivity(), DtDetailActivity.class);
                        startActivity(in3);
                        break;
                    default:
                        break;
                }

                break;
            case "6": //盘同
                Intent in6 = getItemIntent(info_id, position);
                in6.setClass(mContext, PtDetailActivity.class);
                in6.putExtra("pic_count", picture_count);
                // The pantone colour id goes along so that the detail screen can page within the
                // same colour filter.
                in6.putExtra("panTong_all_id", mPTAll_id);
                List<PantoneBean.ResultBean> data1 = mInfoPanTongAdapter.getData();
                Bundle bundle1 = new Bundle();
                // The cast is needed by putSerializable and succeeds only if the list the adapter
                // returns is Serializable.
                bundle1.putSerializable("panTongList", (Serializable) data1);
                in6.putExtras(bundle1);
                startActivity(in6);
                break;
            case "5": /*流行色分析列表*/

                Intent in5 = getItemIntent(info_id, position);
                in5.setClass(getActivity(), FashionColorDetailsActivity.class);
                startActivity(in5);
                break;
            case "4":

                // The video case builds its own intent with only url, title and pic_url, and none
                // of the shared extras.
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("url", videoUrl);
                intent.putExtra("title", info_title);
                intent.putExtra("pic_url", picListJson);
                startActivity(intent);
                break;
            case "7": // 进入图片详情
                Intent in7 = getItemIntent(info_id, position);
                in7.setClass(mContext, PicDetailActivity.class);
                in7.putExtra("pic_count", picture_count);
                // Pictures from the colour-filter adapter follow the same WeakDataHolder handoff
                // as case "0".
                List<DtDetailBean.ResultBean> data2 = mFasionColorFilterAdapter.getData();
                Bundle bundle2 = new Bundle();
                WeakDataHolder.getInstance().saveData("DetailList", data2);
                in7.putExtras(bundle2);
                startActivity(in7);
                break;
        }

        // Recorded for every view type that passed the power check, including values that match no
        // case.
        ScanHistoryUtils.updataScanHistory(chanel_id+column_id+mSubColumnId+parent_name, info_id);

    }

    private Intent getItemIntent(String info_id, String position) {
        // Shared extras for detail screens: ids, the active filter keys and ids, and the current
        // page. The detail screen can then continue the same query.
        Intent intent = new Intent();
        intent.putExtra("channel", chanel_id);
        intent.putExtra("column", column_id);
        intent.putExtra("subcolumn", mSubColumnId);
        intent.putExtra("tid", info_id);
        intent.putExtra("detail_type", 1);
        intent.putStringArrayListExtra("filter_id", idList);
        intent.putStringArrayListExtra("filter_key", keyList);
        intent.getBooleanExtra("is_from_list", false);
        // The three parses share one try block, so a failure stops the rest. For example, a
        // non-numeric is_power leaves out is_try and position as well.
        try {
            intent.putExtra("is_power", Integer.parseInt(is_power));
            intent.putExtra("is_try", Integer.parseInt(is_try));
            intent.putExtra("position", Integer.parseInt(position));
        } catch (Exception e) {

        }
        intent.putExtra("page", mCurrentPage);
        intent.putExtra("is_from_clothes", true);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is told before mPagePisition is reset to 0 further down, so it receives the
        // real page index.
        if (mListener != null) {
            mListener.onFragmentDestroyed(mPagePisition);
        }

        // Pending requests are cancelled before the presenter is dropped, so no response arrives
        // after teardown.
        if (mPresenter != null) {
            mPresenter.cancleAllHttp();
        }
        mPresenter = null;
        if (mBigImageAdapter != null) {
            mBigImageAdapter = null;
        }
        if (mSmallImageAdapter != null) {
            mSmallImageAdapter = null;
        }
        if (mListImageAdapter != null) {
            mListImageAdapter = null;
        }
        // Filter, paging-mode and pantone state are reset so that a reused instance starts like a
        // new one.
        if (keyList != null) keyList.clear();
        if (idList != null) idList.clear();
        mSpeciaFiltertype = -1;
        if (resultListIamge != null) resultListIamge.clear();
        // Resetting isFirst makes the next first refresh use tag 100 again and refresh the cache.
        isFirst = true;
        mPTAll_id = "";
        isPantongOne = "";
        mAdapter = null;
        LogUtils.e("FashionShowFragment onDestroy()---->" + this.getClass().getSimpleName() + "  " + mPagePisition + "  销毁了");
        // Reset after the log so that the log still shows the real page index.
        this.mPagePisition = 0;
        mSubChildrenPosition = -1;
        if (levelMap != null) {
            levelMap.clear();
        }

    }

    @Override
    protected boolean needRegistEventBus() {
        // Returns true because the @Subscribe handlers above need EventBus delivery.
        return true;
    }

}
