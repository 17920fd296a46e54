/*
 * Shows the education channel screen: a row of channel tabs above a pager holding one
 * FreeEducationFragment per channel, plus a strip of sub-columns taken from the current page's
 * fragment. Channel data comes from a local JSON cache when one exists, otherwise from the
 * presenter, and both paths end in onChannelListResponse. That method fills the inherited
 * indicator and channel-id lists, then builds the indicator first and the page fragments second.
 * Tab clicks, page swipes and an EventBus message all reach setSubcolumnRecycler, which shows or
 * hides the strip. The last selected page is saved under "exit_position_EDU" and restored when the
 * indicator and pager are built.
 */
package com.talravel.app.android.z_oldver_code;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talravel.app.android._view.information.ClothesFashionBaseFragmentNew;
import com.talravel.app.android._view.information.CommonWomenFragment;
import com.talravel.app.android.entity.FashionCircleColumnListBean;
import com.talravel.app.android.entity.IndicatorSubBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.LayoutIndicatorLayout;
import com.talravel.app.android.view.cpager.CoustomBanner;
import com.talravel.app.android.view.cpager.IndicatorPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EducationPageFragmentNew extends ClothesFashionBaseFragmentNew implements EducationChannelListInterContract.EducationView {

    private EducationChannlListPresenterNew mPresenter;
    protected List<CommonWomenFragment> fragmentList;
    protected Map<String, String> isH5List = new HashMap<>();
    /**
     * Copy of the channel ids; each page fragment reads its "column" argument from here by page
     * index.
     */
    private ArrayList<Object> mNewIdList;
    private int mIndicatorPosition = 0;
    /**
     * Stays false until initViewPager finishes, so the same-position guards in the page and tab
     * listeners can only return early during setup.
     */
    private boolean isIndicatorInit = false;
    /**
     * Index of the page on screen, shared by the pager listener, the tab listener and
     * setSubcolumnRecycler.
     */
    private int mCurrentPosition = 0;
    /**
     * Last channel list received; every page fragment gets the whole bean and picks its own
     * children by its page index.
     */
    private FashionCircleColumnListBean dataBean;
    //二级栏目是否打开
    private List<String> subColumnOpen = new ArrayList<>();

    @Override
    protected void reload() {
        preparedData();
    }

    @Override
    protected void preparedData() {
        String columnSaveDatas = CacheResourceUtisl.getInstance().getLocalData("education_cache_save;");
        if (TextUtils.isEmpty(columnSaveDatas)) {
            // No cached channel list, so it is requested from the presenter, which is expected to
            // call onChannelListResponse.
            mPresenter.onLoadEducationList();
        } else {
            try {
                Gson gson = new Gson();
                FashionCircleColumnListBean entity = gson.fromJson(
                        columnSaveDatas, FashionCircleColumnListBean.class);
                // Cached channels are rendered at once, before the presenter refreshes the stored
                // copy.
                onChannelListResponse(entity.getResult(), entity);
                //更新默认缓存
                mPresenter.reCacheData();
            } catch (Exception e) {
                // Cached text that fails to parse is treated like no cache.
                mPresenter.onLoadEducationList();
            }
        }
        setTitleZixun(false);
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EducationChannlListPresenterNew(this);
    }

    @Override
    protected void preparedListener() {

    }

    @Override
    public void onChannelListResponse(List<FashionCircleColumnListBean.ResultBean> productSections, FashionCircleColumnListBean dataBean) {
        this.dataBean = dataBean;
        for (int i = 0; i < productSections.size(); i++) {
            FashionCircleColumnListBean.ResultBean bean = productSections.get(i);
            if (bean != null) {
                IndicatorSubBean indicatorSubBean = new IndicatorSubBean();
                indicatorSubBean.title = bean.name;
                indicatorSubBean.imageUrl = bean.column_bg_pic;
                // A channel is marked as having children only with two or more of them; a channel
                // with exactly one child gets no marker.
                if (bean.child != null && bean.child.size() > 1) {
                    indicatorSubBean.haveChild = true;
                }
                indicatorImgList.add(indicatorSubBean);
                mainChannelIdList.add(bean.id);
            }
        }
        // The indicator is built before the fragments so its selected tab is in place when the
        // pager starts reporting pages.
        initIndicator();
        initFragmentList();
    }

    /**
     * Error mode swaps the pager and tab row for the error view; normal mode does the reverse.
     */
    public void showNetError(boolean isError) {
        if (isError) {
            mFragmentContainer.setVisibility(View.GONE);
            mNetErrorContainer.setVisibility(View.VISIBLE);
            mIndicatorContainer.setVisibility(View.GONE);
        } else {
            mFragmentContainer.setVisibility(View.VISIBLE);
            mNetErrorContainer.setVisibility(View.GONE);
            mIndicatorContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initFragmentList() {
        // With no channels, neither the fragment list nor the pager is built.
        if (mainChannelIdList.size() < 1) {
            return;
        }

        mNewIdList = new ArrayList<>();
        for (int i = 0; i < mainChannelIdList.size(); i++) {
            mNewIdList.add(mainChannelIdList.get(i));
        }
        fragmentList = new ArrayList<>();
        for (int i = 0; i < mNewIdList.size(); i++) {
            // Each fragment is created with its page index, which also selects its entry in the
            // channel list.
            CommonWomenFragment w = setFragmetnAtrr(i);
            fragmentList.add(w);
        }
        if (fragmentList == null || fragmentList.size() <= 0) {

        } else {
            initViewPager();
        }
    }

    private CommonWomenFragment setFragmetnAtrr(final int i) {
        FreeEducationFragment fragment = new FreeEducationFragment();
        fragment.setOnRecyclerScrollListener(new CommonWomenFragment.OnRecyclerViewSlip() {

            @Override
            public void onRecyclerScroll(RecyclerView recyclerView, int dx, int dy, int computeVerticalScrollOffset) {
                LogUtils.e("computeVerticalScrollOffset --->" + recyclerView.computeVerticalScrollOffset());
                // The tab row is hidden or shown from the scroll direction and the list's current
                // vertical offset.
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

            @Override
            public void onSubcolumnLoad(int position) {

            }

            @Override
            public void onIsPowerNoticeCheck(String notice) {

            }

            @Override
            public void onFragmentDestroyed(int position) {
                // Positions are kept as strings, so remove matches by value instead of treating
                // the number as a list index.
                if (subColumnOpen.contains("" + position)) {
                    subColumnOpen.remove("" + position);
                    if (indicatorNew != null) indicatorNew.removePosition(position);
                }
            }
        });
        Bundle bundle = new Bundle();
        // These three keys are the ones FreeEducationFragment.prepareData reads back.
        bundle.putString("current_page", i + "");
        bundle.putString("column", "" + mNewIdList.get(i));
        bundle.putSerializable("subcloumnlist", dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViewPager() {
        int position = SharedPrefsUtils.getInt("exit_position_EDU");
        // A stored -1 is treated as page 0.
        mWomViewPager.setCurrentPosition(position == -1 ? 0 : position);
        mWomViewPager.setAdapterData(fragmentList, getChildFragmentManager(), mainChannelIdList.size());
        mWomViewPager.setOnPageSelectedListenter(new CoustomBanner.OnPageSelectedListenter() {
            @Override
            public void onPageSelected(int index) {
                // The early return applies only before initViewPager has finished and only when
                // the index is unchanged.
                if (mCurrentPosition == index && !isIndicatorInit) {
                    return;
                }
                mCurrentPosition = index;
                indicatorNew.setCurrentPage(mCurrentPosition);
                indicatorNew.updatePosition(mCurrentPosition);
                //设置是否显示子栏目
                if (subColumnOpen.contains("" + mCurrentPosition)) {
                    // The strip is shown only if it was left open on this page.
                    setSubcolumnRecycler();
                } else {
                    setContianerHeight(true);
                    mSubRecycler.setVisibility(View.GONE);
                }
                // Saving on every selection lets initIndicator and initViewPager reopen this page
                // next time.
                SharedPrefsUtils.setInt("exit_position_EDU", mCurrentPosition);
                showIndicator(true);
            }
        });
        isIndicatorInit = true;
    }

    private void initIndicator() {
        int position = SharedPrefsUtils.getInt("exit_position_EDU");
        if (indicatorImgList.size() < 1) {
            return;
        }
        // The indicator starts on the saved page, with -1 mapped to 0 as in initViewPager.
        indicatorNew.setadateData(indicatorImgList, position == -1 ? 0 : position);
        indicatorNew.setOnItemClickListener(new LayoutIndicatorLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelected) {
                // isSelected means the tab's sub-column toggle was opened: the container shrinks
                // to make room for the strip and the position is remembered.
                if (isSelected) {
                    setContianerHeight(false);
                    subColumnOpen.add("" + position);
                    setSubcolumnRecycler();
                } else {
                    setContianerHeight(true);
                    subColumnOpen.remove("" + position);
                    mSubRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSessionClicked(int position) {
                indicatorNew.updatePosition(position);
                if (mCurrentPosition == position && !isIndicatorInit) {
                    return;
                }
                mCurrentPosition = position;
                // A tab tap moves the pager to that page; the tap's own highlight is updated
                // first.
                mWomViewPager.setCurrentPosition(mCurrentPosition);
            }
        });
    }


    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSublolumn(MessageBean bean) {
        LogUtils.e("sub_message-----> 收到消息 ： " + bean.mPageView+"   "+mCurrentPosition);
        // Only messages tagged "education" open the strip.
        if (TextUtils.equals(bean.message, "education")) {
            setSubcolumnRecycler();
        }
    }

    private void setSubcolumnRecycler() {
        IndicatorPager mIndicatorPager = mWomViewPager.getCurrentPager();
        FragmentStatePagerAdapter adapter =
                ((FragmentStatePagerAdapter) mIndicatorPager.getAdapter());
        // instantiateItem returns the fragment the state adapter already holds for this position,
        // creating one only if none exists.
        Fragment f = (Fragment) adapter.instantiateItem(mIndicatorPager, mCurrentPosition);
        // The cast holds because setFragmetnAtrr only creates FreeEducationFragment pages.
        FreeEducationFragment fragment = (FreeEducationFragment) f;
        EducationSubColumnClothesAdapter mSubAdapter = fragment.getAdapter();
        // A null adapter means the page has no child columns, so the strip is hidden and the
        // container keeps its full height.
        if (mSubAdapter == null) {
            setContianerHeight(true);
            mSubRecycler.setVisibility(View.GONE);
        } else {
            setContianerHeight(false);
            mSubRecycler.setVisibility(View.VISIBLE);
            mSubRecycler.setAdapter(mSubAdapter);
            int bon = fragment.getMSubChildrenPosition();
            // Index 0 needs no scroll; other saved indexes are used only if still within the
            // adapter's item count.
            if (bon > 0) {
                try {
                    if (bon < mSubAdapter.getItemCount()) {
                        mSubRecycler.scrollToPosition(bon);
                    }
                } catch (Exception e) {
                    LogUtils.e("setSubcolumnRecycler-->education--------------error");
                }
            }
        }
    }

    @Override
    protected void saveCuttentPagePosition() {

    }


    /**
     * Puts a copy of the last entry in front and appends the original first entry, so [A, B, C]
     * becomes [C, A, B, C, A]; an empty list throws on get(0).
     */
    public void setDataBean() {
        List<FashionCircleColumnListBean.ResultBean> results = dataBean.getResult();
        FashionCircleColumnListBean.ResultBean bean =results.get(0);
        results.add(0, results.get(results.size()-1));
        results.add(bean);
    }
}
