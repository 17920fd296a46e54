/*
 * Shows one clothes column page as a scrolling list, choosing the layout and adapter from a
 * numeric view type and loading pages from the title-list endpoint. Every request goes through an
 * integer tag: 100 for the first load, 200 after a sub-column change, 300 for a refresh, 400 for
 * load more, and 500, 600 and 700 for filters. onReqSuccess dispatches on that tag either to
 * rebuild the adapter (initAdapter, renewalAdapterData, setFashionColorAnalysisAdapter) or to
 * append to it (updataLoadMoreAdapter). The view types, the result list, the rights flags and the
 * filter key/id lists are shared state that the EventBus subscribers, the sub-column callback and
 * the response handlers all read and change. initData must run first, because it fills in the ids,
 * view types and cache key that every later step uses.
 */
package com.talravel.app.android.ui.clothes.fragment.column;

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
import com.talravel.app.android.beans.ClothesResultBean;
import com.talravel.app.android.beans.EmptyMessage;
import com.talravel.app.android.beans.MessageFilterBean;
import com.talravel.app.android.beans.MessageScanTypeBean;
import com.talravel.app.android.beans.MessageSubColumnBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.SubColumnChangedInterface;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.clothes.CommonAdapter.CommonBigModeAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.CommonListModeAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.CommonSmallModeAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.FashionColorAnalyzeAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.InspirationMaterAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.PanTongColorAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.StreetPhotoQuickAdapter;
import com.talravel.app.android.ui.clothes.bean.WClothesTypeOne;
import com.talravel.app.android.ui.details.FashionColorDetailsAdapter;
import com.talravel.app.android.ui.details.PantoneThemeActivityNew;
import com.talravel.app.android.ui.details.PicScanActivityNew;
import com.talravel.app.android.ui.details.bean.ColorlistPicBean;
import com.talravel.app.android.ui.details.bean.PantoneBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.talravel.app.android.view.SubColumnPopItemLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FashionShowFragment extends CommonWomenFragment implements SubColumnListDataInteface, SubColumnChangedInterface, HttpCallBackListener {
    /**
     * Built after a tag-100 response, from dataBean and mViewPage, with this fragment as its
     * callback; it stays null until then.
     */
    public SubColumnPopItemLayout mSubLayout;
    private View dialogView;
    private CommonBigModeAdapter mBigAdapter;
    private StreetPhotoQuickAdapter mStreetadapter;
    private CommonSmallModeAdapter mSmallAdapter;
    private InspirationMaterAdapter mInspirationAdapter;
    private FashionColorAnalyzeAdapter mColorAnalyzeAdapter;
    private CommonListModeAdapter mListAdapter;
    /**
     * Items behind the non-Pantone view types. A rebuild replaces the list and load more appends
     * to it. It is passed to the detail launcher and copied when the scan mode changes.
     */
    private List<WClothesTypeOne.ResultBean> result;
    private AlertDialog mAlertDialog;
    /**
     * For view type 0, true selects InspirationMaterAdapter and false selects
     * StreetPhotoQuickAdapter, on both rebuild and load more.
     */
    private boolean isInspiration;
    private String mCurrentTitle;
    /**
     * Index of this page in the parent, parsed from the "current_page" argument. It selects the
     * entry in dataBean.column and is compared against the page carried by filter events.
     */
    private Integer mViewPage;
    /**
     * -2 means unset. While it is -2, the scan-mode and MessageFilterBean subscribers ignore every
     * event and renewalAdapterData has no fallback type.
     */
    private int parent_viewType = -2;
    /**
     * Active view type. 0 gives photo walls, 1 to 4 the big/small/list modes, 5 the color-analysis
     * grid and 6 the Pantone grid. -1 and -2 fall back to parent_viewType when the list is
     * rebuilt.
     */
    public int subcolumnViewType = -2;
    /**
     * -2 means no sub-column. sendRequest leaves out the "subcolumn" parameter in that case.
     */
    private int mSubColumnId = -2;
    private String chanel_id;
    private String column_id;
    private ClothesResultBean.ResultBean dataBean;
    private String mSubColumnName = "";
    private int mCurrent_pictureCount;
    /**
     * Page number of the most recent request. Refreshes, filters and sub-column changes reset it
     * to 1, and onDataLoadMore pre-increments it.
     */
    private int mCurrentPage = 1;
    /**
     * Stays true until a tag-100 response is handled. It decides whether a refresh sends tag 100
     * or 300, and whether an error shows the network-error view.
     */
    public boolean isFirst = true;
    private String parent_name;
    private boolean isFirstPage = true;
    private int is_power;
    private int picCount = 0;
    private String mCurrentURL;
    private int mCurrentTag;
    /**
     * Key for the offline JSON cache, written on a successful first load and read in initData.
     */
    private String mCacheName;
    /**
     * Shared by the big and list modes in changeScanListType, so both modes reuse this one
     * instance.
     */
    private LinearLayoutManager mLinearManager = new LinearLayoutManager(mContext);
    private GridLayoutManager mGridManager = new GridLayoutManager(mContext, 2);
    private StaggeredGridLayoutManager mStaggeManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    private Toast toast;
    private String is_try = "";
    /**
     * Color id taken from an AllColorBean event. While it is set, sendRequest sends it as "color"
     * and a rebuild disables load more. Every MessageFilterBean and resetTempElement clear it.
     */
    private String mPTAll_id;
    private String pantongKeyName;
    private String pantongId;
    private PanTongColorAdapter panTongColorAdapter;
    private List<PantoneBean.ResultBean> panTongResult;
    /**
     * Parallel to idList. Entry i becomes a request parameter named keyList.get(i) with the value
     * idList.get(i); for example, ["a","b"] and ["1","2"] add a=1 and b=2. idList must be at least
     * as long as keyList.
     */
    public ArrayList<String> keyList = new ArrayList<>();
    public ArrayList<String> idList = new ArrayList<>();
    /**
     * Saved view type. Tag 600 stores the current type here before forcing type 0, and tag 500 and
     * the filter events restore subcolumnViewType from it.
     */
    private int tempViewtype;
    /**
     * Set when a Pantone filter with a key name is applied. It counts toward isFiltered and is
     * cleared by a reset, a reload or a sub-column change.
     */
    private boolean isPantongFilter = false;
    private boolean isReset;
    /**
     * While true, tag 300 and 400 responses go to setFashionColorAnalysisAdapter instead of the
     * normal rebuild and append paths. Tag 700 sets it and resetTempElement clears it.
     */
    private boolean isFashionColorAnalysisFilter = false;
    private FashionColorDetailsAdapter mFashionColorAnaysisFilterAdapter;
    private List<ColorlistPicBean.ResultBean> resultBeanList = new ArrayList<>();
    /**
     * Picture total of the color-analysis filter list, updated on each of its pages and passed to
     * the detail screen as "pic_count".
     */
    private int mPicCount = 0;


    public SubColumnPopItemLayout getmSubLayout() {
        return mSubLayout;
    }

    public int getTempViewtype() {
        return tempViewtype;
    }

    public String getmSubColumnName() {
        return mSubColumnName;
    }


    public int getmSubColumnId() {
        return mSubColumnId;
    }

    /**
     * Returns the parent's view type, not the active sub-column type that getSubcolumnViewType
     * returns.
     */
    public int getViewType() {
        return parent_viewType;
    }

    public int getSubcolumnViewType() {
        return subcolumnViewType;
    }


    /**
     * Reads the page arguments from mBundle, derives the active view type, then either shows
     * cached data when offline or starts the refresh. Integer.valueOf and parseInt throw
     * NumberFormatException if "view_type", "current_page" or "subcolumnid" is missing or not
     * numeric, so all three must be numeric strings.
     */
    @Override
    public void initData() {
        mCurrentTitle = (String) mBundle.get("current_title");
        String viewType = (String) mBundle.get("view_type");
        parent_viewType = Integer.valueOf(viewType);
        String currentPage = (String) mBundle.get("current_page");
        mViewPage = Integer.valueOf(currentPage);
        chanel_id = (String) mBundle.get("chanel_id");
        column_id = (String) mBundle.get("column");
        // The "" + prefix turns a null column id into the string "null" instead of failing.
        SharedPrefsUtils.setString("SEARCH_CUTTENT_ID", "" + column_id);
        dataBean = (ClothesResultBean.ResultBean) mBundle.getSerializable("dataBean");//传递整个数据类型
        mSubColumnId = Integer.parseInt((String) mBundle.get("subcolumnid"));//获取subcolumn的id
        parent_name = (String) mBundle.get("current_fragment_name");
        // Plain concatenation: channel "2", column "15", page 0 and title "T" give the key
        // "2150T".
        mCacheName = chanel_id + column_id + mViewPage + mCurrentTitle;
        // Uses the view type of the first child of column mViewPage when that column has children;
        // otherwise the value stays -2.
        if (dataBean != null && dataBean.column != null && dataBean.column.get(mViewPage) != null && dataBean.column.get(mViewPage).child != null && dataBean.column.get(mViewPage).child.size() > 0) {
            subcolumnViewType = dataBean.column.get(mViewPage).child.get(0).view_type;
        }
        // -2 means no child type was found, so the parent type is used. tempViewtype keeps a copy
        // to restore after filters.
        if (subcolumnViewType == -2) subcolumnViewType = parent_viewType;
        tempViewtype = subcolumnViewType;
        String localData = UtilsSaveCache.getInstance().getLocalData(mCacheName);
        // Cached JSON is used only when there is no connection and a cache entry exists. Only page
        // 0 shows the disconnect toast. Online, or with no cache, the refresh layout's auto
        // refresh starts loading instead.
        if (!NetUtils.isConnected(mContext) && !TextUtils.isEmpty(localData)) {
            WClothesTypeOne wClothesTypeOne = gson.fromJson(localData, WClothesTypeOne.class);
            result = wClothesTypeOne.getResult();
            if (mViewPage == 0) showToast(getResources().getString(R.string.net_disconnect));
            initAdapter(wClothesTypeOne.getResult());
        } else {
            materialRefreshLayout.autoRefresh();
        }
        mRecycleView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every successful response by its request tag. Before dispatching, it posts an
     * AnyEventType for this page with is_clothes set, for every tag.
     */
    @Override
    public void onReqSuccess(BaseBean successBean) {
        AnyEventType anyEventType = new AnyEventType(mViewPage);
        anyEventType.is_clothes = true;
        EventBus.getDefault().post(anyEventType);
        switch (successBean.getTag()) {
            // First load. View type 6 parses a PantoneBean and builds the Pantone grid. Any other
            // type parses WClothesTypeOne, builds the adapter and caches the raw JSON for offline
            // use.
            case 100:
                materialRefreshLayout.finishRefresh();
                if (subcolumnViewType == 6) {
                    PantoneBean PantoneBean = gson.fromJson(successBean.getJson(), PantoneBean.class);
                    // An empty Pantone result returns before mSubLayout is built, leaving isFirst
                    // true. The next refresh then sends tag 100 again and errors still show the
                    // network-error view.
                    if (PantoneBean == null || PantoneBean.getResult() == null || PantoneBean.getResult().size() <= 0) {
                        showEmptyView();
                        return;
                    }
                    showDataView();
                    is_power = PantoneBean.getIs_power();
                    panTongResult = PantoneBean.getResult();
                    initPanTongColorList();
                    mSubLayout = new SubColumnPopItemLayout(mContext, dataBean, mViewPage, this);
                    isFirst = false;
                } else {
                    WClothesTypeOne wClothesTypeOne = gson.fromJson(successBean.getJson(), WClothesTypeOne.class);
                    result = wClothesTypeOne.getResult();
                    // An empty non-Pantone result still builds the popup and clears isFirst below,
                    // so later refreshes use tag 300.
                    if (result == null || result.size() <= 0) {
                        showEmptyView();
                    } else {
                        showDataView();
                        is_power = wClothesTypeOne.getIs_power();
                        is_try = wClothesTypeOne.getIs_try();
                        CheckPowerUtils.showNoticeText(mNoticeContainer, mSkipTextView, mNoticeStatus, is_power);
                        initAdapter(wClothesTypeOne.getResult());
                        mCurrent_pictureCount = wClothesTypeOne.getPicCount();
                        // Only non-empty responses are cached, so initData never restores an empty
                        // list.
                        UtilsSaveCache.getInstance().saveCache(successBean.getJson(), mCacheName);
                    }
                    mSubLayout = new SubColumnPopItemLayout(mContext, dataBean, mViewPage, this);
                    isFirst = false;
                    isFirstPage = false;
                }
                break;
            // Sub-column change: rebuilds the adapter for the new type. It is skipped while
            // mContext is null.
            case 200:
                if (mContext != null)
                    renewalAdapterData(successBean, false);
                break;
            // Refresh. In color-analysis filter mode, the filter adapter's contents are replaced;
            // otherwise the whole list is rebuilt.
            case 300:
                if (mContext != null) {
                    materialRefreshLayout.finishRefresh();
                    showToast("刷新完成");
                    if (isFashionColorAnalysisFilter) {
                        setFashionColorAnalysisAdapter(successBean, 1);
                    } else {
                        renewalAdapterData(successBean, false);
                    }
                }
                break;
            // Load more. In color-analysis filter mode, the filter adapter appends; otherwise the
            // current adapter appends.
            case 400:
                if (mContext != null) {
                    materialRefreshLayout.finishRefreshLoadMore();
                    showToast("加载完成");
                    if (isFashionColorAnalysisFilter) {
                        setFashionColorAnalysisAdapter(successBean, 2);
                    } else {
                        updataLoadMoreAdapter(successBean);
                    }
                }
                break;
            // General filter result. The type saved in tempViewtype is restored before the
            // rebuild, which undoes a type 0 forced by an earlier tag 600.
            case 500:
                if (mContext != null) {
                    showToast("筛选完成");
                    subcolumnViewType = tempViewtype;
                    renewalAdapterData(successBean, false);
                }
                break;
            // Style filter, requested by a type-2 filter event whose itemViewType is 0. It saves
            // the current type, forces type 0 and sets isInspiration, so the rebuild uses the
            // inspiration adapter.
            case 600:
                isInspiration = true;
                tempViewtype = subcolumnViewType;
                subcolumnViewType = 0;
                renewalAdapterData(successBean, true);
                break;
            // Color-analysis filter. It switches on the filter mode that later tag 300 and 400
            // responses follow.
            case 700:
                isFashionColorAnalysisFilter = true;
                setFashionColorAnalysisAdapter(successBean, 1);
                break;
        }
    }

    /**
     * refresh 1 replaces the filter list, creating the adapter on first use. refresh 2 appends to
     * it. An empty JSON string does nothing, and any other refresh value only shows the data view.
     */
    private void setFashionColorAnalysisAdapter(BaseBean successBean, int refresh) {
        String json = successBean.getJson();
        if (!TextUtils.isEmpty(json)) {
            ColorlistPicBean colorpicbean = gson.fromJson(successBean.getJson(), ColorlistPicBean.class);
            // The rights values are updated from every page, because they are passed to the detail
            // screen on click.
            is_try = colorpicbean.is_try;
            is_power = colorpicbean.is_power;
            showDataView();
            if (colorpicbean != null && colorpicbean.getResult() != null && colorpicbean.getResult().size() > 0) {
                if (refresh == 1) {
                    if (mFashionColorAnaysisFilterAdapter == null) {
                        initFashionColorFilterAdapter(colorpicbean);
                    } else {
                        // The total is refreshed on every page, so a click reports the latest
                        // count.
                        mPicCount = colorpicbean.getPicCount();
                        mFashionColorAnaysisFilterAdapter.onRefresh(colorpicbean.getResult());
                    }
                } else if (refresh == 2) {
                    // If load more arrives before the filter adapter exists, it falls back to the
                    // normal load-more path.
                    if (mFashionColorAnaysisFilterAdapter == null) {
                        updataLoadMoreAdapter(successBean);
                    } else {
                        mPicCount = colorpicbean.getPicCount();
                        mFashionColorAnaysisFilterAdapter.onLoadMore(colorpicbean.getResult());
                    }
                }
            } else {
                // No results gives a toast and the empty view, and the existing adapter is left as
                // it was.
                showToast("暂时没有改色系数据");
                showEmptyView();
            }
        }
    }

    /**
     * Creates the color-detail adapter on the response list, wires item clicks to
     * PicScanActivityNew and shows the items in a two-column staggered grid.
     */
    private void initFashionColorFilterAdapter(ColorlistPicBean colorpicbean) {
        resultBeanList = colorpicbean.getResult();
        mFashionColorAnaysisFilterAdapter = new FashionColorDetailsAdapter(getActivity(), resultBeanList, this);
        mFashionColorAnaysisFilterAdapter.setOnFasionColorDetailsClickListener(new FashionColorDetailsAdapter.OnFasionColorDetailsClickListener() {
            @Override
            public void OnDetailsClick(int position, List<ColorlistPicBean.ResultBean> result) {
                Intent intent = new Intent(getActivity(), PicScanActivityNew.class);
                intent.putExtra("pic_position", "" + position);//当前位置
                Bundle mBundler = new Bundle();
                mBundler.putSerializable("ColorList", (Serializable) result);
                intent.putExtras(mBundler);
                intent.putExtra("entrance", 4);
                intent.putExtra("", 1);
                // mPicCount is read when the user clicks, so it reflects the latest refresh or
                // load more, not its value when the adapter was created.
                intent.putExtra("pic_count", mPicCount);
                intent.putExtra("details_channel_id", chanel_id);
                intent.putExtra("details_column_id", column_id);
                intent.putStringArrayListExtra("shoe_keyname", keyList);
                intent.putStringArrayListExtra("shoe_keyvalue", idList);
                intent.putExtra("detials_subcolumn_id", "" + mSubColumnId);
                intent.putExtra("details_current_page", "" + mCurrentPage);
                intent.putExtra("isTry", "" + is_try);
                intent.putExtra("isPower", "" + is_power);
                startActivity(intent);
            }
        });
        mPicCount = colorpicbean.getPicCount();
        mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecycleView.setAdapter(mFashionColorAnaysisFilterAdapter);
    }

    /**
     * Stops both the refresh and load-more spinners so neither stays active. Before the first
     * handled load, any error shows the network-error view. After that, only tags 500 and 600 with
     * status "404" switch to the empty view; other errors keep the current list.
     */
    @Override
    public void onReqError(BaseBean errorBean) {
        if (materialRefreshLayout != null) {
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
        if (isFirst) {
            showNetError();
        } else {
            switch (errorBean.getTag()) {
                case 500:
                case 600:
                    if (errorBean.getStatus().equals("404"))
                        showEmptyView();
                    break;
            }
        }
    }

    /**
     * Rebuilds the list from a full response. It parses by view type, stores the results and
     * rights, creates a new adapter for the current type and posts an EmptyMessage with the type
     * and page. If the parsed bean is null or has no results, it shows a toast and the empty view
     * and leaves the adapter unchanged.
     */
    private void renewalAdapterData(BaseBean bean, boolean isStyleFilter) {
        if (subcolumnViewType == 6) {
            PantoneBean PantoneBean = gson.fromJson(bean.getJson(), PantoneBean.class);
            if (PantoneBean != null && PantoneBean.getResult() != null && PantoneBean.getResult().size() > 0) {
                is_power = PantoneBean.getIs_power();
                CheckPowerUtils.showNoticeText(mNoticeContainer, mSkipTextView, mNoticeStatus, is_power);
                panTongResult = PantoneBean.getResult();
            } else {
                showToast("对不起，当前加载项暂时没有哦！");
                showEmptyView();
                return;
            }
        } else {
            WClothesTypeOne wClothesTypeOne = gson.fromJson(bean.getJson(), WClothesTypeOne.class);
            if (wClothesTypeOne != null && wClothesTypeOne.getResult() != null && wClothesTypeOne.getResult().size() > 0) {
                is_power = wClothesTypeOne.getIs_power();
                is_try = wClothesTypeOne.getIs_try();
                CheckPowerUtils.showNoticeText(mNoticeContainer, mSkipTextView, mNoticeStatus, is_power);
                mCurrent_pictureCount = wClothesTypeOne.getPicCount();
                result = wClothesTypeOne.getResult();
            } else {
                showToast("对不起，当前加载项暂时没有哦！");
                showEmptyView();
                return;
            }
        }

        // Load more is disabled for the color-analysis grid and while an all-color id is applied.
        if (subcolumnViewType == 5 || mPTAll_id != null) {
            materialRefreshLayout.setLoadMore(false);
        } else {
            materialRefreshLayout.setLoadMore(true);
        }
        // Falls back to the parent type. If the parent type is also -2, it returns with the data
        // stored but nothing shown and no EmptyMessage posted.
        if (subcolumnViewType == -1 || subcolumnViewType == -2) {
            if (parent_viewType != -2) {
                subcolumnViewType = parent_viewType;
                tempViewtype = subcolumnViewType;
            } else {
                return;
            }
        }
        showDataView();
        switch (subcolumnViewType) {
            // Both photo-wall adapters use a new two-column staggered grid; isInspiration picks
            // which one.
            case 0:
                if (isInspiration) {
                    mInspirationAdapter = new InspirationMaterAdapter(mContext, result, this);
                    mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mRecycleView.setAdapter(mInspirationAdapter);
                } else {
                    mStreetadapter = new StreetPhotoQuickAdapter(mContext, result, this);
                    mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mRecycleView.setAdapter(mStreetadapter);
                }
                break;
            // initBigSmList turns every type other than 4 into 3 and uses the saved scan mode to
            // pick big, small or list.
            case 1:
            case 2:
            case 3:
                initBigSmList(result, subcolumnViewType);
                break;
            case 4:
                initBigSmList(result, subcolumnViewType);
                break;
            // Color-analysis items are shown five per row.
            case 5:
                initFashionColorList();
                break;
            case 6:
                initPanTongColorList();
                break;
        }
        // Posted after each rebuild that gets this far, even when the type matched no case.
        EmptyMessage emptyMessage = new EmptyMessage(subcolumnViewType);
        emptyMessage.mCurrentPage = mViewPage;
        EventBus.getDefault().post(emptyMessage);
    }


    /**
     * Appends one load-more page. Pantone pages are added to panTongResult and the Pantone
     * adapter. Other types go to the adapter for the current type and are then added to result.
     * With no items it shows a toast and returns; the page counter already advanced by
     * onDataLoadMore stays advanced.
     */
    private void updataLoadMoreAdapter(BaseBean bean) {
        List<PantoneBean.ResultBean> resultUpdtaNewPanTong = null;
        List<WClothesTypeOne.ResultBean> resultNewNorl = null;
        if (subcolumnViewType == 6) {
            PantoneBean PantoneBean = gson.fromJson(bean.getJson(), PantoneBean.class);
            if (PantoneBean == null || PantoneBean.getResult() == null || PantoneBean.getResult().size() <= 0) {
                showToast("没有更多数据了哟！");
                return;
            }
            is_power = PantoneBean.getIs_power();
            CheckPowerUtils.showNoticeText(mNoticeContainer, mSkipTextView, mNoticeStatus, is_power);
            resultUpdtaNewPanTong = PantoneBean.getResult();
            panTongResult.addAll(resultUpdtaNewPanTong);
        } else {
            WClothesTypeOne wClothesTypeOne = gson.fromJson(bean.getJson(), WClothesTypeOne.class);
            if (wClothesTypeOne == null || wClothesTypeOne.getResult() == null || wClothesTypeOne.getResult().size() <= 0) {
                showToast("没有更多数据了哟！");
                return;
            }
            is_power = wClothesTypeOne.getIs_power();
            is_try = wClothesTypeOne.getIs_try();
            mCurrent_pictureCount = wClothesTypeOne.getPicCount();
            resultNewNorl = wClothesTypeOne.getResult();
        }
        // Unlike a rebuild, only view type 5 disables load more here; an all-color id does not.
        if (subcolumnViewType == 5) {
            materialRefreshLayout.setLoadMore(false);
        } else {
            materialRefreshLayout.setLoadMore(true);
        }
        // Falls back to the parent type without checking whether the parent type is set.
        if (subcolumnViewType == -1 || subcolumnViewType == -2)
            subcolumnViewType = parent_viewType;
        switch (subcolumnViewType) {
            case 0:
                if (isInspiration) {
                    if (mInspirationAdapter != null && subcolumnViewType == 0) {
                        mInspirationAdapter.updataInspiratioMore(resultNewNorl);
                    }
                } else {
                    if (mStreetadapter != null) {
                        mStreetadapter.updataAdapter(resultNewNorl);
                    }
                }
                break;
            // Types 1 to 4 push the page to every scan-mode adapter created so far, not only the
            // one on screen.
            case 1:
            case 2:
            case 3:
                updataBigAdapter(resultNewNorl);
                break;
            case 4:
                updataBigAdapter(resultNewNorl);
                break;
            case 5:
                if (mColorAnalyzeAdapter != null) {
                    mColorAnalyzeAdapter.updataAdapter(resultNewNorl);
                }
                break;
            case 6:
                if (panTongColorAdapter != null) {
                    panTongColorAdapter.updataAdapter(resultUpdtaNewPanTong);
                }
                break;
        }
        // result grows only for non-Pantone types, so it holds every loaded page for the detail
        // launcher and for scan-mode switches.
        if (subcolumnViewType != 6) {
            result.addAll(resultNewNorl);
        }
    }

    /**
     * Each of the big, small and list adapters that is non-null receives the same new items.
     */
    private void updataBigAdapter(List<WClothesTypeOne.ResultBean> resultNewNorl) {
        if (mBigAdapter != null) {
            mBigAdapter.updatachangedBig(resultNewNorl);
        }
        if (mSmallAdapter != null) {
            mSmallAdapter.updatachangedSmall(resultNewNorl);
        }
        if (mListAdapter != null) {
            mListAdapter.updatachangedList(resultNewNorl);
        }
    }

    /**
     * Builds the first adapter from the initial response or the offline cache. For type 0, the
     * adapter depends on mCurrentTitle equaling one of two literal titles, and any other title
     * builds none. It ends with the same EmptyMessage post as renewalAdapterData.
     */
    private void initAdapter(List<WClothesTypeOne.ResultBean> result) {
        if (subcolumnViewType == 5) {
            materialRefreshLayout.setLoadMore(false);
        } else {
            materialRefreshLayout.setLoadMore(true);
        }
        switch (subcolumnViewType) {
            case 0:
                if (mCurrentTitle.equals("灵感素材")) initPollList(result);
                if (mCurrentTitle.equals("街拍速递")) initStreetAdpterList(result);
                break;
            case 1:
            case 2:
            case 3:
                // Passes subcolumnViewType, as renewalAdapterData does.
                initBigSmList(result, subcolumnViewType);
                break;
            case 4:
                initBigSmList(result, subcolumnViewType);
                break;
            case 5:
                initFashionColorList();
                break;
            case 6:
                initPanTongColorList();
                break;
        }
        EmptyMessage emptyMessage = new EmptyMessage(subcolumnViewType);
        emptyMessage.mCurrentPage = mViewPage;
        EventBus.getDefault().post(emptyMessage);
    }

    /**
     * Clears isInspiration so later rebuilds and load-more pages keep using the street-photo
     * adapter.
     */
    private void initStreetAdpterList(List<WClothesTypeOne.ResultBean> result) {
        isInspiration = false;
        mStreetadapter = new StreetPhotoQuickAdapter(mContext, result, this);
        mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecycleView.setAdapter(mStreetadapter);
    }

    /**
     * Creates a new two-column grid over panTongResult on every call; it does not reuse the
     * existing adapter.
     */
    private void initPanTongColorList() {
        panTongColorAdapter = new PanTongColorAdapter(mContext, panTongResult, this);
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecycleView.setAdapter(panTongColorAdapter);
    }

    /**
     * Five-column grid over result, the layout also used when the list is rebuilt for type 5.
     */
    private void initFashionColorList() {
        mColorAnalyzeAdapter = new FashionColorAnalyzeAdapter(mContext, result, this);
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRecycleView.setAdapter(mColorAnalyzeAdapter);
    }

    /**
     * Sets isInspiration so later rebuilds and load-more pages keep using the inspiration adapter.
     */
    private void initPollList(List<WClothesTypeOne.ResultBean> results) {
        isInspiration = true;
        mInspirationAdapter = new InspirationMaterAdapter(mContext, results, this);
        mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecycleView.setAdapter(mInspirationAdapter);
    }

    /**
     * The scan mode stored under CURRENT_SCAN_MODE selects list mode (SCAN_LIST), small-grid mode
     * (SCAN_SMALL) or big mode (any other value). Type 4 is passed through and every other type
     * becomes 3.
     */
    private void initBigSmList(List<WClothesTypeOne.ResultBean> results, int type) {
        // The data view or empty view is chosen from the stored result field before the adapter is
        // built.
        if (result != null && result.size() > 0) {
            showDataView();
        } else {
            showEmptyView();
        }
        if (SharedPrefsUtils.getInt("CURRENT_SCAN_MODE") == AppConfig.SCAN_LIST) {
            mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mListAdapter = new CommonListModeAdapter(mContext, results, this);
            if (type == 4) mListAdapter.setType(type);
            else mListAdapter.setType(3);
            // The title key is the same concatenation that onListDataItemClick uses for the scan
            // history, so the two stay linked.
            mListAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
            mListAdapter.setRight(is_power);
            mRecycleView.setAdapter(mListAdapter);
        } else if (SharedPrefsUtils.getInt("CURRENT_SCAN_MODE") == AppConfig.SCAN_SMALL) {
            mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mSmallAdapter = new CommonSmallModeAdapter(mContext, results, this);
            mSmallAdapter.setType(type);
            if (type == 4) mSmallAdapter.setType(type);
            else mSmallAdapter.setType(3);
            mSmallAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
            mSmallAdapter.setRight(is_power);
            mRecycleView.setAdapter(mSmallAdapter);
        } else {
            mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mBigAdapter = new CommonBigModeAdapter(mContext, result, this);
            if (type == 4) mBigAdapter.setType(type);
            else mBigAdapter.setType(3);
            mBigAdapter.setRight(is_power);
            mBigAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
            mRecycleView.setAdapter(mBigAdapter);
        }
    }


    /**
     * Changes the scan mode of the loaded list only when the parent type is set, event.type is 0
     * and the boolean preference stored under parent_name is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageScanTypeBean event) {
        if (parent_viewType != -2) {
            if (event.type == 0 && SharedPrefsUtils.getBoolean(parent_name, false)) {
                changeScanListType(event);
            }
        }
    }

    /**
     * Applies filters posted for this page. mPTAll_id is cleared for every event before any check,
     * even for events aimed at another page. Type 121425 starts the color-analysis filter, type 2
     * a general or style filter, and type 3 a Pantone filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(MessageFilterBean event) {
        mPTAll_id = null;
        if (parent_viewType != -2) {
            if (event.type == 121425 && SharedPrefsUtils.getBoolean(parent_name, false) && Integer.valueOf(event.page) == mViewPage) {
                // Takes the event's own lists as the key/id lists, so sendRequest adds these pairs
                // to the tag-700 request for page 1.
                keyList = event.keyList;
                idList = event.idList;
                materialRefreshLayout.setLoadMore(true);
                mCurrentPage = 1;
                sendRequest(chanel_id, column_id, 1, mSubColumnId, true, 700);
            }
            if (event.type == 2 && SharedPrefsUtils.getBoolean(parent_name, false) && Integer.valueOf(event.page) == mViewPage) {
                keyList = event.keyList;
                idList = event.idList;
                // Builds the parameters here instead of in sendRequest, so no "is_colour" or
                // "color" is sent. Because mSubColumnId + "" is never empty, "subcolumn" is always
                // sent, even as -2.
                String url = URLs.getWCTitleListDataUrl();
                Params params = Params.createParams();
                params.add("channel", chanel_id);
                params.add("column", column_id);
                params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                params.add("version", "" + AppManager.getInstance().getUserInfo().getAppVersion());
                params.add("p", "1");
                params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
                if (AppManager.getInstance().getUserInfo().isLogin())
                    params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
                if (!TextUtils.isEmpty(mSubColumnId + ""))
                    params.add("subcolumn", mSubColumnId + "");
                if (keyList != null && keyList.size() > 0) {
                    for (int i = 0; i < keyList.size(); i++) {
                        params.add(keyList.get(i), idList.get(i));
                    }
                }
                // itemViewType 0 sends tag 600 for the inspiration style. Any other value drops
                // the color-analysis adapter so a later tag 700 creates a new one, then sends tag
                // 500.
                if (event.itemViewType == 0) {
                    subcolumnViewType = tempViewtype;
                    mCurrentPage = 1;
                    HttpManager.getInstance().doPostParams(mContext, url, params, BaseBean.class, 600, "-1", this);
                } else {
                    mFashionColorAnaysisFilterAdapter = null;
                    subcolumnViewType = tempViewtype;
                    mCurrentPage = 1;
                    sendRequest(chanel_id, column_id, mCurrentPage, mSubColumnId, true, 500);
                }
            }
            if (event.type == 3 && SharedPrefsUtils.getBoolean(parent_name, false) && Integer.valueOf(event.page) == mViewPage) {
                // An empty key name resets the Pantone filter: it forces view type 6 and refreshes
                // page 1 with tag 300. A key name instead builds a ResultBean from the event and
                // filters the Pantone adapter locally, with no request.
                if (TextUtils.isEmpty(event.keyName)) {
                    isReset = true;
                    isPantongFilter = false;
                    subcolumnViewType = 6;
                    sendRequest(chanel_id, column_id, 1, mSubColumnId, true, 300);
                } else {
                    isPantongFilter = true;
                    pantongKeyName = event.keyName;
                    pantongId = event.id;
                    String name = event.keyName;
                    PantoneBean.ResultBean bean = new PantoneBean.ResultBean();
                    bean.setName(name);
                    bean.setTitle(event.seName);
                    bean.setId(event.id);
                    bean.setRgb(event.rgb);
                    if (panTongColorAdapter != null)
                        panTongColorAdapter.updataFilter(bean);
                }
            }
            // Posted for every event while the parent type is set, whether or not it was meant for
            // this page.
            AnyEventType anyEventType = new AnyEventType(mViewPage);
            anyEventType.is_clothes = true;
            EventBus.getDefault().post(anyEventType);
        }
    }

    /**
     * Applies an all-color id and refreshes from page 1 with tag 300. Unlike the other filter
     * subscriber, it does not check parent_viewType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(AllColorBean event) {
        if (SharedPrefsUtils.getBoolean(parent_name, false) && Integer.valueOf(event.page) == mViewPage) {
            mPTAll_id = event.allId;
            mCurrentPage = 1;
            sendRequest(chanel_id, column_id, mCurrentPage, mSubColumnId, true, 300);
        }
    }

    /**
     * Pull-to-refresh always restarts at page 1. Tag 100 is sent until the first load has been
     * handled, then 300. showProgress false makes sendRequest pass "1" instead of "-1".
     */
    @Override
    public void onDataRefresh() {
        mCurrentPage = 1;
        if (isFirst) {
            sendRequest(chanel_id, column_id, 1, mSubColumnId, false, 100);
        } else {
            sendRequest(chanel_id, column_id, 1, mSubColumnId, false, 300);
        }
    }

    /**
     * Reloads the current page, not page 1, with showProgress true. The Pantone filter flag is
     * cleared right after the request is sent, before its response arrives.
     */
    @Override
    public void reLoadDataRefresh() {
        if (isFirst) {
            sendRequest(chanel_id, column_id, mCurrentPage, mSubColumnId, true, 100);
        } else {
            sendRequest(chanel_id, column_id, mCurrentPage, mSubColumnId, true, 300);
        }
        isPantongFilter = false;
    }

    @Override
    public void onDataLoadMore() {
        // The pre-increment means page 1 requests page 2. The counter moves on even if that
        // request fails or returns nothing.
        sendRequest(chanel_id, column_id, ++mCurrentPage, mSubColumnId, false, 400);
    }

    /**
     * Rebuilds the big, small or list adapter on a copy of result for the chosen scan mode.
     * Nothing changes when result is null or empty, or when the mode matches no case. Small mode
     * uses a staggered grid here, while big and list share mLinearManager.
     */
    private void changeScanListType(MessageScanTypeBean event) {
        List<WClothesTypeOne.ResultBean> resultNew = new ArrayList<>();
        if (result != null)
            resultNew.addAll(result);
        if (result != null && result.size() > 0) {
            switch (event.mScanType) {
                case AppConfig.SCAN_BIG://大图模式
                    mRecycleView.setLayoutManager(mLinearManager);
                    mBigAdapter = new CommonBigModeAdapter(mContext, resultNew, this);
                    if (subcolumnViewType == 4) mBigAdapter.setType(4);
                    else mBigAdapter.setType(3);
                    mBigAdapter.setRight(is_power);
                    mBigAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);

                    mRecycleView.setAdapter(mBigAdapter);
                    break;
                case AppConfig.SCAN_SMALL://小图模式
                    mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mSmallAdapter = new CommonSmallModeAdapter(mContext, resultNew, this);
                    if (subcolumnViewType == 4) mSmallAdapter.setType(4);
                    else mSmallAdapter.setType(3);
                    mSmallAdapter.setRight(is_power);
                    mSmallAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
                    mRecycleView.setAdapter(mSmallAdapter);
                    break;
                case AppConfig.SCAN_LIST://列表模式
                    mRecycleView.setLayoutManager(mLinearManager);
                    mListAdapter = new CommonListModeAdapter(mContext, resultNew, this);
                    if (subcolumnViewType == 4) mListAdapter.setType(4);
                    else mListAdapter.setType(3);
                    mListAdapter.setRight(is_power);
                    mListAdapter.setTitle(mCurrentTitle + chanel_id + column_id + mSubColumnId);
                    mRecycleView.setAdapter(mListAdapter);
                    break;
            }
        }
    }

    /**
     * Opens the detail for a clicked item. Offline gives only a toast. A non-empty string from
     * checkHasRight stops the click. view_type -3 opens PantoneThemeActivityNew; any other value
     * goes through CheckPowerUtils.starActivity and records the item in the scan history.
     */
    @Override
    public void onListDataItemClick(String itemName, String id, int view_type, int position, int fav_type, int item_view_type, String share_pic, String share_path) {
        if (!NetUtils.isConnected(mContext))
            showToast(getResources().getString(R.string.net_disconnect));
        else {
            String s = CheckPowerUtils.checkHasRight(is_power, mContext);
            if (!TextUtils.isEmpty(s)) {
                return;
            } else {
                if (view_type == -3) {//点击色卡
                    // Requires the Pantone adapter to exist with at least one item. The title,
                    // name and rgb come from the first item, not the clicked position.
                    List<PantoneBean.ResultBean> dataList = panTongColorAdapter.getDataList();
                    Bundle mBundlerss = new Bundle();
                    mBundlerss.putSerializable("pantong_list", (Serializable) dataList);
                    PantoneBean.ResultBean item = dataList.get(0);
                    Intent mIntent = new Intent(mContext, PantoneThemeActivityNew.class);
                    mIntent.putExtras(mBundlerss);
                    mIntent.putExtra("pangtong_color_title", item.getTitle());
                    mIntent.putExtra("pangtong_color_name", item.getName());
                    mIntent.putExtra("pangtong_color_rgc", item.getRgb());
                    startActivity(mIntent);

                } else {
                    // An item_view_type other than -1 replaces subcolumnViewType for good, so
                    // later rebuilds and load-more pages use it too.
                    if (item_view_type != -1)
                        subcolumnViewType = item_view_type;
                    List<PantoneBean.ResultBean> dataList = new ArrayList<>();
                    if (panTongColorAdapter != null)
                        dataList = panTongColorAdapter.getDataList();
                    Intent commonIntent = CheckPowerUtils.getCommemtIntent(chanel_id, column_id, mSubColumnId, share_pic, share_path, keyList, idList);
                    CheckPowerUtils.starActivity(view_type, subcolumnViewType, commonIntent, result, mContext, id, mCurrent_pictureCount, position, mCurrentPage, itemName, fav_type, mPTAll_id, is_try, dataList, is_power);
                    ScanHistoryUtils.updataScanHistory(mCurrentTitle + chanel_id + column_id + mSubColumnId, "" + id);
                }
            }
        }
    }

    /**
     * Posts to the title-list URL with channel, column, user, device, version and page. It adds
     * mobile when logged in, plus the optional color-mode, color, sub-column and filter pairs. The
     * tag comes back in the BaseBean given to onReqSuccess or onReqError.
     */
    public void sendRequest(String chanelId, String columnId, int page, int subColumnId, boolean showProgress, int tag) {
        String url = URLs.getWCTitleListDataUrl();
        mCurrentURL = URLs.getWCTitleListDataUrl();
        mCurrentTag = tag;
        // The requested page is also stored under "cache_page_first" in shared preferences.
        SharedPrefsUtils.setInt("cache_page_first", page);
        Params params = Params.createParams();
        params.add("channel", chanelId);
        params.add("column", columnId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        if (AppManager.getInstance().getUserInfo().isLogin())
            params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("version", "" + AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("p", "" + page);
        // is_colour=1 is sent only for the color-analysis view with no filter keys.
        if (subcolumnViewType == 5 && keyList.size() < 1) {
            params.add("is_colour", "1");
        }
        if (!TextUtils.isEmpty(mPTAll_id))
            params.add("color", mPTAll_id);
        // The concatenation is never empty, so the check that matters is mSubColumnId != -2.
        if (!TextUtils.isEmpty(subColumnId + "") && mSubColumnId != -2)
            params.add("subcolumn", subColumnId + "");
        if (keyList != null && idList != null) {
            if (keyList.size() > 0) {
                for (int i = 0; i < keyList.size(); i++) {
                    params.add(keyList.get(i), idList.get(i));
                }
            }
        }
        if (showProgress) {
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, tag, "-1", this);
        } else {
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, tag, "1", this);
        }
    }

    /**
     * Switching sub-column first clears every filter, then sets the type, id and page 1.
     * isInspiration is false only for the one literal name compared here. The tag-200 request and
     * the MessageSubColumnBean are sent only when the parent_name preference is true; otherwise
     * only local state changes.
     */
    @Override
    public void onSubColumnChangedListener(String subColumnName, int subId, int viewType) {
        resetTempElement();
        mSubColumnName = subColumnName;
        if (subColumnName.equals("街拍速递"))
            isInspiration = false;
        else
            isInspiration = true;
        subcolumnViewType = viewType;
        tempViewtype = subcolumnViewType;
        mSubColumnId = subId;
        mCurrentPage = 1;
        if (SharedPrefsUtils.getBoolean(parent_name, false)) {
            sendRequest(chanel_id, column_id, mCurrentPage, subId, true, 200);
            EventBus.getDefault().post(new MessageSubColumnBean(subId, mViewPage, null, viewType, 1, mSubColumnName));
        }
    }

    /**
     * Clears the filter state but keeps the view type, isInspiration and the color-analysis
     * adapter. A later tag-700 response therefore refreshes the existing adapter instead of
     * creating a new one.
     */
    private void resetTempElement() {
        keyList.clear();
        idList.clear();
        isPantongFilter = false;
        mPTAll_id = null;
        pantongKeyName = null;
        pantongId = null;
        isFashionColorAnalysisFilter = false;
        mPicCount = 0;
    }

    /**
     * True when any filter key, the Pantone filter or an all-color id is active.
     */
    public boolean isFiltered() {
        return (keyList != null && keyList.size() > 0) || isPantongFilter || !TextUtils.isEmpty(mPTAll_id);
    }


    /**
     * Clears the filters and the sub-column name, and sets isFirst back to true so the next
     * refresh sends tag 100. Then it hands the adapters, the list view, the dialog, the result
     * list, the popup and dataBean to CheckPowerUtils.reset.
     */
    @Override
    public void onDestroy() {
        LogUtils.e("fragment---->服装销毁");
        mSubColumnName = "";
        isPantongFilter = false;
        mPTAll_id = null;
        super.onDestroy();
        if (keyList != null)
            keyList.clear();
        isFirst = true;
        if (idList != null)
            idList.clear();
        CheckPowerUtils.reset(mBigAdapter, mSmallAdapter, mInspirationAdapter, mListAdapter, mStreetadapter, mRecycleView, mAlertDialog, result, mSubLayout, dataBean);
    }

}
