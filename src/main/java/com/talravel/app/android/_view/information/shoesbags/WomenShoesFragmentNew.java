/*
 * Shows the women's shoes channel as a strip of indicator images over a pager holding one
 * ShoesFashionShowFragment per column, with a sub-column list, a scan-mode switch and a filter
 * icon for the page in view. preparedData reads the channel id and channel bean from the
 * arguments, fills the inherited indicator and column-id lists, then builds the indicator before
 * the pages. mCurrentPosition is the shared state: pager swipes, indicator clicks and EventBus
 * messages all move or read it. The page in view is saved under "exit_position_SHOES" plus the
 * channel id and restored when the fragment is created again. Filter, search, QR and
 * often-used-info screens are opened from here with the current page's ids.
 */
package com.talravel.app.android._view.information.shoesbags;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.talravel.app.android._view.common.QRCodeAndFindColorActivity;
import com.talravel.app.android._view.information.ClothesFashionBaseFragmentNew;
import com.talravel.app.android._view.information.CommonWomenFragment;
import com.talravel.app.android._view.information.InformationFragmentFactory;
import com.talravel.app.android._view.information.clothes.FilterActivityNew;
import com.talravel.app.android._view.kt.UserOftenUseInfomationActivity;
import com.talravel.app.android._view.mine.search.SearchActivity;
import com.talravel.app.android.adapter.FashionSubColumnShoesAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.ShoesChannelListBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.LayoutIndicatorLayout;
import com.talravel.app.android.view.cpager.CoustomBanner;
import com.talravel.app.android.view.cpager.IndicatorPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WomenShoesFragmentNew extends ClothesFashionBaseFragmentNew  {

    /**
     * One fragment per column, at the same index as its pager page; left unset when there are no
     * column ids.
     */
    protected List<CommonWomenFragment> fragmentList;
    /**
     * Index of the page in view, used directly as an index into fragmentList and into the pager
     * adapter.
     */
    public int mCurrentPosition = 0;

    /**
     * Built by string concatenation, so a missing argument becomes the text "null" rather than a
     * null reference.
     */
    protected String mainStyleChannelId;

    /**
     * Its column_list is read by page index, so it must hold at least as many entries as
     * mainChannelIdList.
     */
    private ShoesChannelListBean.ResultBean mDataBean;
    /**
     * Stays false until initFragment has wired the pager; until then a page or indicator callback
     * for the already current position is ignored.
     */
    private boolean isIndicatorInit = false;
    private int mIndicatorPosition = 0;
    /**
     * Copy of mainChannelIdList taken in initFragment; each page's "column" argument comes from it
     * by index.
     */
    private ArrayList<Object> mNewIdList;

    @Override
    protected void preparedData() {
        Bundle arguments = getArguments();
        // The id must be set before getChannelBeanName runs on the next line, because that call
        // writes mainStyleChannelId to preferences.
        mainStyleChannelId = "" + arguments.get(getChannelName());
        SharedPrefsUtils.setString("channel", mainStyleChannelId);
        mDataBean = (ShoesChannelListBean.ResultBean) arguments.get(getChannelBeanName());
        // Fills indicatorImgList and mainChannelIdList from the bean; both init calls below depend
        // on these lists.
        InformationFragmentFactory.getmInstance().parseShoesChannelBeanForIndicator(mDataBean, indicatorImgList, mainChannelIdList);
        setTitleZixun(true);
        initIndicator();
        initFragment();
        // The stored hint list is comma separated; after a shuffle one entry is shown, e.g.
        // "a,b,c" shows a, b or c at random, and an empty entry falls back to "灵感趋势".
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("shoes_search"))) {
            List<String> searchList = Arrays.asList(SharedPrefsUtils.getString("shoes_search").split(","));
            if (searchList != null && searchList.size() > 0) {
                Collections.shuffle(searchList);
                searHint.setHint(TextUtils.isEmpty(searchList.get(0)) ? "灵感趋势" : searchList.get(0));
            }
        }

        setScanTextColor(SharedPrefsUtils.getInt("SCAN_MODE_ALL"));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Writes this channel's id back to the shared "channel" key each time the fragment
        // resumes, so code reading that key sees this channel while it is shown.
        SharedPrefsUtils.setString("channel", mainStyleChannelId);
    }

    private void initFragment() {
        // With no column ids no pages are built and the pager gets no listener.
        if (mainChannelIdList.size() < 1) return;
        fragmentList = new ArrayList<>();
        mNewIdList = new ArrayList<>();
        int temp_position = 0;
        for (int i = 0; i < mainChannelIdList.size(); i++) {
            mNewIdList.add(mainChannelIdList.get(i));
        }


        for (int i = 0; i < mNewIdList.size(); i++) {
            ShoesFashionShowFragment mainStyleFragment = setFragmnetAtrr(i);
            fragmentList.add(mainStyleFragment);
        }

        // Start page: the saved exit position, replaced by the browse position when
        // "brower_column" is set and getBrowerPosition is not -1; a result of -1 falls back to
        // page 0. E.g. saved 3 with browse position 5 gives 5; saved -1 with no browse column
        // gives 0.
        int donotExistId = -1;
        int positionTemp = SharedPrefsUtils.getInt("exit_position_SHOES" + mainStyleChannelId);
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_column"))) {
            int mExistPosition = getBrowerPosition();
            LogUtils.e("getBrowerPosition--->2     " + positionTemp);
            if (mExistPosition != donotExistId) {
                mCurrentPosition = mExistPosition;
                positionTemp = mCurrentPosition;
            }
        }
        mCurrentPosition = positionTemp != donotExistId ? positionTemp : temp_position;
        // The position is handed to the pager before the adapter data, so the pager opens on the
        // restored page.
        mWomViewPager.setCurrentPosition(mCurrentPosition);
        mWomViewPager.setAdapterData(fragmentList, getChildFragmentManager(), mainChannelIdList.size());
        mWomViewPager.setOnPageSelectedListenter(new CoustomBanner.OnPageSelectedListenter() {
            @Override
            public void onPageSelected(int position) {
                // On a real page change the indicator, the sub-column list and the filter icon
                // follow, and the new page is saved so the next creation reopens it.
                if (mCurrentPosition == position && !isIndicatorInit) return;
                mCurrentPosition = position;
                indicatorNew.setCurrentPage(mCurrentPosition);
                indicatorNew.updatePosition(mCurrentPosition);
                setSubcolumnRecycler();
                setFilterIcon(isFiltered());
                SharedPrefsUtils.setInt("exit_position_SHOES" + mainStyleChannelId, mCurrentPosition);
            }
        });
        isIndicatorInit = true;
    }

    /**
     * Builds the fragment for column i with its callbacks and arguments; every per-column value is
     * read from mDataBean.column_list at index i.
     */
    private ShoesFashionShowFragment setFragmnetAtrr(int i) {
        ShoesFashionShowFragment mainStyleFragment = new ShoesFashionShowFragment();
        mainStyleFragment.setOnRecyclerScrollListener(new CommonWomenFragment.OnRecyclerViewSlip() {


            @Override
            public void onFragmentDestroyed(int position) {

            }

            @Override
            public void onRecyclerScroll(RecyclerView recycle, int dx, int dy, int newstate) {
                // The list's total scroll offset is passed along with dy, so the indicator can be
                // hidden or shown by both direction and distance.
                int mOffset = recycle.computeVerticalScrollOffset();
                LogUtils.e("computeVerticalScrollOffset --->" + mOffset);
                hideOrShowIndication(dy, mOffset);
            }

            @Override
            public void OnRecyclerRefresh() {
                scrollTopRefresh();
            }

            @Override
            public void OnScroollToTop() {
                scrollTopRefresh();
            }

            @Override
            public void onIsPowerNoticeCheck(String powerType) {
                CheckPowerUtils.showNoticeText(mNoticeContainer, mShowNotice, mShowStatus, powerType);
            }

            @Override
            public void onSubcolumnLoad(int current_pager) {
                LogUtils.e("onSubcolumnLoad---->");
                // Sub-column data finishing on a page that is off screen does not touch the shared
                // sub-column list.
                if (current_pager == mCurrentPosition) {
                    setSubcolumnRecycler();
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("current_page", "" + i);
        bundle.putString("has_pic_mode", mDataBean.column_list.get(i).pic_view_type);
        bundle.putString("chanel_id", "" + mainStyleChannelId);
        bundle.putString("column", "" + mNewIdList.get(i));
        bundle.putSerializable("dataBean", mDataBean);
        bundle.putString("view_type", "" + mDataBean.column_list.get(i).view_type);
        bundle.putString("current_fragment_name", getClass().getSimpleName());
        bundle.putString("current_coumn_name", mDataBean.column_list.get(i).zh_name);
        bundle.putString("subcolumnid", InformationFragmentFactory.getmInstance().parseShoesSubCoulumFirstId(mDataBean, i, 1));
        // The same browse position is passed to every page.
        bundle.putString("often_brower_position", "" + getBrowerPosition());
        bundle.putString("subcolumnViewType", InformationFragmentFactory.getmInstance().parseShoesSubCoulumFirstId(mDataBean, i, 2));
        bundle.putString("subcolumnhaPictype", InformationFragmentFactory.getmInstance().parseShoesSubCoulumFirstHasPicType(mDataBean, i, 2));
        mainStyleFragment.setArguments(bundle);
        return mainStyleFragment;
    }

    @Override
    protected void onShoesScanPicModeClicked(boolean isPictureScanMode) {
        IndicatorPager pager = mWomViewPager.getCurrentPager();
        // instantiateItem on a FragmentStatePagerAdapter returns the fragment already attached at
        // that position when one exists, so this reaches the live page rather than the
        // fragmentList entry.
        ShoesFashionShowFragment fragment = (ShoesFashionShowFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, mCurrentPosition);
        String subColumnId = fragment.getSubColumnId();
        // The mode is stored per sub-column, keyed by its id: "1" means picture mode, "" means
        // normal. With no sub-column id nothing is stored.
        if (!TextUtils.isEmpty(subColumnId)) {
            if (isPictureScanMode) {
                SharedPrefsUtils.setString(subColumnId, "1");
                // Only switching to picture mode asks the page to reload; switching back just
                // clears the stored flag.
                fragment.showShoesPictureData();
            } else {
                SharedPrefsUtils.setString(subColumnId, "");
            }
        }
    }

    private void initIndicator() {
        // The saved position is read before the empty-list check, and the same browse-position
        // override as in initFragment applies; -1 becomes 0 when passed to the indicator.
        int existPosition = SharedPrefsUtils.getInt("exit_position_SHOES" + mainStyleChannelId);
        if (indicatorImgList.size() < 1) return;
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_column"))) {
            int donotExitId = -1;
            int mExistPosition = getBrowerPosition();
            LogUtils.e("getBrowerPosition--->2     " + existPosition);
            if (mExistPosition != donotExitId) {
                mCurrentPosition = mExistPosition;
                existPosition = mCurrentPosition;
            }
            LogUtils.e("getBrowerPosition--->1     " + existPosition);
        }
        indicatorNew.setadateData(indicatorImgList, existPosition == -1 ? 0 : existPosition);
        indicatorNew.setOnItemClickListener(new LayoutIndicatorLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelected) {
                setSubcolumnRecycler();
            }

            @Override
            public void onSessionClicked(int position) {
                // The indicator is updated even when the click is then ignored; otherwise the
                // pager is moved to the clicked page.
                indicatorNew.updatePosition(position);
                if (mCurrentPosition == position && !isIndicatorInit) return;
                mCurrentPosition = position;
                mWomViewPager.setCurrentPosition(mCurrentPosition);
            }
        });

    }

    /**
     * Rebuilds the shared sub-column list and scan-mode controls from the live fragment of the
     * current page.
     */
    private void setSubcolumnRecycler() {
        IndicatorPager pager = mWomViewPager.getCurrentPager();
        ShoesFashionShowFragment fragment = (ShoesFashionShowFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, mCurrentPosition);
        FashionSubColumnShoesAdapter sub_adapter = fragment.getPagerAdater();
        // "0" marks a sub-column that has a picture mode; the text then follows the "1" flag
        // stored under the sub-column id.
        boolean subHasPic = TextUtils.equals(fragment.mSubColumnHasPicture, "0");
        if (subHasPic) {
            setShoesPicModeShow(true);
            String subColumnId = fragment.getSubColumnId();
            String picScanMode = SharedPrefsUtils.getString(subColumnId);
            if (TextUtils.equals(picScanMode, "1")) {
                setScanShoesModeText();
            } else {
                setNormalScanModeText();
            }
        } else {
            setNormalScanModeText();
            setShoesPicModeShow(false);
        }

        LogUtils.e("sub_adapter == " + sub_adapter);
        // A page without a sub-column adapter hides the list, the indicator and the scan-mode
        // container together.
        if (sub_adapter == null) {
            mSubRecycler.setVisibility(View.GONE);
            showIndicator(false);
            scanModeContainer.setVisibility(View.GONE);
            return;
        }
        showIndicator(true);
        setContianerHeight(false);
        mSubRecycler.setVisibility(View.VISIBLE);
        mSubRecycler.setAdapter(sub_adapter);
        try {
            int selectedSubPosition = fragment.getMSubChildrenPosition();
            // Only positions inside the adapter are scrolled to; position 0 is skipped.
            if (selectedSubPosition > 0 && selectedSubPosition < sub_adapter.getItemCount()) {
                mSubRecycler.scrollToPosition(selectedSubPosition);
            }
        } catch (Exception e) {
            LogUtils.e("setSubcolumnRecycler-->shoes--------------error");
        }
        String subcolumnViewType = fragment.getSubcolumnViewType();
        LogUtils.e("fragment.getSubcolumnViewType---->" + sub_adapter + "   " + subcolumnViewType);
        // "-2" leaves the scan-mode controls as they were.
        if (TextUtils.equals(subcolumnViewType, "-2")) return;
        // View types "1" to "4" show the container and the mode button, "7" hides the container,
        // and any other type (e.g. "5") shows the container without the button.
        switch (subcolumnViewType) {
            case "1":
            case "2":
            case "3":
            case "4":
                scanModeContainer.setVisibility(View.VISIBLE);
                scanMode.setVisibility(View.VISIBLE);
                break;
            case "7":
                scanModeContainer.setVisibility(View.GONE);
                break;
            default:
                scanModeContainer.setVisibility(View.VISIBLE);
                scanMode.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Runs on the main thread. The branches are checked in order, so a "shoes" message for the
     * current page never reaches the login or scan-mode branches; the other branches test
     * messageType instead of message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSublolumn(final MessageBean messageBean) {
        //显示副栏目
        if (messageBean.mPageView == mCurrentPosition && TextUtils.equals(messageBean.message, "shoes")) {
            setFilterIcon(isFiltered());
            boolean subHasPic = TextUtils.equals(messageBean.has_pic_mode, "0");//这个子栏目有图片模式
            if (subHasPic) {
                setShoesPicModeShow(true);
                String subColumnId = messageBean.subcolumn;
                String picScanMode = SharedPrefsUtils.getString(subColumnId);
                if (TextUtils.equals(picScanMode, "1")) {
                    setScanShoesModeText();
                } else {
                    setNormalScanModeText();
                }
            } else {
                setNormalScanModeText();
                setShoesPicModeShow(false);
            }
        } else if (TextUtils.equals(messageBean.messageType, "exit_login_status")) {//移出登录状态
            // "-1" is the power type passed on logout.
            CheckPowerUtils.showNoticeText(mNoticeContainer, mShowNotice, mShowStatus, "-1");
        } else if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) { //登录成功
            // Posts a refresh request tagged with the current page, so the page's fragment can
            // re-check access after login.
            MessageBean messageBean1 = MessageBeanUtils.getInstance().getMessageBean();
            messageBean1.message = "LOGIN_SHOES_REFRESH_IS_POWER";
            messageBean1.mPageView = mCurrentPosition;
            EventBus.getDefault().post(messageBean1);
        } else if (TextUtils.equals(messageBean.messageType, "hideorshowscanmodeshoe") && messageBean.mPageView == mCurrentPosition) {
            // "1" shows the container and button, "0" keeps the container but hides the button,
            // any other value hides the container.
            if (TextUtils.equals(messageBean.message, "1")) {//显示
                scanMode.setVisibility(View.VISIBLE);
                scanModeContainer.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(messageBean.message, "0")) {
                scanMode.setVisibility(View.GONE);
                scanModeContainer.setVisibility(View.VISIBLE);
            } else {
                scanModeContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void startFilter() {
        try {
            // Reads the page from fragmentList, not from the pager adapter as the scan-mode code
            // does.
            ShoesFashionShowFragment citationStyleFragment = (ShoesFashionShowFragment) fragmentList.get(mCurrentPosition);
            String subcolumnViewType = citationStyleFragment.getSubcolumnViewType();
            Intent intent = new Intent();
            intent.putExtra("channel", mainStyleChannelId);
            intent.putExtra("column", citationStyleFragment.getColumnId());
            intent.putExtra("subcolumn", citationStyleFragment.getSubColumnId());
            intent.putExtra("page", "" + mCurrentPosition);
            // View type "6" opens the colour filter screen with only the channel, column,
            // sub-column and page; every other type gets the filter id and key lists, the level
            // map and the titles. Any failure is only logged.
            boolean isPanTong = TextUtils.equals(subcolumnViewType, "6");
            if (isPanTong) {
                intent.putExtra("view_type", "6");
                intent.setClass(getActivity(), ShoesPanTongColorFilterActivity.class);
                startActivity(intent);
            } else {
                intent.putStringArrayListExtra("filter_id", citationStyleFragment.idList);
                intent.putStringArrayListExtra("filter_key", citationStyleFragment.keyList);
                intent.putExtra("is_shoes_filter", true);
                intent.putExtra("current_level_map", (Serializable) citationStyleFragment.levelMap);
                intent.putExtra("pindao_name", getTilte());
                intent.putExtra("column_name", citationStyleFragment.getColumnName());
                intent.setClass(getActivity(), FilterActivityNew.class);
                startActivity(intent);
            }
            LogUtils.e("筛选====鞋包======    " + subcolumnViewType);
        } catch (Exception e) {
            LogUtils.e("筛选出错了====鞋包");
        }
    }

    @Override
    protected String getChannelName() {
        // Besides returning the argument key, each call sets the title.
        setTitle("女鞋");
        return "fashion_shoes_women";
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    public String getChannelBeanName() {
        // Each call also stores the current channel id under "fashion_shoes_women"; in
        // preparedData the id is already set when this runs.
        SharedPrefsUtils.setString("fashion_shoes_women", mainStyleChannelId);
        return "fashion_shoes_women_bean";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e("onHiddenChanged----->" + hidden);
        super.onHiddenChanged(hidden);
    }

    /**
     * Wraps the column list with copies of its ends: the last item is added at the front and the
     * first at the back, e.g. [A, B, C] becomes [C, A, B, C, A]. An empty list throws on the first
     * get.
     */
    private void setDaTaBean() {
        List<ShoesChannelListBean.ResultBean.ColumnListBean> column_list = mDataBean.column_list;
        ShoesChannelListBean.ResultBean.ColumnListBean first_bean = column_list.get(0);
        column_list.add(0, column_list.get(column_list.size() - 1));
        column_list.add(first_bean);
    }

    private boolean isFiltered() {
        // Reads the filter state of the fragmentList entry for the current page.
        ShoesFashionShowFragment fragment = (ShoesFashionShowFragment) fragmentList.get(mCurrentPosition);
        return fragment.isFilterSeleted();
    }

    @Override
    protected void showModeTypeChoose() {
        if (mPopupWindow != null) {
            // Placed by screen coordinates: x is the screen width minus the popup width minus 6dp,
            // and y is 148dp plus 80 pixels.
            mPopupWindow.showAtLocation(scanMode, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - mPopupWindow.getWidth() - SizeUtils.dp2px(6),
                    SizeUtils.dp2px(80 + 68) + 80);
            try {
                IndicatorPager pager = mWomViewPager.getCurrentPager();
                ShoesFashionShowFragment fragment = (ShoesFashionShowFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, mCurrentPosition);
                fragment.getPagerAdater();
                // Same picture-mode text update as in setSubcolumnRecycler; any failure here is
                // ignored and leaves the popup shown.
                boolean subHasPic = TextUtils.equals(fragment.mSubColumnHasPicture, "0");
                if (subHasPic) {
                    setShoesPicModeShow(true);
                    String subColumnId = fragment.getSubColumnId();
                    String picScanMode = SharedPrefsUtils.getString(subColumnId);
                    if (TextUtils.equals(picScanMode, "1")) {
                        setScanShoesModeText();
                    } else {
                        setNormalScanModeText();
                    }
                } else {
                    setNormalScanModeText();
                    setShoesPicModeShow(false);
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    protected void doSearch() {
        // Search needs a logged-in user; otherwise the login screen opens with code -1.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("channel", mainStyleChannelId);
            intent.putExtra("is_from_clothes", false);
            intent.putExtra("is_for_color", true);
            try {
                // If the current page's column id cannot be read, the search still opens without
                // it.
                CommonWomenFragment fragment = fragmentList.get(mCurrentPosition);
                String mColumnId = fragment.getColumnId();
                intent.putExtra("column", mColumnId);
            } catch (Exception e) {

            }
            startActivity(intent);
        } else {
            CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
        }
    }

    @Override
    protected void preparedListener() {
    }

    @Override
    protected void saveCuttentPagePosition() {

    }

    @Override
    public void onFilterLongPressed() {
        // Opens the often-used info screen with page_type false, started through mContext.
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserOftenUseInfomationActivity.class);
        intent.putExtra("page_type", false);
        mContext.startActivity(intent);
    }

    @Override
    protected void starImageQR() {
        Intent intent = new Intent(getActivity(), QRCodeAndFindColorActivity.class);
        intent.putExtra("is_from_clothes", false);
        // The channel id comes from InformationFragmentFactory's static value, not from
        // mainStyleChannelId.
        intent.putExtra("channel", InformationFragmentFactory.getChannelId());
        startActivity(intent);
    }
}
