/*
 * Builds one channel page of shoe columns. initData reads a channel id and a
 * ShoesBagBean.ResultBean from the arguments, and parses them into inherited title, column-id and
 * image lists. initFragment creates one FashionShoesFragment per column and puts them in a
 * ViewPager, restoring the page last saved for that channel. mCurrentPage is the shared state:
 * every footer action (sub-column popup, scan-mode popup, filter screen) and every EventBus
 * handler uses it to fetch the visible child through the pager adapter. Page changes then re-sync
 * the footer.
 */
package com.talravel.app.android.ui.shoesbag.channel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.ClothesStyleWomanAdapter;
import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.beans.EmptyMessage;
import com.talravel.app.android.beans.MessageScanTypeBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.interf.BaseViewPagerFragemntInter;
import com.talravel.app.android.interf.ScanModelInterface;
import com.talravel.app.android.ui.clothes.bean.ShoesBagBean;
import com.talravel.app.android.ui.clothes.fragment.channel.clothes.BaseChannelFragment;
import com.talravel.app.android.ui.clothes.fragment.channel.clothes.ZoomOutPageTransformer;
import com.talravel.app.android.ui.shoesbag.FilterShoesActivity;
import com.talravel.app.android.ui.shoesbag.ShoesPanTongColorFilterActivity;
import com.talravel.app.android.ui.shoesbag.column.FashionShoesFragment;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.PareseBeanUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.LayoutShoesIndicatorLayout;
import com.talravel.app.android.view.ScanStyleLayout;
import com.talravel.app.android.view.SubColumnShoesPopItemLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for indicator clicks, page changes and scan-mode changes. The pager,
 * indicator, footer views, channel id and parsed lists are inherited, not declared here.
 */
public class WenmenShoesFragment extends BaseChannelFragment
        implements LayoutShoesIndicatorLayout.OnItemClickListener, ViewPager.OnPageChangeListener,
        ScanModelInterface, BaseViewPagerFragemntInter {

    /**
     * One child per column, in the same order as mainChannelIdList and indicatorTextList, so index
     * i means the same column in all three. onDestroy clears it and sets it to null.
     */
    private List<CommonWomenFragment> fragmentList = new ArrayList<>();
    /**
     * Created on the first sub-column tap and reused; its content view is replaced on every tap
     * with the current child's layout.
     */
    private PopupWindow mSubColumnPop;
    /**
     * Scan-mode popup, built once with mScanLayout as content; onScanModelChangedListener
     * dismisses it.
     */
    private PopupWindow pop;
    /**
     * Its column_list is indexed by page position, both for child arguments and for the sub-column
     * fallback label.
     */
    private ShoesBagBean.ResultBean dataBean;
    /**
     * Key for looking up the visible child and its column id. It is set in onPageSelected and when
     * a saved position is restored.
     */
    private int mCurrentPage = 0;

    @Override
    protected void saveCuttentPagePosition() {
        if (!SharedPrefsUtils.getBoolean("CLEAN_CLICK_CACHE", false)) {
            SharedPrefsUtils.setInt("EXIT_VIEW_PAGER_POSIITON_SHOES_dss" + mainStyleChannelId, mCurrentPage);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Concatenating with an empty string gives the stored object's string form, so a missing
        // value becomes the text null.
        mainStyleChannelId = "" + bundle.get(getChannelName());
        dataBean = (ShoesBagBean.ResultBean) bundle.get(getChannelBean());
        PareseBeanUtils.getInstance().parseShoesBrandAndId(dataBean, indicatorTextList, mainChannelIdList, indicatorImgList);
        initIndicator();
        initFragment();
        setFootViewListtener();
        setSubText();
    }

    /**
     * Each child gets its arguments and a scroll listener; then the adapter is attached and the
     * saved page restored.
     */
    private void initFragment() {
        for (int i = 0; i < mainChannelIdList.size(); i++) {
            FashionShoesFragment fragment = new FashionShoesFragment();
            // A child's scroll passes the vertical delta and the list's current offset to
            // hideOrShowIndication. A refresh or a scroll to the top always shows the indicator
            // again.
            fragment.setOnRecyclerScrollListener(new CommonWomenFragment.OnRecyclerViewSlip() {
                @Override
                public void onRecyclerScroll(RecyclerView recyclerView, int dx, int dy, int dz) {
                    hideOrShowIndication(dy, recyclerView.computeVerticalScrollOffset());
                }

                @Override
                public void OnRecyclerRefresh() {
                    showIndicator(true);
                }

                @Override
                public void OnScroollToTop() {
                    showIndicator(true);
                }
            });
            Bundle bundle = new Bundle();
            // Index i is used in the parsed lists and in dataBean's column_list, so those must be
            // at least as long as mainChannelIdList.
            bundle.putString("current_title", indicatorTextList.get(i));
            bundle.putString("current_page", "" + i);
            bundle.putString("chanel_id", "" + mainStyleChannelId);
            bundle.putString("column", "" + String.valueOf(mainChannelIdList.get(i)));
            bundle.putSerializable("dataBean", dataBean);
            // onSubchanged only acts when a boolean preference keyed by this same simple class
            // name is true.
            bundle.putString("current_fragment_name", getClass().getSimpleName());
            bundle.putString("view_type", "" + dataBean.getColumn_list().get(i).getView_type());
            bundle.putString("subcolumnid", "" + PareseBeanUtils.getInstance().parseShoesColumnFirstId(dataBean, i));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // Keeps one page on each side of the current one alive.
        mWonmanViewPager.setOffscreenPageLimit(1);
        // The saved position counts only if it is not -1 and below the page count. Example: a
        // saved 5 with 4 pages is ignored, leaving mCurrentPage at 0.
        if (SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_SHOES_dss" + mainStyleChannelId) != -1 && SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_SHOES_dss" + mainStyleChannelId) < fragmentList.size()) {
            mWonmanViewPager.setCurrentItem(SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_SHOES_dss" + mainStyleChannelId));
            mCurrentPage = SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_SHOES_dss" + mainStyleChannelId);
            indicatorLayout.updatePosition(mCurrentPage);
        }
        // Every child lookup casts this adapter to FragmentStatePagerAdapter, so it must remain a
        // subclass of it.
        mWonmanViewPager.setAdapter(new ClothesStyleWomanAdapter(getChildFragmentManager(), fragmentList));
        indicatorLayout.setOnItemClickListener(this);
        mWonmanViewPager.addOnPageChangeListener(this);
        // Passing true reverses page drawing order while the zoom-out transform is applied.
        mWonmanViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Applies the saved page again now that an adapter exists; ViewPager clamps an index past
        // the end to the last page.
        if (SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_SHOES_dss" + mainStyleChannelId) != -1) {
            mWonmanViewPager.setCurrentItem(SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_SHOES_dss" + mainStyleChannelId));
        }
    }

    private void setFootViewListtener() {
        // This fragment handles all three footer buttons; onClick dispatches by view id.
        mSubColumn.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        mScanStyle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_style:
                showScanStyle();
                break;
            case R.id.sub_column_choose:
                shotSubColumnList();
                break;
            case R.id.filter:
                try {
                    FragmentStatePagerAdapter f = (FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
                    // instantiateItem returns the fragment the adapter holds for mCurrentPage, so
                    // the filter works on the visible page.
                    FashionShoesFragment fragment = (FashionShoesFragment) f.instantiateItem(mWonmanViewPager, mCurrentPage);
                    // The filter screens open only once the child's getIsFirst is false; before
                    // that a tap does nothing.
                    if (!fragment.getIsFirst()) {
                        // View type 6 opens the colour filter screen and passes VIEW_TYPE as the
                        // string 6. Here subcolumn_id is sent as a string, while the other branch
                        // passes getmSubColumnId's own type. All other types open
                        // FilterShoesActivity with the child's current filter id and key lists.
                        if (fragment.getSubcolumnViewType() == 6) {
                            Intent mIntent = new Intent(getActivity(), ShoesPanTongColorFilterActivity.class);
                            mIntent.putExtra("channel_id2", "" + mainStyleChannelId);
                            mIntent.putExtra("subcolumn_id", "" + fragment.getmSubColumnId());
                            mIntent.putExtra("current_page", "" + mCurrentPage);
                            mIntent.putExtra("column_id", "" + String.valueOf(mainChannelIdList.get(mCurrentPage)));
                            mIntent.putExtra("VIEW_TYPE", "6");
                            startActivity(mIntent);
                        } else {
                            Intent mIntent = new Intent(getActivity(), FilterShoesActivity.class);
                            mIntent.putExtra("channel_id2", "" + mainStyleChannelId);
                            mIntent.putExtra("subcolumn_id", fragment.getmSubColumnId());
                            mIntent.putExtra("column_id", "" + String.valueOf(mainChannelIdList.get(mCurrentPage)));
                            mIntent.putExtra("current_page", "" + mCurrentPage);
                            mIntent.putStringArrayListExtra("current_filter_id_list", fragment.idList);
                            mIntent.putStringArrayListExtra("current_filter_key_list", fragment.keyList);
                            startActivity(mIntent);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("筛选出错了");
                }
                break;
        }
    }

    private void shotSubColumnList() {
        // The picker layout belongs to the visible child and is moved into the shared popup. With
        // a null layout the tap does nothing; a child with hasNoSubcolumn shows a toast instead.
        FragmentStatePagerAdapter f = (FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
        FashionShoesFragment fragment = (FashionShoesFragment) f.instantiateItem(mWonmanViewPager, mCurrentPage);
        SubColumnShoesPopItemLayout subColumnPopItemLayout = fragment.getSubLayout();
        if (subColumnPopItemLayout != null) {
            if (fragment.hasNoSubcolumn) {
                showToast(getResources().getString(R.string.no_subcolumn));
            } else {
                if (mSubColumnPop == null) {
                    mSubColumnPop = new PopupWindow(getActivity());
                }
                mSubColumnPop.setContentView(subColumnPopItemLayout);
                mSubColumnPop.setOutsideTouchable(true);
                // A background is required for outside touches to dismiss the popup; the empty
                // BitmapDrawable draws nothing.
                mSubColumnPop.setBackgroundDrawable(new BitmapDrawable());
                mSubColumnPop.setFocusable(true);
                mSubColumnPop.setAnimationStyle(R.style.dialog_animation_style);
                mSubColumnPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mSubColumnPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // The x offset depends on whether the scan-style button is shown: a full button
                // width to the left when it is, half a width when it is not. Example: a 200 px
                // button gives x = -200 or -100. y lifts the popup by the button's height from the
                // bottom.
                if (mScanStyle.getVisibility() == View.VISIBLE) {
                    mSubColumnPop.showAtLocation(mSubColumn, Gravity.BOTTOM, -mSubColumn.getMeasuredWidth(), mSubColumn.getHeight());
                } else {
                    mSubColumnPop.showAtLocation(mSubColumn, Gravity.BOTTOM, -(mSubColumn.getMeasuredWidth() / 2), mSubColumn.getHeight());
                }
            }
        }
    }

    @Override
    protected void setScanMode() {
        // -1 means no mode stored yet. The default is then SCAN_LIST, shown as the list mode.
        if (SharedPrefsUtils.getInt("current_scan_mode_shoes") == -1) {
            LogUtils.e("xxxxxxx------>m模式：   " + SharedPrefsUtils.getInt("current_scan_mode_shoes"));
            SharedPrefsUtils.setInt("current_scan_mode_shoes", AppConfig.SCAN_LIST);
            initScanModeText(SharedPrefsUtils.getInt("current_scan_mode_shoes"));
        } else {
            LogUtils.e("xxxxxxx------>m模式22： " + SharedPrefsUtils.getInt("current_scan_mode_shoes"));
            initScanModeText(SharedPrefsUtils.getInt("current_scan_mode_shoes"));
        }
    }

    @Override
    protected void initScanModeText(int scanType) {
        LogUtils.e("xxxxxxx------>m模式33： " + scanType);
        // Only SCAN_BIG, SCAN_SMALL and SCAN_LIST are recognised, as big, small and list. Any
        // other value leaves the label and icon unchanged.
        if (scanType != -1) {
            switch (scanType) {
                case AppConfig.SCAN_BIG:
                    mScanTypeText.setText("大图");
                    mScanPic.setImageResource(R.mipmap.big);
                    break;
                case AppConfig.SCAN_SMALL:
                    mScanTypeText.setText("小图");
                    mScanPic.setImageResource(R.mipmap.small);
                    break;
                case AppConfig.SCAN_LIST:
                    mScanTypeText.setText("列表");
                    mScanPic.setImageResource(R.mipmap.list);
                    break;
            }
        }
    }

    private void showScanStyle() {
        // The layout and popup are each built once and reused. The stored mode is marked in the
        // layout only when the layout is first created.
        if (mScanLayout == null) {
            mScanLayout = new ScanStyleLayout(getActivity(), this);
            if (SharedPrefsUtils.getInt("current_scan_mode_shoes") != -1) {
                switch (SharedPrefsUtils.getInt("current_scan_mode_shoes")) {
                    case AppConfig.SCAN_BIG:
                        mScanLayout.changedTextColorAndImg(R.id.scan_big);
                        break;
                    case AppConfig.SCAN_SMALL:
                        mScanLayout.changedTextColorAndImg(R.id.scan_small);
                        break;
                    case AppConfig.SCAN_LIST:
                        mScanLayout.changedTextColorAndImg(R.id.scan_list);
                        break;
                }
            }
        }
        if (pop == null) {
            pop = new PopupWindow(getActivity());
            pop.setContentView(mScanLayout);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setFocusable(true);
            pop.setAnimationStyle(R.style.dialog_animation_style);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Mirrors the sub-column popup but shifts right: a full width when the sub-column button
        // is visible, half a width when it is gone.
        if (mSubColumn.getVisibility() == View.VISIBLE) {
            pop.showAtLocation(mScanStyle, Gravity.BOTTOM, mScanStyle.getMeasuredWidth(), mScanStyle.getHeight());
        } else {
            pop.showAtLocation(mScanStyle, Gravity.BOTTOM, mScanStyle.getMeasuredWidth() / 2, mScanStyle.getHeight());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        indicatorLayout.updatePosition(position);
        // false skips the scroll animation. ViewPager still calls onPageSelected when the page
        // changes, and that updates mCurrentPage and the saved position.
        mWonmanViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showIndicator(true);
        mCurrentPage = position;
        saveCuttentPagePosition();
        indicatorLayout.updatePosition(position);
        FragmentStatePagerAdapter f = (FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
        FashionShoesFragment fragment = (FashionShoesFragment) f.instantiateItem(mWonmanViewPager, mCurrentPage);
        // A child reporting isHideScanMode hides the scan-style button. That also changes the x
        // offset shotSubColumnList uses for its popup.
        if (fragment.isHideScanMode()) {
            mScanStyle.setVisibility(View.GONE);
        } else {
            mScanStyle.setVisibility(View.VISIBLE);
        }
        setSubText();
    }

    private void setSubText() {
        // Syncs the filter highlight and sub-column label with the visible child. The child's own
        // sub-column name wins. Otherwise the label is the first child entry of the current column
        // in dataBean, and the button is hidden when that column has no children.
        FragmentStatePagerAdapter f = (FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
        FashionShoesFragment fragment = (FashionShoesFragment) f.instantiateItem(mWonmanViewPager, mCurrentPage);
        boolean filtered = fragment.isFiltered();
        if (filtered) {
            setFilterText(true);
        } else {
            setFilterText(false);
        }
        // Cleared first so the previous page's label never survives the switch.
        mSubColumnText.setText("");
        if (!TextUtils.isEmpty(fragment.getmSubColumnName())) {
            mSubColumn.setVisibility(View.VISIBLE);
            mSubColumnText.setText(fragment.getmSubColumnName());
        } else {
            try {
                if (dataBean.getColumn_list().get(mCurrentPage).getChild() != null && dataBean.getColumn_list().get(mCurrentPage).getChild().size() > 0) {
                    mSubColumn.setVisibility(View.VISIBLE);
                    mSubColumnText.setText(dataBean.getColumn_list().get(mCurrentPage).getChild().get(0).getZh_name());
                } else {
                    mSubColumn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LogUtils.e("WenmenShoesFragment子栏目标题xxxxxx:出错了");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onScanModelChangedListener(int scanType) {
        LogUtils.e("xxxxxxx------>m模式33： " + scanType);
        switch (scanType) {
            case AppConfig.SCAN_BIG:
                SharedPrefsUtils.setInt("current_scan_mode_shoes", AppConfig.SCAN_BIG);
                mScanTypeText.setText("大图");
                mScanPic.setImageResource(R.mipmap.big);
                break;
            case AppConfig.SCAN_SMALL:
                SharedPrefsUtils.setInt("current_scan_mode_shoes", AppConfig.SCAN_SMALL);
                mScanTypeText.setText("小图");
                mScanPic.setImageResource(R.mipmap.small);
                break;
            case AppConfig.SCAN_LIST:
                SharedPrefsUtils.setInt("current_scan_mode_shoes", AppConfig.SCAN_LIST);
                mScanTypeText.setText("列表");
                mScanPic.setImageResource(R.mipmap.list);
                break;
        }
        pop.dismiss();
        EventBus.getDefault().post(new MessageScanTypeBean(scanType, mCurrentPage, indicatorTextList.get(mCurrentPage), 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
        if (mainChannelIdList != null) {
            mainChannelIdList.clear();
            mainChannelIdList = null;
        }
        if (indicatorTextList != null) {
            indicatorTextList.clear();
            indicatorTextList = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubchanged(EmptyMessage event) {

        if (SharedPrefsUtils.getBoolean(getClass().getSimpleName())) {
            LogUtils.e("message ----->get " + event.view_Type);
            if (event.view_Type == 8) {
                mScanStyle.setVisibility(View.GONE);
            } else {
                mScanStyle.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(event.name)) {
                mSubColumnText.setText(event.name);
            }
            if (mSubColumnPop != null) {
                mSubColumnPop.dismiss();
            }
        }

    }

    /**
     * 筛选变色
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent222(AnyEventType event) {
        // With POSTING the handler runs on the posting thread. Only non-clothes events whose
        // message type equals mCurrentPage refresh the filter highlight; events for other pages
        // are ignored.
        LogUtils.e("color:shoes----->" + event.is_clothes + "  " + event.getMessageType() + "  mCurrentPage:" + mCurrentPage);
        if (!event.is_clothes && event.getMessageType() == mCurrentPage) {
            FragmentStatePagerAdapter f = (FragmentStatePagerAdapter) mWonmanViewPager.getAdapter();
            FashionShoesFragment fragment = (FashionShoesFragment) f.instantiateItem(mWonmanViewPager, mCurrentPage);
            boolean filtered = fragment.isFiltered();
            if (filtered) {
                setFilterText(true);
            } else {
                setFilterText(false);
            }
        }
    }

    private void setFilterText(boolean color) {
        // true selects the highlight colour and the filter_2 icon; false selects the plain colour
        // and the default filter icon.
        LogUtils.e("color:shoes----->" + color);
        if (color) {
            mFilterText.setTextColor(Color.parseColor("#ff3c61"));
            mFilterIcon.setImageResource(R.mipmap.filter_2);
        } else {
            mFilterText.setTextColor(Color.parseColor("#000000"));
            mFilterIcon.setImageResource(R.mipmap.filter);
        }
    }

    protected String getChannelName() {
        // Each call also stores a channel marker under EXIT_CURRENT_SHOES_CHANNAL_sll, including
        // the call initData makes.
        SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll", 12);
        return "fashion_shoes_women";
    }

    public String getChannelBean() {
        // Argument key under which initData expects the ShoesBagBean.ResultBean.
        return "fashion_shoes_women_bean";
    }
}
