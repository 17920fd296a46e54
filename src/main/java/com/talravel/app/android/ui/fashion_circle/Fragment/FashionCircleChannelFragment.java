/*
 * Builds the outfit channel from the column bean in the arguments: one indicator tab and one
 * FashionCirlceListFragment page per column. Each page's scroll and refresh callbacks drive the
 * base class's hide/show of the indicator. Columns whose Is_H5 is "1" open
 * EducationWebViewActivity instead of showing their page. A swipe onto such a page starts the web
 * page and returns the pager to mCurrentPager 500 ms later. The last selected non-H5 position is
 * saved in SharedPrefsUtils and restored when the pager is set up.
 */
package com.talravel.app.android.ui.fashion_circle.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.beans.FashionCircleColumnListBean;
import com.talravel.app.android.ui.clothes.fragment.channel.clothes.ZoomOutPageTransformer;
import com.talravel.app.android.ui.education.EducationWebViewActivity;
import com.talravel.app.android.ui.fashion_circle.adapter.FashionCirclePagerAdapter;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.LayoutShoesIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 穿搭频道 Fragment
 *
 * Name:FashionCircleChannelFragment
 */
public class FashionCircleChannelFragment extends BaseEducationCircleFragment implements
        LayoutShoesIndicatorLayout.OnItemClickListener, ViewPager.OnPageChangeListener {

    private FashionCircleColumnListBean mMFashionCircleBean;
    /**
     * Used only to post the delayed jump-back in onPageSelected; onDestroy clears its pending
     * callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initData() {

        // Arguments must hold the bean under this key, or the cast and getResult fail.
        mMFashionCircleBean = (FashionCircleColumnListBean) getArguments().get("FASHION_CIRCLE_BEAN");
        List<FashionCircleColumnListBean.ResultBean> result = mMFashionCircleBean.getResult();
        // With an empty or null result no indicator, pages or adapter are created.
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                FashionCircleColumnListBean.ResultBean resultBean = result.get(i);
                // Concatenating with "" turns each value into a String, so a null value becomes
                // the text "null".
                indicatorImgList.add("" + resultBean.getColumn_bg_pic());
                indicatorTextList.add("" + resultBean.getName());
                mainChannelIdList.add("" + resultBean.getId());
                //需要单独处理用H5展示的栏目
                if (!TextUtils.isEmpty(resultBean.getIs_H5()) && resultBean.getIs_H5().equals("1")) {
                    //下标 和 对应h5地址
                    isH5List.put("" + i, resultBean.getH5_url());
                }
            }
            // The indicator must exist before initFragemntList, because initViewPager registers
            // the click listener on indicatorLayout.
            initIndicator();
            initFragemntList(mMFashionCircleBean);
        }

    }

    private void initFragemntList(FashionCircleColumnListBean MFashionCircleBean) {
        fragmentList = new ArrayList<>();
        // Every column gets a page, H5 ones included, so page index and tab index stay the same.
        for (int i = 0; i < mainChannelIdList.size(); i++) {
            FashionCirlceListFragment fragment = new FashionCirlceListFragment();
            fragment.setOnRecyclerScrollListener(new CommonWomenFragment.OnRecyclerViewSlip() {
                @Override
                public void onRecyclerScroll(RecyclerView recyclerView, int new_state, int dx, int dy) {
                    // Passes the callback's dx and the list's vertical scroll offset in pixels to
                    // the base throttle and threshold check.
                    hideOrShowIndication(dx, recyclerView.computeVerticalScrollOffset());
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
            // Read back under these keys in FashionCirlceListFragment.initData; the index and
            // column id are passed as strings.
            bundle.putString("current_page", "" + i);
            bundle.putString("column", "" + mainChannelIdList.get(i));
            bundle.putSerializable("subcloumnlist", MFashionCircleBean);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        if (fragmentList != null && fragmentList.size() > 0)
            initViewPager();
    }

    private void initViewPager() {
        // Keeps one page on each side of the current one alive.
        mMViewPager.setOffscreenPageLimit(1);
        FashionCirclePagerAdapter fashionCirclePagerAdapter = new FashionCirclePagerAdapter(getChildFragmentManager(), fragmentList);
        mMViewPager.setAdapter(fashionCirclePagerAdapter);
        indicatorLayout.setOnItemClickListener(this);
        mMViewPager.addOnPageChangeListener(this);
        // Restores only a stored value that is not -1 and is below the page count. For example, 3
        // with 5 pages selects page 3, while 7 with 5 pages leaves page 0.
        if (SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_CIRLCE_dff") != -1
                && (SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_CIRLCE_dff") < fragmentList.size())) {
            mMViewPager.setCurrentItem(SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_CIRLCE_dff"));
            indicatorLayout.updatePosition(SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSIITON_CIRLCE_dff"));
        }
        mMViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }


    @Override
    protected void initListner() {

    }

    /**
     * Indicator指示器 item 点击事件
     *
     * @param v
     * @param position
     */
    @Override
    public void onItemClick(View v, int position) {
        // An H5 tab opens the web page and leaves the pager, indicator and mCurrentPager
        // unchanged.
        if (isH5List.containsKey("" + position)) {
            //跳转 H5 页面
            pushH5Activity(position);
        } else {
            indicatorLayout.updatePosition(position);
            // Switches without smooth scrolling. If the page changes, ViewPager then calls
            // onPageSelected, which saves the position.
            mMViewPager.setCurrentItem(position, false);
            mCurrentPager = position;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //滑动 viewpager的页面 也需要判断是否当前Fragemnt需要用H5界面展示
        if (isH5List.containsKey("" + position)) {
            // A swipe can land on an H5 page, so the web page is opened and the pager is sent
            // back.
            pushH5Activity(position);
            //每次触发都 跳回原来的pager
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Jumping back fires onPageSelected again with the earlier non-H5 position,
                    // which updates the indicator and the saved position.
                    mMViewPager.setCurrentItem(mCurrentPager);
                }
            }, 500);
        } else {
            indicatorLayout.updatePosition(position);
            // Only non-H5 positions are stored, so a restored position never opens a web page.
            SharedPrefsUtils.setInt("EXIT_VIEW_PAGER_POSIITON_CIRLCE_dff", position);
            mCurrentPager = position;
        }
    }


    /**
     * 当前Item页面显示成H5页面
     *
     * @param position
     */
    private void pushH5Activity(int position) {
        Intent mIntent = new Intent(getActivity(), EducationWebViewActivity.class);
        // The web activity reads these extras; the address is the one stored for this tab index in
        // initData.
        mIntent.putExtra("is_buyshpp", true);
        mIntent.putExtra("web_view_address", isH5List.get("" + position));
        startActivity(mIntent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 移除尚未执行的回调
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending jump-back so it cannot run against the pager after destroy.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }
}
