/*
 * Builds the women's clothing channel screen: it reads a channel id and channel bean from the
 * arguments, fills the indicator image and column id lists, then creates one FashionShowFragment
 * per column and hands them to the pager. The top indicator and the pager keep each other in step
 * through mCurrentPosition. Each page change stores the position under a key built from the
 * channel id, so the next visit reopens that column unless the "brower_column" preference resolves
 * to another one. The sub-column row and scan-mode controls are rebuilt from the current page's
 * fragment, and EventBus messages refresh the filter icon, login notice and scan-mode visibility.
 */
package com.talravel.app.android._view.information.clothes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.talravel.app.android._view.common.QRCodeAndFindColorActivity;
import com.talravel.app.android._view.information.ClothesFashionBaseFragmentNew;
import com.talravel.app.android._view.information.CommonWomenFragment;
import com.talravel.app.android._view.information.InformationFragmentFactory;
import com.talravel.app.android._view.kt.UserOftenUseInfomationActivity;
import com.talravel.app.android._view.mine.search.SearchActivity;
import com.talravel.app.android.adapter.FashionSubColumnClothesAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.ClothesChannelListBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.ui.clothes.PanTongColorFilterActivity;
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

public class WomenStyleFragmentNew extends ClothesFashionBaseFragmentNew {
    /**
     * One fragment per entry in mainChannelIdList, in the same order, so an index here is also an
     * indicator and pager position.
     */
    protected List<CommonWomenFragment> fragmentList;
    /**
     * Read in preparedData by appending "" to the argument value, so a missing argument becomes
     * the text "null" rather than null; it also forms part of the saved-position key.
     */
    protected String mainStyleChannelId;
    protected RelativeLayout mSubColumn;
    /**
     * Index of the visible column, shared by the indicator and pager callbacks and used to pick
     * the fragment for sub-column, filter and search work.
     */
    public int mCurrentPosition = 0;
    /**
     * Copy of mainChannelIdList made in initFragment; setFragmnetAtrr reads each column id from it
     * by index.
     */
    private List<String> mNewIdList;
    private ClothesChannelListBean.ResultBean mDataBean;
    /**
     * Set true at the end of initFragment; until then, both selection callbacks skip a position
     * equal to mCurrentPosition.
     */
    private boolean isIndicatorInit = false;


    /**
     * Sets the title as a side effect on every call, then returns the argument key for the channel
     * id.
     */
    @Override
    protected String getChannelName() {
        setTitle("女装");
        return "2222";
    }

    /**
     * Stores mainStyleChannelId as a side effect; preparedData calls this only after assigning
     * that field, so the freshly read id is stored.
     */
    @Override
    protected String getChannelBeanName() {
        SharedPrefsUtils.setString("2222", mainStyleChannelId);
        return "2222_BEAN";
    }

    /**
     * Order matters: the channel id must be read before the bean key is resolved and before the
     * saved-position key is built, and the parser must fill indicatorImgList and mainChannelIdList
     * before initIndicator and initFragment, each of which returns early on an empty list.
     */
    @Override
    protected void preparedData() {
        Bundle bundle = getArguments();
        mainStyleChannelId = bundle.get(getChannelName()) + "";
        SharedPrefsUtils.setString("channel", mainStyleChannelId);
        // setFragmnetAtrr later reads mDataBean.column by the same index as mainChannelIdList, so
        // the two must line up.
        mDataBean = (ClothesChannelListBean.ResultBean) bundle.get(getChannelBeanName());
        InformationFragmentFactory.getmInstance().parseChannelBeanListForIndicator(mDataBean,indicatorImgList,mainChannelIdList);
        setTitleZixun(true);
        initIndicator();
        initFragment();
        //添加搜索关键字
        String clothesSearch = SharedPrefsUtils.getString("clothes_search");
        if (!TextUtils.isEmpty(clothesSearch)) {
            // Arrays.asList returns a fixed-size list backed by the split array, and shuffle only
            // swaps elements, so it works here. For example, ",x" splits into "" and "x"; if ""
            // comes first, the hint falls back to the default text.
            List<String> strList = Arrays.asList(clothesSearch.split(","));
            if (strList != null && strList.size() > 0) {
                Collections.shuffle(strList);
                searHint.setHint(TextUtils.isEmpty(strList.get(0)) ? "灵感趋势" : strList.get(0));
            }
        }

        // The stored scan mode drives the colour of the scan text when the screen opens.
        int type = SharedPrefsUtils.getInt("SCAN_MODE_ALL");
        setScanTextColor(type);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rewrites the shared "channel" value on return, so it names this channel again after
        // another screen has changed it.
        SharedPrefsUtils.setString("channel",mainStyleChannelId);

    }

    /**
     * 栏目
     */
    private void initIndicator() {

        // Position saved by the last page change; -1 is treated as none and becomes 0 when the
        // indicator is filled.
        int browerPosition = SharedPrefsUtils.getInt("exit_position_clothes" + mainStyleChannelId);

        if (indicatorImgList.size() < 1) return;

        // When the "brower_column" preference is set, getBrowerPosition can override the saved
        // position; its -1 means no match, and the saved value is kept.
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_column"))) {

            int mPosition = getBrowerPosition();
            LogUtils.e("getBrowerPosition" + "--->2     " + mPosition + " " + browerPosition);
            if (mPosition != -1) {
                browerPosition = mPosition;
                mCurrentPosition = mPosition;
            }
        }
        // For example, a saved value of 3 with no override opens the indicator at 3, while -1
        // opens it at 0.
        indicatorNew.setadateData(indicatorImgList, browerPosition == -1 ? 0 : browerPosition);

        indicatorNew.setOnItemClickListener(new LayoutIndicatorLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isComeToRight) {

            }

            @Override
            public void onSessionClicked(int position) {
                // The highlight moves first, so it follows the tap even if the pager is already on
                // that page.
                indicatorNew.updatePosition(position);
                if (mCurrentPosition == position&& !isIndicatorInit) return;
                mCurrentPosition = position;
                // Only the pager position changes here; the sub-column row, filter icon and saved
                // position are updated in the pager's onPageSelected callback.
                mWomViewPager.setCurrentPosition(mCurrentPosition);


            }


        });
    }


    private void initFragment() {
        // With no columns, neither fragmentList nor the pager adapter is built.
        if (mainChannelIdList.size() < 1) return;
        fragmentList = new ArrayList<>();
        mNewIdList = new ArrayList<>();
        for (int i = 0; i < mainChannelIdList.size(); i++) {
            mNewIdList.add(mainChannelIdList.get(i));
        }

        int currentPosition = 0;
        // This repeats the lookup from initIndicator so that the pager starts on the same column
        // as the indicator.
        int browerPosition = SharedPrefsUtils.getInt("exit_position_clothes" + mainStyleChannelId);

        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_column"))) {
            int mPosition = getBrowerPosition();
            LogUtils.e("getBrowerPosition" + "--->2     " + mPosition + " " + browerPosition);
            if (mPosition != -1) {
                browerPosition = mPosition;
                mCurrentPosition = mPosition;
            }
        }
        for (int i = 0; i < mNewIdList.size(); i++) {
            // The second argument is only logged; each fragment gets its column index i.
            FashionShowFragment fragment = setFragmnetAtrr(i, -1);
            fragmentList.add(fragment);
        }

        LogUtils.e("集合size---》" + fragmentList.size() + "   " + indicatorImgList.size());
        //初始化ViewPagerIndicator
        mWomViewPager.setAdapterData(fragmentList, getChildFragmentManager(), mainChannelIdList.size());
        mWomViewPager.setOnPageSelectedListenter(new CoustomBanner.OnPageSelectedListenter() {
            @Override
            public void onPageSelected(int position) {
                // Only after isIndicatorInit is set can a repeat selection of the current position
                // pass this check.
                if (mCurrentPosition == position&& !isIndicatorInit) return;
                mCurrentPosition = position;

                indicatorNew.updatePosition(position);
                indicatorNew.setCurrentPage(mCurrentPosition);
                setSubcolumnRecycler();
                showIndicator(true);
                setFilterIcon(isFiltered());
                // For example, channel id "12" on page 2 stores 2 under "exit_position_clothes12",
                // which both init methods read next time.
                SharedPrefsUtils.setInt("exit_position_clothes" + mainStyleChannelId, mCurrentPosition);
            }
        });

        // This is set before the initial selection, so choosing a position that already equals
        // mCurrentPosition still runs the page callback.
        isIndicatorInit = true;
        // currentPosition is always 0 here, so a -1 saved position opens the first page.
        mWomViewPager.setCurrentPosition(browerPosition != -1 ? browerPosition : currentPosition);

    }



    //子栏目
    private void setSubcolumnRecycler() {
        IndicatorPager indicatorPager = mWomViewPager.getCurrentPager();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) indicatorPager.getAdapter();
        // instantiateItem returns the fragment the adapter already holds for that position,
        // creating it only if needed, so this reaches the live page rather than the fragmentList
        // entry.
        FashionShowFragment fragment = (FashionShowFragment) adapter.instantiateItem(indicatorPager, mCurrentPosition);
        FashionSubColumnClothesAdapter sub_adapter = fragment.getPagerAdater();
        LogUtils.e("sub_adapter == " + sub_adapter + "    " + mCurrentPosition);
        //通过fragment 拿到子栏目的adapter,和当前子栏目的位置
        if (sub_adapter == null) {
            // A page with no sub-column adapter hides both the sub-column row and the scan
            // container.
            mSubRecycler.setVisibility(View.GONE);
            scanModeContainer.setVisibility(View.GONE);
        } else {


            mSubRecycler.setVisibility(View.VISIBLE);
            LogUtils.e("subcolumnViewType---->" + mCurrentPosition+"    "+sub_adapter.getItemCount());
            mSubRecycler.setAdapter(sub_adapter);

            scanModeContainer.setVisibility(View.VISIBLE);


            //上次位置
            int mSubChildrenPosition = fragment.getMSubChildrenPosition();
            // Only a position above 0 and below the item count is restored; 0 is already the start
            // of the row.
            if (mSubChildrenPosition > 0) {
                try {
                    if (mSubChildrenPosition < sub_adapter.getItemCount()) {
                        mSubRecycler.scrollToPosition(mSubChildrenPosition);
                    }

                }catch (Exception e){
                    LogUtils.e("setSubcolumnRecycler-->clothes--------------error");
                }
            }

            String subcolumnViewType = fragment.getSubcolumnViewType();
            LogUtils.e("fragment.getSubcolumnViewType---->" +sub_adapter+"   "+ subcolumnViewType);

            // For "-2", the row stays visible but the scan button keeps whatever visibility it
            // had.
            if (TextUtils.equals(subcolumnViewType, "-2")){
                return;
            }

            // 子栏目样式对应的浏览模式
            int type = -1;
            // Maps the sub-column view type to a browse mode: "1" to "4" become 0 to 3, and
            // anything else, such as "6", becomes -1.
            switch (subcolumnViewType) {
                case "1":
                    type = 0;
                    break;
                case "2":
                    type = 1;
                    break;
                case "3":
                    type = 2;
                    break;
                case "4":
                    type = 3;
                    break;
                default:
                    type = -1;
                    break;
            }


            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:

                    scanMode.setVisibility(View.VISIBLE);
                    scanMode.setVisibility(View.VISIBLE);
                    break;

                default:
                    // For an unmapped type, the container stays visible but the mode button is
                    // hidden.
                    scanModeContainer.setVisibility(View.VISIBLE);
                    scanMode.setVisibility(View.GONE);
                    break;
            }
        }


    }


    /**
     * Builds a column fragment wired to this screen's scroll, refresh, notice and sub-column
     * callbacks, and passes its column data in the arguments.
     */
    private FashionShowFragment setFragmnetAtrr(int i, int j) {
        LogUtils.e("setFragmnetAtrr setFragmnetAtrr: " + i+"    "+j);
        FashionShowFragment fragment = new FashionShowFragment();
        fragment.setOnRecyclerScrollListener(new CommonWomenFragment.OnRecyclerViewSlip() {
            @Override
            public void onRecyclerScroll(RecyclerView recyclerView, int dx, int dy, int state) {
                // Passes the scroll delta and the list's current vertical offset, so the header
                // can hide or show according to how far the list has moved.
                hideOrShowIndication(dy, recyclerView.computeVerticalScrollOffset());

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
            public void onIsPowerNoticeCheck(String state) {
                CheckPowerUtils.showNoticeText(mNoticeContainer, mShowNotice, mShowStatus, state);
            }

            @Override
            public void onFragmentDestroyed(int current) {
            }


            @Override
            public void onSubcolumnLoad(int i) {
                // Only the visible page's load rebuilds the row, so a neighbouring page loading
                // off-screen does not replace it.
                if (i == mCurrentPosition) {
                    setSubcolumnRecycler();
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("current_page", i + "");
        bundle.putString("chanel_id", mainStyleChannelId + "");
        bundle.putString("column", mNewIdList.get(i) + "");
        bundle.putSerializable("dataBean", mDataBean);
        bundle.putString("view_type", mDataBean.column.get(i).view_type + "");
        bundle.putString("current_fragment_name", getClass().getSimpleName());
        bundle.putString("current_coumn_name", mDataBean.column.get(i).name);
        bundle.putString("often_brower_position",getBrowerPosition()+"");
        // The third argument selects the returned value: 1 fills "subcolumnid" and 2 fills
        // "subcolumnViewType", both for column i and the resolved browse position.
        bundle.putString("subcolumnid",InformationFragmentFactory.getmInstance().parseSubCoulumFirstId(mDataBean,i,1,getBrowerPosition()));
        bundle.putString("subcolumnViewType",InformationFragmentFactory.getmInstance().parseSubCoulumFirstId(mDataBean,i,2,getBrowerPosition()));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSublolumn(MessageBean messageBean) {
        LogUtils.e("showSublolumn数显 + " + messageBean.mPageView + "  " + messageBean.message + "  mCurrentPosition= " + mCurrentPosition);
        // A "clothes" message refreshes the filter icon only when it is tagged with the page now
        // shown.
        if (TextUtils.equals(messageBean.message, "clothes") && messageBean.mPageView == mCurrentPosition) {
            setFilterIcon(isFiltered());
        } else if (TextUtils.equals(messageBean.messageType, "exit_login_status")) {
            CheckPowerUtils.showNoticeText(mNoticeContainer, mShowNotice, mShowStatus, "-1");
        } else if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) {
            // Reuses the MessageBean from MessageBeanUtils, tags it with the current page and
            // posts it, so the fragments can refresh their access state after login.
            MessageBean bean = MessageBeanUtils.getInstance().getMessageBean();
            bean.message = "LOGIN_CLOTHES_REFRESH_IS_POWER";
            bean.mPageView = mCurrentPosition;
            EventBus.getDefault().post(bean);
        } else if (TextUtils.equals(messageBean.messageType, "hideorshowscanmode")) {
            //隐藏和显示 scan container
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


    private boolean isFiltered(){
        // Reads from fragmentList by mCurrentPosition rather than from the adapter, as
        // setSubcolumnRecycler does.
        return ((FashionShowFragment) fragmentList.get(mCurrentPosition)).isFilterSeleted();
    }

    @Override
    protected void startFilter() {
        try {
            FashionShowFragment fragment = (FashionShowFragment) fragmentList.get(mCurrentPosition);
            String mViewType = fragment.getSubcolumnViewType();
            Intent intent = new Intent();
            intent.putExtra("channel", mainStyleChannelId);
            intent.putExtra("column", fragment.getColumnId());
            intent.putExtra("subcolumn", fragment.getSubColumnId());
            intent.putExtra("page", mCurrentPosition + "");
            // Besides the shared channel, column, subcolumn and page extras, view type "6" also
            // sends the same values under the keys its screen expects.
            if (TextUtils.equals(mViewType, "6")) {//潘通色
                intent.setClass(getActivity(), PanTongColorFilterActivity.class);
                // PanTongColorFilterActivity reads these keys.
                intent.putExtra("channel_id2", mainStyleChannelId);
                intent.putExtra("column_id", fragment.getColumnId());
                intent.putExtra("subcolumn_id", fragment.getSubColumnId());
                intent.putExtra("current_page", mCurrentPosition + "");
                startActivity(intent);
            } else if (TextUtils.equals(mViewType, "5")) {
                // View type "5" gets only the selected filter ids and keys, while every other type
                // also gets the level map, channel title and column name.
                intent.setClass(getActivity(), FashionColorAnalyzeFilterActivity.class);
                intent.putStringArrayListExtra("filter_id", fragment.idList);
                intent.putStringArrayListExtra("filter_key", fragment.keyList);
                startActivity(intent);
            } else {
                intent.putStringArrayListExtra("filter_id", fragment.idList);
                intent.putStringArrayListExtra("filter_key", fragment.keyList);
                // The cast lets the map go through the Serializable overload of putExtra.
                intent.putExtra("current_level_map", (Serializable) fragment.levelMap);
                intent.putExtra("pindao_name", getTilte());
                intent.putExtra("column_name", fragment.getColumnName());
                intent.setClass(getActivity(), FilterActivityNew.class);
                startActivity(intent);
            }

            LogUtils.e("筛选====-======    " + mViewType);
        } catch (Exception e) {
            LogUtils.e("筛选出错了====服装");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("onHiddenChanged----->" + hidden);
    }

    private void setDaTaBean() {
        // Mutates the bean's column list in place. For example, [A, B, C] becomes [C, A, B, C, A]:
        // the last column is added at the front and the original first at the end.
        if (mDataBean == null || mDataBean.column == null || mDataBean.column.size() < 1) return;
        List<ClothesChannelListBean.ResultBean.ColumnBean> column = this.mDataBean.column;
        ClothesChannelListBean.ResultBean.ColumnBean first = column.get(0);
        column.add(0, column.get(column.size() - 1));
        column.add(first);
        LogUtils.e("setDaTaBean: +" + mDataBean.column.size());
    }

    @Override
    protected void preparedListener() {

    }

    @Override
    protected void saveCuttentPagePosition() {


    }

    @Override
    protected void doSearch() {
        // Search opens only for a logged-in user; otherwise, the login screen is started.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("channel", mainStyleChannelId);
            intent.putExtra("is_from_clothes", true);
            intent.putExtra("is_for_color", true);
            // The column extra is added inside a try, so if it cannot be read, the search still
            // opens without it.
            try {
                intent.putExtra("column", fragmentList.get(mCurrentPosition).getColumnId());
            } catch (Exception e) {
            }
            startActivity(intent);
        } else {
            CheckPowerUtils.startLoginActivity(-1, getActivity(), null);

        }
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected void showModeTypeChoose() {
        if (mPopupWindow != null) {
            // For example, on a 1080 px screen with a 300 px popup and 6 dp equal to 18 px, x is
            // 762; y is 148 dp plus a fixed 80 px.
            mPopupWindow.showAtLocation(scanMode, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - mPopupWindow.getWidth() - SizeUtils.dp2px(6), SizeUtils.dp2px(148) + 80);
        }
    }

    @Override
    public void onFilterLongPressed(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserOftenUseInfomationActivity.class);
        intent.putExtra("page_type",true);
        // The screen is started through mContext, with "page_type" set to true.
        mContext.startActivity(intent);
    }

    @Override
    protected void starImageQR() {
        Intent intent = new Intent(getActivity(), QRCodeAndFindColorActivity.class);
        intent.putExtra("is_from_clothes", true);
        // The channel comes from InformationFragmentFactory's static value rather than
        // mainStyleChannelId.
        intent.putExtra("channel", InformationFragmentFactory.getChannelId());
        startActivity(intent);
    }
}
