/*
 * Shows one page of a shoes-and-bags channel: it reads its arguments from mBundle, builds a
 * sub-column strip, loads list data through InfoListDataShoesPresenter and draws it in the shared
 * mRecyclerViewListRec with a layout and adapter chosen by view type. Data flows prepareData →
 * cache or autoRefresh → onDataRefresh/onDataLoadMore/filter handlers → getParams →
 * mPresenter.onLoadData → setRecyclerData → one of the per-type builders. The request state is
 * shared by all of these paths: mCurrentPage, hasPicture, subcolumnViewType, mSpeciaFiltertype,
 * keyList/idList, mPTAll_id and mFashiontype all feed getParams. EventBus messages switch scan
 * modes, apply filters and refresh permission flags, and most handlers only act when the message's
 * page matches mPagePisition. onDestroy resets this state so a new instance starts clean.
 */
package com.talravel.app.android._view.information.shoesbags;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._presenter.InfoListDataShoesPresenter;
import com.talravel.app.android._view.information.CommonWomenFragment;
import com.talravel.app.android._view.information.InformationFragmentFactory;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android._view.information.detail.PjDetailActivity;
import com.talravel.app.android._view.information.detail.PtDetailActivity;
import com.talravel.app.android._view.information.detail.XbDetailActivity;
import com.talravel.app.android.adapter.BrandLibListAdapter;
import com.talravel.app.android.adapter.FashionSubColumnShoesAdapter;
import com.talravel.app.android.adapter.InfoPanTongAdapter;
import com.talravel.app.android.adapter.InfomationBigImageShoesAdapter;
import com.talravel.app.android.adapter.InfomationListImageShoesAdapter;
import com.talravel.app.android.adapter.InfomationSmallImageShoesAdapter;
import com.talravel.app.android.adapter.InspirationMaterShoesAdapter;
import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BrandLibsBean;
import com.talravel.app.android.entity.InfomationClothesListDataBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PanTongColorFilterBean;
import com.talravel.app.android.entity.PantoneBean;
import com.talravel.app.android.entity.ShoesChannelListBean;
import com.talravel.app.android.entity.XbListBean;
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
import com.talravel.app.android.utils.ToastUtils;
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
 * ClassName:ShoesFashionShowFragment  鞋包时尚秀  那三个 Fragment
 *
 */

public class ShoesFashionShowFragment extends CommonWomenFragment {

    /**
     * Created in initPresenter. Every load passes a mode string and a request code: 100 for the
     * first refresh, 600 for later refreshes, 300 for load-more and reload, 200 for a sub-column
     * click, and 500 for filter changes.
     */
    protected InfoListDataShoesPresenter mPresenter = null;

    /**
     * Built in initSubColumn only when this page has sub-columns, so it stays null for pages
     * without them and again after onDestroy.
     */
    protected FashionSubColumnShoesAdapter mAdapter;

    /**
     * Adapter for the album layout (view type "0"). onInfoMationItemClicked reads its data for
     * type "0" items, so it must already be built when such an item is tapped.
     */
    private InspirationMaterShoesAdapter mMInspirationAdapter;

    /**
     * Deserialized from the "dataBean" argument. prepareData reads column_list at index
     * mPagePisition inside try blocks, so a null bean or short list only skips those steps.
     */
    protected ShoesChannelListBean.ResultBean dataBean;
    /**
     * Each of these adapters is created on first use and replaced on every non-load-more result,
     * and each keeps its own layout manager choice.
     */
    private InfomationBigImageShoesAdapter mBigImageAdapter;
    private BrandLibListAdapter mBrandAdapter;
    private InfomationListImageShoesAdapter mListImageAdapter;
    private InfomationSmallImageShoesAdapter mSmallImageAdapter;
    /**
     * The rows currently shown for view types 1–4. It is reset on each fresh build and appended on
     * load-more, so the SCAN_BIG/SCAN_SMALL/SCAN_LIST handlers can redraw the same rows in another
     * layout without a request.
     */
    private List<InfomationClothesListDataBean.ResultBean> resultListIamge = new ArrayList<>();
    /**
     * "-2" means no type has been chosen. onFilterMessage sets it from shoesClothesType. Only the
     * one column/sub-column pair tested in getParams and getItemIntent sends it.
     */
    private String mFashiontype = "-2";
    InfoPanTongAdapter mInfoPanTongAdapter;
    /**
     * Taken from the latest album or Pantone response and forwarded to detail screens as
     * "pic_count".
     */
    private String picture_count = "0";
    /**
     * This page's index among its siblings. It is parsed from the "current_page" string, picks
     * this page's entry in column_list, and is compared with the page field of incoming EventBus
     * messages.
     */
    protected int mPagePisition = 0;
    /**
     * onDataRefresh flips this to false before its first request. As a result, the first response
     * (code 100) satisfies the cache condition in setRecyclerData.
     */
    private boolean isFirst = true;//是否是第一次加载数据
    /**
     * "0" means picture-only mode. It makes getParams send view_type "0" and makes setRecyclerData
     * render the album layout. setViewType otherwise sets it to "", and the initial "-1" is
     * replaced as soon as a sub-column is set up.
     */
    public String hasPicture = "-1";
    /**
     * The pic_view_type of the current sub-column. It is seeded from the first child in
     * prepareData and replaced on each sub-column click.
     */
    public String mSubColumnHasPicture = "";

    /**
     * Returns null until initSubColumn runs, and again after onDestroy.
     */
    public FashionSubColumnShoesAdapter getPagerAdater() {
        return mAdapter;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new InfoListDataShoesPresenter(this);
    }

    @Override
    protected void prepareData() {
        // Every argument is read as a String. Casting fails if the host stored another type under
        // one of these keys.
        mCurrentTitle = (String) mBundle.get("current_title");
        parent_viewType = (String) mBundle.get("view_type");
        String mPosition = (String) mBundle.get("current_page");
        // "current_page" must hold a decimal integer string; otherwise Integer.valueOf throws
        // before anything is loaded.
        mPagePisition = Integer.valueOf(mPosition);
        chanel_id = (String) mBundle.get("chanel_id");
        column_id = (String) mBundle.get("column");
        dataBean = (ShoesChannelListBean.ResultBean) mBundle.getSerializable("dataBean");
        mSubColumnId = (String) mBundle.get("subcolumnid");
        parent_name = (String) mBundle.get("current_fragment_name");
        currentColumnName = (String) mBundle.get("current_coumn_name");
        subcolumnViewType = (String) mBundle.get("subcolumnViewType");
        LogUtils.e(TAG + " title| " + mCurrentTitle + "  parent_viewType| " + parent_viewType + " subcolumnViewType| " + subcolumnViewType + " mPagePisition| " + mPagePisition + " chanel_id| " + chanel_id + " column_id| " + column_id + " dataBean| " + dataBean + " mSubColumnId| " + mSubColumnId + " parent_name| " + parent_name);
        // A sub-column view type of "-2" inherits the parent's view type, so later switches and
        // requests see a concrete type.
        if (TextUtils.equals(subcolumnViewType, "-2")) {
            subcolumnViewType = parent_viewType;
        }
        String position = (String) mBundle.get("often_brower_position");
        //得到常用浏览的栏目
        try {
            // && binds tighter than ||, so this runs when the page matches the stored
            // often-browsed position and either a stored key list exists or only a stored
            // sub-column id exists.
            if (TextUtils.equals(position, mPosition) && (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_keyList")) || !TextUtils.isEmpty(SharedPrefsUtils.getString("brower_subcolumn")) && TextUtils.isEmpty(SharedPrefsUtils.getString("brower_keyList")))) {
                // Any exception in this block is swallowed, such as a null dataBean or an index
                // beyond column_list. The often-browsed step is then skipped.
                List<ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean> childBeans = dataBean.column_list.get(mPagePisition).child;
                if (childBeans != null && childBeans.size() >= 1) {
                    for (int i = 0; i < childBeans.size(); i++) {
                        LogUtils.e("ofter_user_dingwei--->" + childBeans.get(i).id + "   " + SharedPrefsUtils.getString("brower_subcolumn"));
                        // Adopts the stored sub-column only if it is one of this page's children.
                        // If ids repeat, the last match wins.
                        if (TextUtils.equals(childBeans.get(i).id, SharedPrefsUtils.getString("brower_subcolumn"))) {
                            mSubColumnId = childBeans.get(i).id;
                        }
                    }
                } else {
                    // A page without children has no strip to position, so the stored filter pairs
                    // are restored directly.
                    initSubOftenUseFilter();//初始化常用浏览的在线筛选
                }
            }
        } catch (Exception e) {
        }

        try {
            //处理二级分栏
            List<ShoesChannelListBean.ResultBean.ColumnListBean> column_list = dataBean.column_list;
            // Guards the index so that column_list.get cannot go out of range for this page.
            if (column_list != null && column_list.size() > 0 && column_list.size() > mPagePisition) {
                ShoesChannelListBean.ResultBean.ColumnListBean columnListBean = column_list.get(mPagePisition);
                if (columnListBean != null) {
                    List<ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean> childList = columnListBean.child;
                    if (childList == null || childList.size() == 0) {
                        //如果子栏目为空,按ViewType补一个"全部"子栏目
                        switch (subcolumnViewType) {
                            case "0":
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                                childList = new ArrayList<>();
                                ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean childBean = new ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean();
                                childBean.zh_name = "全部";
                                childBean.id = "全部";
                                childList.add(childBean);
                                break;
                        }
                    }
                    if (childList != null && childList.size() > 0) {
                        // Must be set before setViewType, which reads it to decide hasPicture.
                        mSubColumnHasPicture = childList.get(0).pic_view_type;
                        PrintUtilsJava.pringtLog("subcolumnhaPictype-------->000000    " + mSubColumnHasPicture);
                        setViewType();
                        // A parse failure inside initSubColumn, such as a non-numeric browse
                        // position, ends up in the catch below and skips the rest of the strip
                        // setup.
                        initSubColumn(childList);//设置二级分栏
                    }
                }
            }
        } catch (Exception e) {
        }
        // Offline, the page tries the one-day cache stored under the same composite key used by
        // setRecyclerData. It passes request code 1, so this render is not written back to the
        // cache. An empty or unparsable cache falls back to autoRefresh.
        if (!NetworkUtils.isConnected()) {
            LogUtils.e("isConnected -->NetworkUtils.isConnected()  " + NetworkUtils.isConnected());
            String datas = CacheResourceUtisl.getInstance().getLocalData(chanel_id + column_id + mSubColumnId + parent_name);
            if (!TextUtils.isEmpty(datas)) {
                try {
                    setRecyclerData(null, 1, subcolumnViewType, datas, false);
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

    /**
     * Advances the page before building params, so the retry asks for the next page with load-more
     * code 300.
     */
    @Override
    protected void onNetReload() {
        mCurrentPage++;
        Params params = getParams();
        mPresenter.onLoadData(params.getParams(), "-1", 300, subcolumnViewType, hasPicture);
    }

    /**
     * Load-more is denied when the album/special filter is active or the sub-column is type "0",
     * and the user is either logged out or has is_power other than "1". For example, a logged-in
     * user with is_power "0" on a type "0" sub-column gets the insufficient-rights toast.
     * mCurrentPage is not advanced on denial.
     */
    @Override
    protected void onDataLoadMore(RefreshLayout refreshlayout) {
        //首先判断当前的分栏时候等于无图分栏
        //1判断当前分栏   以及口令优先级
        if ((mSpeciaFiltertype == 0 || TextUtils.equals(subcolumnViewType, "0")) && (!TextUtils.equals(is_power, "1") || !AppManager.getInstance().getUserInfo().isLogin())) {
            if (!AppManager.getInstance().getUserInfo().isLogin()) {
                ToastUtils.showShort("没有权限查看更多,请先登录!");
            } else {
                ToastUtils.showShort("没有权限查看更多,您的权限不足!");
            }
            if (mFashionShowRefresh != null) {
                hideRefreshStyle();
            }
        } else {
            mCurrentPage++;
            Params params = getParams();
            mPresenter.onLoadData(params.getParams(), "1", 300, subcolumnViewType, hasPicture);
        }
    }

    /**
     * Sets picture-only mode only when the sub-column's pic_view_type is "0" and the preference
     * stored under the sub-column id is "1". Every other case, including a null id, leaves
     * hasPicture as "".
     */
    private void setViewType() {
        if (TextUtils.equals(mSubColumnHasPicture, "0") && TextUtils.equals(SharedPrefsUtils.getString(mSubColumnId), "1")) {
            hasPicture = "0";
        } else {
            hasPicture = "";
        }
        PrintUtilsJava.pringtLog("subcolumnhaPictype--------> 03 " + mSubColumnHasPicture);
    }

    @Override
    protected void onDataRefresh(RefreshLayout refreshlayout) {
        if (!TextUtils.isEmpty(isPantongOne)) {
            isPantongOne = "";
        }
        refreshFiter();
        mCurrentPage = 1;
        PrintUtilsJava.pringtLog("has_picture---> 02  " + hasPicture);
        Params params = getParams();
        // The first refresh uses code 100 and every later one uses 600. Because isFirst is cleared
        // first, the code-100 response is the one setRecyclerData caches.
        if (isFirst) {
            isFirst = false;
            mPresenter.onLoadData(params.getParams(), "1", 100, subcolumnViewType, hasPicture);
        } else {
            mPresenter.onLoadData(params.getParams(), "1", 600, subcolumnViewType, hasPicture);
        }
    }

    /**
     * Writes the page index, sub-column and picture mode into the bean returned by
     * MessageBeanUtils and posts it. Because the bean is mutated in place, any holder of that same
     * object sees these values.
     */
    private void refreshFiter() {
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        messageBean.mPageView = mPagePisition;//标记是那个 Fragment ,为了后面统一精度
        messageBean.message = "shoes";
        messageBean.has_pic_mode = mSubColumnHasPicture;
        messageBean.subcolumn = mSubColumnId;
        PrintUtilsJava.pringtLog("subcolumnhaPictype--------> 04 " + mSubColumnHasPicture);
        // This class also subscribes to MessageBean twice, so while registered it receives this
        // post in onMessageBeanRegi and onFilterMessage.
        EventBus.getDefault().post(messageBean);
    }

    @Override
    public void setRecyclerData(BaseResponse response, int requestCode, String viewType, String response1, boolean isLoadMore) {
        // Picture-only mode overrides whatever view type the caller passed.
        if (TextUtils.equals(hasPicture, "0")) {
            viewType = "0";
        }
        PrintUtilsJava.pringtLog("has_picture--->04   " + hasPicture);
        // With the special filter active (mSpeciaFiltertype 0), every response is drawn in the
        // album layout and load-more stays on.
        if (mSpeciaFiltertype == 0) {
            mFashionShowRefresh.setEnableLoadMore(true);
            initDatuRecycler(response1, isLoadMore);
            sendModeHideOrShow("0");
        } else {
            //1判断图册的口令优先级
            if (TextUtils.isEmpty(mPTAll_id) && !TextUtils.equals(viewType, "5") && !TextUtils.equals(viewType, "7")) {
                mFashionShowRefresh.setEnableLoadMore(true);
            } else {
                mFashionShowRefresh.setEnableLoadMore(false);
            }
            // Types "1"–"4" are drawn with subcolumnViewType rather than the viewType argument. A
            // type with no case here, such as "5", draws nothing.
            switch (viewType) {
                case "0":
                    initDatuRecycler(response1, isLoadMore);
                    // Album results are not kept for scan-mode switching; with resultListIamge
                    // empty, the SCAN_BIG/SCAN_SMALL/SCAN_LIST messages return without redrawing.
                    resultListIamge.clear();
                    if (TextUtils.equals(hasPicture, "0")) {
                        sendModeHideOrShow("1");
                    } else {
                        sendModeHideOrShow("0");
                    }
                    break;
                case "4"://video
                    setTypeListData(response1, subcolumnViewType, isLoadMore);
                    sendModeHideOrShow("1");
                    break;
                case "1":
                case "2":
                case "3":
                    setTypeListData(response1, subcolumnViewType, isLoadMore);
                    sendModeHideOrShow("1");
                    break;
                case "6"://潘通
                    initPanTongDatas(response1, isLoadMore);
                    resultListIamge.clear();
                    sendModeHideOrShow("0");
                    break;
                case "7":
                    sendModeHideOrShow("3");
                    //品牌库单独封装
                    setBrandLibList(response1, subcolumnViewType, isLoadMore);
                    break;
            }
        }
        //成功拿到数据
        //缓存数据到本地，有效期为一天
        if (requestCode == 100 && !isFirst) {
            CacheResourceUtisl.getInstance().saveCacheOneDay(response1, chanel_id + column_id + mSubColumnId + parent_name);
        }
    }

    /**
     * The argument is a mode code ("0", "1" or "3"), not response data. mPageView lets the
     * receiver tell which page sent it.
     */
    private void sendModeHideOrShow(String response1) {
        MessageBean messageBean = new MessageBean();
        messageBean.messageType = "hideorshowscanmodeshoe";
        messageBean.message = response1;
        messageBean.mPageView = mPagePisition;
        EventBus.getDefault().post(messageBean);
    }

    /**
     * Draws brand items in a two-column grid. The first result or a fresh load replaces the
     * adapter, and load-more appends to it. An empty or unparsable list shows status style 1 and
     * leaves the old adapter in place.
     */
    private void setBrandLibList(String response1, String subcolumnViewType, boolean isLoadMore) {
        BrandLibsBean bean = mGson.fromJson(response1, BrandLibsBean.class);
        if (bean != null && bean.result != null && bean.result.list != null && bean.result.list.size() >= 1) {
            showStatusStyle(0);
            LogUtils.e("setBrandLibList------------------->" + isLoadMore);
            setPowerTry(bean.is_power, bean.is_try);
            if (mBrandAdapter == null) {
                GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                mRecyclerViewListRec.setLayoutManager(manager);
                mBrandAdapter = new BrandLibListAdapter(R.layout.item_brand_lib_item_layout, bean.result.list, this);
                mBrandAdapter.setIsVideo("0", is_power, chanel_id + column_id + mSubColumnId + parent_name);
                mRecyclerViewListRec.setAdapter(mBrandAdapter);
            } else {
                //加载更多
                if (isLoadMore) {
                    mBrandAdapter.addData(bean.result.list);
                } else {
                    GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                    mRecyclerViewListRec.setLayoutManager(manager);
                    mBrandAdapter = new BrandLibListAdapter(R.layout.item_brand_lib_item_layout, bean.result.list, this);
                    mBrandAdapter.setIsVideo("0", is_power, chanel_id + column_id + mSubColumnId + parent_name);
                    mRecyclerViewListRec.setAdapter(mBrandAdapter);
                }
            }
        } else {
            showStatusStyle(1);
        }
    }

    /**
     * Draws Pantone cards in a two-column grid and follows the same create, replace or append
     * pattern as the brand list. picCount from the response is kept for detail screens.
     */
    private void initPanTongDatas(String response1, boolean isLoadMore) {
        PantoneBean patoneBean = mGson.fromJson(response1, PantoneBean.class);
        if (patoneBean != null && patoneBean.result != null && patoneBean.result.size() >= 1) {
            showStatusStyle(0);
            picture_count = patoneBean.picCount;
            setPowerTry(patoneBean.is_power, patoneBean.is_try);
            LogUtils.e(TAG + " mInfoPanTongAdapter:  -------> " + mMInspirationAdapter + " loadMore = " + isLoadMore);
            if (mInfoPanTongAdapter == null) {
                mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(mContext, 2));
                mInfoPanTongAdapter = new InfoPanTongAdapter(R.layout.item_pan_tong_color_layout, patoneBean.result, this);
                mRecyclerViewListRec.setAdapter(mInfoPanTongAdapter);
            } else {
                if (isLoadMore) {
                    mInfoPanTongAdapter.addData(patoneBean.result);
                } else {
                    mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(mContext, 2));
                    mInfoPanTongAdapter = new InfoPanTongAdapter(R.layout.item_pan_tong_color_layout, patoneBean.result, this);
                    mRecyclerViewListRec.setAdapter(mInfoPanTongAdapter);
                }
            }
        } else {
            showStatusStyle(1);
        }
    }

    /**
     * 初始化大图模式
     *
     * @param response1
     * @param isLoadMore
     */
    private void initDatuRecycler(String response1, boolean isLoadMore) {
        // A null or empty string makes Gson return null, so this path expects a real album
        // response body.
        XbListBean mImageListBean = mGson.fromJson(response1, XbListBean.class);
        XbListBean.ResultBean result = mImageListBean.result;
        if (result != null && result.list != null && result.list.size() >= 1) {
            showStatusStyle(0);
            picture_count = mImageListBean.picture_count;
            // The permission fields are concatenated with "" so setPowerTry receives strings.
            setPowerTry(mImageListBean.is_power + "", mImageListBean.is_try + "");
            LogUtils.e(TAG + " initDatuRecycler:  -------> " + mMInspirationAdapter + "   loadMore  = " + isLoadMore);
            if (mMInspirationAdapter == null) {
                mRecyclerViewListRec.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                mMInspirationAdapter = new InspirationMaterShoesAdapter(R.layout.item_inspiration_layout_new, result.list, this);
                mRecyclerViewListRec.setAdapter(mMInspirationAdapter);
            } else {
                if (isLoadMore) {
                    mMInspirationAdapter.addData(result.list);
                } else {
                    mRecyclerViewListRec.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mMInspirationAdapter = new InspirationMaterShoesAdapter(R.layout.item_inspiration_layout_new, result.list, this);
                    mRecyclerViewListRec.setAdapter(mMInspirationAdapter);
                }
            }
        } else {
            showStatusStyle(1);
        }
    }

    /**
     * Chooses the layout from the global "SCAN_MODE_ALL" preference. A missing or unknown value
     * falls back to the small grid.
     */
    private void setTypeListData(String response1, String viewType, boolean isLoadMore) {
        InfomationClothesListDataBean imageListBean = mGson.fromJson(response1, InfomationClothesListDataBean.class);
        if (imageListBean != null && imageListBean.result != null && imageListBean.result.size() >= 1) {
            showStatusStyle(0);
            setPowerTry(imageListBean.is_power, imageListBean.is_try);
            int anInt = SharedPrefsUtils.getInt("SCAN_MODE_ALL");
            //SCAN_BIG 大图, SCAN_SMALL 小图, SCAN_LIST 列表
            switch (anInt) {
                case AppConfig.SCAN_LIST:
                    setListScanMode(imageListBean.result, isLoadMore, viewType);
                    break;
                case AppConfig.SCAN_SMALL:
                    setSmallScanMode(imageListBean.result, isLoadMore, viewType);
                    break;
                case AppConfig.SCAN_BIG:
                    setBigScanMode(imageListBean.result, isLoadMore, viewType);
                    break;
                default:
                    setSmallScanMode(imageListBean.result, isLoadMore, viewType);
                    break;
            }
        } else {
            showStatusStyle(1);
        }
    }

    /**
     * Draws one item per row. The first build or a fresh load replaces the adapter and resets
     * resultListIamge to exactly result. Load-more appends to both the adapter and
     * resultListIamge.
     */
    private void setBigScanMode(List<InfomationClothesListDataBean.ResultBean> result, boolean isLoadMore, String viewType) {
        LogUtils.e(TAG + "setBigScanMode:  -------> " + mBigImageAdapter + " loadMore = " + isLoadMore);
        if (mBigImageAdapter == null) {
            mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
            mBigImageAdapter = new InfomationBigImageShoesAdapter(R.layout.item_scan_big_fashion_show, result, this);
            resultListIamge.clear();
            resultListIamge.addAll(result);
            mBigImageAdapter.setIsVideo(viewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            mRecyclerViewListRec.setAdapter(mBigImageAdapter);
        } else {
            if (isLoadMore) {
                mBigImageAdapter.setIsVideo(viewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
                mBigImageAdapter.addData(result);
                resultListIamge.addAll(result);
            } else {
                mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
                mBigImageAdapter = new InfomationBigImageShoesAdapter(R.layout.item_scan_big_fashion_show, result, this);
                mBigImageAdapter.setIsVideo(viewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
                mRecyclerViewListRec.setAdapter(mBigImageAdapter);
                resultListIamge.clear();
                resultListIamge.addAll(result);
            }
        }
    }

    /**
     * Draws a two-column grid. Unlike the other two builders, setIsVideo is refreshed on every
     * call with an existing adapter, before the load-more branch.
     */
    private void setSmallScanMode(List<InfomationClothesListDataBean.ResultBean> result, boolean isLoadMore, String viewType) {
        LogUtils.e(TAG + "setSmallScanMode:  ------->  " + mSmallImageAdapter + "  loadMore = " + isLoadMore);
        // The small grid clears resultListIamge on its first build, as the big and list builders
        // do.
        if (mSmallImageAdapter == null) {
            mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            resultListIamge.clear();
            mSmallImageAdapter = new InfomationSmallImageShoesAdapter(R.layout.item_scan_small_fashion_show, result, this);
            mSmallImageAdapter.setIsVideo(viewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            mRecyclerViewListRec.setAdapter(mSmallImageAdapter);
            resultListIamge.addAll(result);
        } else {
            mSmallImageAdapter.setIsVideo(viewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            if (isLoadMore) {
                mSmallImageAdapter.addData(result);
                resultListIamge.addAll(result);
            } else {
                mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                mSmallImageAdapter = new InfomationSmallImageShoesAdapter(R.layout.item_scan_small_fashion_show, result, this);
                mSmallImageAdapter.setIsVideo(viewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
                mRecyclerViewListRec.setAdapter(mSmallImageAdapter);
                resultListIamge.clear();
                resultListIamge.addAll(result);
            }
        }
    }

    /**
     * Draws a one-column list. Load-more updates resultListIamge before the adapter, and a fresh
     * load rebuilds both.
     */
    private void setListScanMode(List<InfomationClothesListDataBean.ResultBean> result, boolean isLoadMore, String viewType) {
        LogUtils.e(TAG + "setListScanMode:  -------> " + mListImageAdapter + " loadMore = " + isLoadMore);
        if (mListImageAdapter == null) {
            mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
            mListImageAdapter = new InfomationListImageShoesAdapter(R.layout.item_scan_list_fashion_show, result, this);
            mListImageAdapter.setIsVideo(viewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            mRecyclerViewListRec.setAdapter(mListImageAdapter);
            resultListIamge.clear();
            resultListIamge.addAll(result);
        } else {
            mListImageAdapter.setIsVideo(viewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
            if (isLoadMore) {
                resultListIamge.addAll(result);
                mListImageAdapter.addData(result);
            } else {
                mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
                mListImageAdapter = new InfomationListImageShoesAdapter(R.layout.item_scan_list_fashion_show, result, this);
                mListImageAdapter.setIsVideo(viewType, is_power, chanel_id + column_id + mSubColumnId + parent_name);
                mRecyclerViewListRec.setAdapter(mListImageAdapter);
                resultListIamge.clear();
                resultListIamge.addAll(result);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageBeanRegi(final MessageBean message) {
        LogUtils.e(TAG + "onMessageBeanRegi: ---setListScanMode ------" + message.scanMode + "  " + hasPicture + "  " + message.message);
        // Leaving picture-only mode refreshes the page and returns early, so scan-mode and login
        // handling are skipped for this message.
        if (TextUtils.equals(hasPicture, "0") && TextUtils.equals(message.message, "CHANNEL_CHOOESS_REFRESH")) {
            hasPicture = "";
            LogUtils.e(TAG + "onMessageBeanRegi: ---setListScanMode ------002 " + message.scanMode);
            if (mFashionShowRefresh != null) {
                mFashionShowRefresh.autoRefresh();
            }
            return;
        }
        switch (message.scanMode) {
            case AppConfig.SCAN_BIG:
                //用户当前的分栏不等于有图分栏
                if (mSpeciaFiltertype == 0) {
                    return;
                }
                if (resultListIamge == null || resultListIamge.size() < 1) {
                    return;
                }
                LogUtils.e(TAG + "onMessageBeanRegi: ---setListScanMode ------Scan_mode_sbig   " + resultListIamge.size());
                if (resultListIamge != null && resultListIamge.size() > 0) {
                    // The copy is needed because setBigScanMode clears resultListIamge and then
                    // adds result back. Passing resultListIamge itself would clear the list being
                    // re-added and leave it empty.
                    List<InfomationClothesListDataBean.ResultBean> resultBeans = new ArrayList<>();
                    resultBeans.addAll(resultListIamge);
                    // isLoadMore is false so the adapter is rebuilt. Video sub-columns keep type
                    // "4", and every other type is drawn as "0".
                    setBigScanMode(resultBeans, false, subcolumnViewType.equals("4") ? "4" : "0");
                }
                break;
            case AppConfig.SCAN_SMALL:
                LogUtils.e(TAG + "onMessageBeanRegi: ---setListScanMode ------Scan_mode_Small   " + resultListIamge.size());
                //用户当前的分栏不等于有图分栏
                if (mSpeciaFiltertype == 0) {
                    return;
                }
                if (resultListIamge == null || resultListIamge.size() < 1) {
                    return;
                }
                if (resultListIamge != null && resultListIamge.size() > 0) {
                    List<InfomationClothesListDataBean.ResultBean> resultBeans = new ArrayList<>();
                    // Copied for the same reason as in the SCAN_BIG case.
                    resultBeans.addAll(resultListIamge);
                    setSmallScanMode(resultBeans, false, subcolumnViewType.equals("4") ? "4" : "0");
                }
                break;
            case AppConfig.SCAN_LIST:
                LogUtils.e(TAG + "onMessageBeanRegi: ---setListScanMode ------Scan_mode_List    " + resultListIamge.size());
                //用户当前的分栏不等于有图分栏
                if (mSpeciaFiltertype == 0) {
                    return;
                }
                if (resultListIamge == null || resultListIamge.size() < 1) {
                    return;
                }
                if (resultListIamge != null && resultListIamge.size() > 0) {
                    List<InfomationClothesListDataBean.ResultBean> resultBeans = new ArrayList<>();
                    // Copied for the same reason as in the SCAN_BIG case.
                    resultBeans.addAll(resultListIamge);
                    setListScanMode(resultBeans, false, subcolumnViewType.equals("4") ? "4" : "0");
                }
                break;
        }
        // Runs after any scan switch above, because those cases only break. The query repeats the
        // current params.
        if (TextUtils.equals(message.message, "LOGIN_SHOES_REFRESH_IS_POWER")) {
            Params createParams = getParams();
            if (!TextUtils.isEmpty(column_id)) {
                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfomationListDataShoes(createParams.getParams());
                ProxyRetrefit.getInstance().postParamsJustRight(getActivity(), call, BaseResponse.class, 100, "", new RightCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, String msg, String is_power, String is_try) {
                        LogUtils.e("登录权限刷新-----鞋包----onSuccess---------》 is_power=" + is_power + "    is_try=" + is_try + "   位置" + mPagePisition + "    实际位置" + message.mPageView);
                        // Only the page named in the message refreshes its display. Other pages
                        // just store the new flags.
                        if (mPagePisition == message.mPageView) {
                            setPowerTry(is_power, is_try);
                        } else {
                            setPowerTryNoRefresh(is_power, is_try);
                        }
                    }
                });
            }
        } else {
            LogUtils.e("登录权限刷新还么有创建-----鞋包----onSuccess---------》");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPantongFilter(final PanTongColorFilterBean pantongFilterBean) {
        if (SharedPrefsUtils.getBoolean(parent_name) && TextUtils.equals("" + mPagePisition, pantongFilterBean.page)) {
            LogUtils.e("onPantongFilter  = mPagePisition =    " + mPagePisition);
            // allId "-1" shows only the chosen colour: one synthesized card replaces the adapter
            // data locally with no request, and the colour filter is cleared.
            if (TextUtils.equals(pantongFilterBean.allId, "-1")) {
                //只显示选中的单个颜色
                if (mInfoPanTongAdapter != null) {
                    PantoneBean.ResultBean resultBean = new PantoneBean.ResultBean();
                    resultBean.name = pantongFilterBean.seName;
                    resultBean.rgb = pantongFilterBean.rgb;
                    resultBean.title = pantongFilterBean.title;
                    List<PantoneBean.ResultBean> dataList = new ArrayList<>();
                    dataList.add(resultBean);
                    isPantongOne = "true";
                    mInfoPanTongAdapter.setNewData(dataList);
                    mPTAll_id = "";
                }
            } else {
                // Any other allId becomes the "color" parameter for a fresh page-1 load (code
                // 500), replacing the other filter keys.
                mCurrentPage = 1;
                keyList.clear();
                idList.clear();
                mPTAll_id = pantongFilterBean.allId;
                Params params = getParams();
                mPresenter.onLoadData(params.getParams(), "-1", 500, subcolumnViewType, hasPicture);
            }
            refreshFiter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterMessage(final MessageBean singleMessage) {
        LogUtils.e(SharedPrefsUtils.getBoolean(parent_name) + "      " + parent_name);
        if (SharedPrefsUtils.getBoolean(parent_name) && TextUtils.equals("" + mPagePisition, singleMessage.page + "")) {
            LogUtils.e("fiter--->" + singleMessage.StyleType + "    " + singleMessage.startFilter + "    " + singleMessage.page + "   = mPagePisition =   " + mPagePisition + "  " + parent_name);
            mFashiontype = singleMessage.shoesClothesType;
            if (singleMessage.startFilter == 1) {
                startFilter(singleMessage);
            } else if (singleMessage.startFilter == 3) {
                mSpeciaFiltertype = -1;
                startFilter(singleMessage);
            }
        }
    }

    /**
     * Replaces all filter state from the message and reloads page 1 with code 500. keyList and
     * idList are paired by index in getParams, so the message must supply them with matching
     * lengths.
     */
    private void startFilter(final MessageBean singleMessage) {
        mCurrentPage = 1;
        keyList.clear();
        idList.clear();
        keyList.addAll(singleMessage.keyList);
        idList.addAll(singleMessage.idList);
        levelMap.clear();
        levelMap.putAll(singleMessage.levelIdMap);
        mPTAll_id = "";
        // StyleType 0 turns on the special filter. getParams then adds view_type "0", and
        // setRecyclerData draws the album layout.
        if (singleMessage.StyleType == 0) {
            mSpeciaFiltertype = 0;
        } else {
            mSpeciaFiltertype = -1;
        }
        Params params = getParams();
        mPresenter.onLoadData(params.getParams(), "-1", 500, subcolumnViewType, hasPicture);
        refreshFiter();
    }

    /**
     * Builds the sub-column strip, tells the listener it is ready, and, when the stored browse
     * history points to this column and sub-column, jumps to that entry. It also installs the
     * click handler that reloads data for a newly chosen sub-column.
     */
    private void initSubColumn(List<ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean> childList) {
        mAdapter = new FashionSubColumnShoesAdapter(getActivity(), childList);
        if (mListener != null) {
            mListener.onSubcolumnLoad(mPagePisition);
        }
        //初始化进入常用浏览查询索引,跳转到指定的界面
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_subcolumn")) && TextUtils.equals(SharedPrefsUtils.getString("brower_subcolumn"), mSubColumnId) && TextUtils.equals(SharedPrefsUtils.getString("brower_column"), column_id)) {
            // The returned string is read as "id,viewType,index". For example "X,3,2" selects
            // sub-column X with view type "3" at strip position 2. Any other number of parts is
            // ignored.
            String browerPosition = mAdapter.setBrowerPosition(SharedPrefsUtils.getString("brower_subcolumn"));
            if (!TextUtils.isEmpty(browerPosition)) {
                String[] arrow = browerPosition.split(",");
                if (arrow != null && arrow.length == 3) {
                    subcolumnViewType = arrow[1];
                    // A view type of "-1", "-2" or empty falls back to the parent's view type.
                    if (TextUtils.equals("-1", subcolumnViewType) || TextUtils.equals("-2", subcolumnViewType) || TextUtils.isEmpty(subcolumnViewType)) {
                        subcolumnViewType = parent_viewType;
                    }
                    mSubColumnId = arrow[0];
                    // A non-numeric index throws here. prepareData calls this inside a try block,
                    // which catches the exception.
                    mSubChildrenPosition = Integer.parseInt(arrow[2]);
                    initSubOftenUseFilter();//跳转常用浏览的在线筛选
                }
            }
            if (TextUtils.equals(SharedPrefsUtils.getString("brower_subcolumn"), mSubColumnId) && TextUtils.equals(SharedPrefsUtils.getString("brower_column"), column_id)) {
                // Clears the stored history once this page has consumed it, so later pages do not
                // repeat the jump.
                InformationFragmentFactory.cleanAllOftenHistory();
            }
            refreshFiter();
        }
        mAdapter.setOnSubItemClickedListener(new FashionSubColumnShoesAdapter.OnSubItemClickedListener() {
            @Override
            public void onSubColumnClicked(String subId, String viewMode, String temp, int pos, String mSubColumnHasPictureTemp) {
                LogUtils.e("onSubColumnClicked---:" + viewMode + "   subId = " + subId);
                // Clicking the current sub-column, or an id equal to temp, does nothing.
                if (TextUtils.equals(mSubColumnId, subId) || TextUtils.equals(subId, temp)) {
                    return;
                }
                mSubChildrenPosition = pos;
                mCurrentPage = 1;
                if (!TextUtils.isEmpty(viewMode) && !TextUtils.equals("-1", viewMode)) {
                    subcolumnViewType = viewMode;
                }
                // The first setViewType still sees the previous sub-column's values. The second
                // call, made after the picture mode and id are updated, is the one that decides
                // hasPicture.
                setViewType();
                mSubColumnHasPicture = mSubColumnHasPictureTemp;
                mSubColumnId = subId;
                PrintUtilsJava.pringtLog("subcolumnhaPictype--------> 02  " + mSubColumnHasPicture);
                setViewType();
                mPTAll_id = "";
                // Switching sub-column drops every filter, the Pantone colour and the
                // special-filter mode before reloading page 1 with code 200.
                mSpeciaFiltertype = -1;
                idList.clear();
                keyList.clear();
                isPantongOne = "";
                if (levelMap != null) {
                    levelMap.clear();
                }
                refreshFiter();
                Params params = getParams();
                mPresenter.onLoadData(params.getParams(), "-1", 200, subcolumnViewType, hasPicture);
            }
        });
    }

    /**
     * onDataRefresh does not call setViewType, so this "0" reaches getParams and setRecyclerData.
     * It lasts until a CHANNEL_CHOOESS_REFRESH message or the next setViewType call.
     */
    public void showShoesPictureData() {
        hasPicture = "0";
        PrintUtilsJava.pringtLog("has_picture--->" + hasPicture);
        mFashionShowRefresh.autoRefresh();
    }

    /**
     * Restores the often-browsed filter pairs from comma-separated preference strings. Pairs are
     * appended only when both lists have the same number of entries; String.split drops trailing
     * empty entries, so a list ending in a comma counts one fewer. Existing pairs are not cleared
     * first.
     */
    private void initSubOftenUseFilter() {
        String mBrowerKeyStr = SharedPrefsUtils.getString("brower_keyList");
        String mBrowerKeyId = SharedPrefsUtils.getString("brower_idList");
        LogUtils.e("jumpOftenBrowerPage-init_fashon_show :initSubColumn     key-->" + mBrowerKeyStr + "  id--->" + mBrowerKeyId);
        if (!TextUtils.isEmpty(mBrowerKeyStr)) {
            String[] mBrowerKeys = mBrowerKeyStr.split(",");
            if (!TextUtils.isEmpty(mBrowerKeyId)) {
                String[] mBrowerId = mBrowerKeyId.split(",");
                if (mBrowerKeys.length > 0 && mBrowerKeys.length == mBrowerId.length) {
                    for (int j = 0; j < mBrowerKeys.length; j++) {
                        idList.add(mBrowerId[j]);
                        keyList.add(mBrowerKeys[j]);
                        LogUtils.e("jumpOftenBrowerPage--->" + mBrowerId[j] + "     " + mBrowerKeys[j] + "    " + SharedPrefsUtils.getString("brower_type"));
                    }
                    LogUtils.e("getBrowerPosition--->2     " + mPagePisition);
                    String browerType = SharedPrefsUtils.getString("brower_type");
                    // A stored browse type of "1" turns on the special filter, except for the one
                    // sub-column id excluded here.
                    if (!TextUtils.equals(SharedPrefsUtils.getString("brower_subcolumn"), "111318") && TextUtils.equals(browerType, "1")) {
                        mSpeciaFiltertype = 0;
                    }
                }
                // Broadcasts even when the two lists differ in length and nothing was restored.
                refreshFiter();
            }
        }
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    public void onInfoMationItemClicked(String id, String title, String view_type, String photo, String videoUrl, String pic_url, String
            position) {
        String checkEnterRight = CheckPowerUtils.checkEnterRight(is_power, getActivity());
        LogUtils.e("checkEnterRight:---->" + checkEnterRight + "      " + is_power);
        if (!TextUtils.isEmpty(checkEnterRight)) {
            LogUtils.e("checkEnterRight:---->" + checkEnterRight);
            return;
        }

        Intent intent = null;
        switch (view_type) {
            case "0"://图册
                // Album items hand the adapter's full list through WeakDataHolder under "XbList"
                // instead of the intent. The Bundle added below is empty.
                intent = getItemIntent(id, position);
                intent.setClass(getActivity(), PicDetailActivity.class);
                Bundle bd = new Bundle();
                List<XbListBean.ResultBean.ListBean> datas = mMInspirationAdapter.getData();
                WeakDataHolder.getInstance().saveData("XbList", datas);
                intent.putExtra("pic_count", picture_count);
                intent.putExtras(bd);
                startActivity(intent);
                break;
            case "1":
                intent = getItemIntent(id, position);
                intent.setClass(getActivity(), XbDetailActivity.class);
                startActivity(intent);
                break;
            case "4":
                intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("url", videoUrl);
                intent.putExtra("title", title);
                intent.putExtra("pic_url", pic_url);
                startActivity(intent);
                break;
            case "6"://潘通色卡
                intent = getItemIntent(id, position);
                intent.setClass(mContext, PtDetailActivity.class);
                intent.putExtra("pic_count", picture_count);
                intent.putExtra("panTong_all_id", mPTAll_id);
                // The whole Pantone list is sent as a Serializable extra, so its element type must
                // be serializable for the activity to start.
                List<PantoneBean.ResultBean> panTongList = mInfoPanTongAdapter.getData();
                Bundle bdPanTong = new Bundle();
                bdPanTong.putSerializable("panTongList", (Serializable) panTongList);
                intent.putExtras(bdPanTong);
                startActivity(intent);
                break;
            case "9"://拼接
                LogUtils.e("这个优先级最高 ---》");
                intent = getItemIntent(id, position);
                intent.setClass(getActivity(), PjDetailActivity.class);
                intent.putExtra("is_show_pin_jie", true);
                startActivity(intent);
                break;
            case "7"://品牌库
                // Brand items pass an empty id so no "tid" is set. The brand id travels as
                // "brand_id_details" instead.
                intent = getItemIntent("", position);
                intent.putExtra("brand_id_details", id);
                intent.putExtra("brand_title", title);
                intent.setClass(getActivity(), XbDetailActivity.class);
                startActivity(intent);
                break;
        }
        // Runs for every view type that passed the permission check, including types with no case
        // above, under the same composite key as the cache.
        ScanHistoryUtils.updataScanHistory(chanel_id + column_id + mSubColumnId + parent_name, id);
    }

    /**
     * Collects the context every detail screen needs: channel, column, sub-column, filters and the
     * current page. is_power, is_try and position are parsed in order, so the first one that fails
     * to parse skips the rest.
     */
    private Intent getItemIntent(String id, String position) {
        Intent intent = new Intent();
        intent.putExtra("channel", chanel_id);
        intent.putExtra("column", column_id);
        intent.putExtra("subcolumn", mSubColumnId);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("tid", id);
        }
        intent.putExtra("detail_type", 4);
        // Only this one column/sub-column pair forwards the chosen type, and "-2" (none chosen) is
        // never sent.
        if (TextUtils.equals(column_id, "2088") && TextUtils.equals("131959", mSubColumnId)) {
            if (!TextUtils.equals("-2", mFashiontype)) {
                intent.putExtra("other_type", "" + mFashiontype);
            }
        }
        LogUtils.e("细节版还是完整版----》" + mFashiontype);
        try {
            intent.putExtra("is_power", Integer.parseInt(is_power));
            intent.putExtra("is_try", Integer.parseInt(is_try));
            intent.putExtra("position", Integer.parseInt(position));
        } catch (Exception e) {
        }
        intent.putStringArrayListExtra("filter_id", idList);
        intent.putStringArrayListExtra("filter_key", keyList);
        intent.putExtra("is_from_shoes_list", true);
        intent.putExtra("page", mCurrentPage);
        intent.putExtra("is_from_clothes", false);
        return intent;
    }

    /**
     * Builds the request from the shared state. The keys are channel, column, version, view_type,
     * p, Columnfilter, the filter pairs, type and color.
     */
    private Params getParams() {
        Params params = Params.createParams();
        params.add("channel", chanel_id);
        params.add("column", column_id);
        params.add("version", SystemUtils.getVersionName(getActivity()));
        if (!TextUtils.isEmpty(subcolumnViewType) && !TextUtils.equals(subcolumnViewType, "-2")) {
            // Picture-only mode sends view_type "0" whatever the sub-column's type is.
            if (TextUtils.equals(hasPicture, "0")) {
                params.add("view_type", "0");
            } else {
                params.add("view_type", "" + subcolumnViewType);
            }
        }
        PrintUtilsJava.pringtLog("has_picture--->03   " + hasPicture);
        params.add("p", "" + mCurrentPage);//当前页数
        if (!TextUtils.isEmpty(mSubColumnId) && !TextUtils.equals(mSubColumnId, "-2")) {
            params.add("Columnfilter", "" + mSubColumnId);//子栏目
        }
        //在线筛选
        if (keyList != null && keyList.size() > 0) {
            // idList must be at least as long as keyList, because each key takes the id at the
            // same index.
            for (int i = 0; i < keyList.size(); i++) {
                params.add(keyList.get(i), idList.get(i));
            }
        }
        //口令优先级最高
        if (mSpeciaFiltertype == 0) {
            // view_type can be added a second time here. For example, with subcolumnViewType "3"
            // and the special filter on, "3" and then "0" are added. What the request carries then
            // depends on how Params.add handles repeated keys.
            params.add("view_type", "0");
        }

        if (TextUtils.equals(column_id, "2088") && TextUtils.equals("131959", mSubColumnId)) {
            if (!TextUtils.equals("-2", mFashiontype)) {
                params.add("type", "" + mFashiontype);
            }
        }

        //潘通色卡 默认选中颜色
        if (!TextUtils.isEmpty(mPTAll_id)) {
            params.add("color", mPTAll_id);
        }
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListener != null) {
            mListener.onFragmentDestroyed(mPagePisition);
        }
        mPTAll_id = "";
        mSpeciaFiltertype = -1;
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mMInspirationAdapter != null) {
            mMInspirationAdapter = null;
        }
        if (mBigImageAdapter != null) {
            mBigImageAdapter = null;
        }
        if (mListImageAdapter != null) {
            mListImageAdapter = null;
        }
        if (mSmallImageAdapter != null) {
            mSmallImageAdapter = null;
        }
        if (mInfoPanTongAdapter != null) {
            mInfoPanTongAdapter = null;
        }
        mFashiontype = "-2";
        isPantongOne = "";
        if (keyList != null) {
            keyList.clear();
        }
        if (idList != null) {
            idList.clear();
        }
        LogUtils.e("ShoesFashionShowFragment onDestroy()--------" + mPagePisition);
        mPagePisition = 0;
        isFirst = true;
        mSubChildrenPosition = -1;
        if (levelMap != null) {
            levelMap.clear();
        }
    }
}
