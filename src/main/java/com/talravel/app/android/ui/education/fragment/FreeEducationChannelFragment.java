/*
 * Builds a paged channel of education columns. initData reads the serialized column list from the
 * arguments, fills the inherited indicator image, text and id lists, and records which positions
 * are web columns. It then creates one FreeEducationFragment per column and attaches them all to
 * the ViewPager. Indicator taps and page swipes share mCurrentPager and the position saved in
 * SharedPrefsUtils. Picking a web column opens EducationWebViewActivity instead of showing a page.
 * showChildview puts the current child's sub-column adapter into the indicator's second
 * RecyclerView and resizes the indicator container; it runs on every page selection and whenever a
 * child posts event type -5.
 */
package com.talravel.app.android.ui.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.beans.FashionCircleColumnListBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.ui.clothes.fragment.channel.clothes.ZoomOutPageTransformer;
import com.talravel.app.android.ui.education.EducationWebViewActivity;
import com.talravel.app.android.ui.fashion_circle.Fragment.BaseEducationCircleFragment;
import com.talravel.app.android.ui.fashion_circle.adapter.FashionCirclePagerAdapter;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UIHelper;
import com.talravel.app.android.view.LayoutShoesIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeEducationChannelFragment extends BaseEducationCircleFragment implements LayoutShoesIndicatorLayout.OnItemClickListener, ViewPager.OnPageChangeListener {

    /**
     * Kept after initData so that each child fragment receives the whole list and picks its own
     * entry by index.
     */
    private FashionCircleColumnListBean mMFashionCircleBean;
    /**
     * Used only for the delayed return after a web column is opened; its pending tasks are cleared
     * in onDestroy.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    protected void initData(){
        // The argument is required: if the key is absent, get returns null and the next line
        // throws.
        mMFashionCircleBean = (FashionCircleColumnListBean) getArguments().get("FASHION_CIRCLE_BEAN");
        List<FashionCircleColumnListBean.ResultBean> result = mMFashionCircleBean.getResult();
        if(null!=result&&result.size()>0){
            for (int i = 0; i <result.size() ; i++) {
                FashionCircleColumnListBean.ResultBean resultBean = result.get(i);
                // The ""+ concatenation turns a null field into the text "null" rather than a null
                // entry.
                indicatorImgList.add(""+resultBean.getColumn_bg_pic());
                indicatorTextList.add(""+resultBean.getName());
                mainChannelIdList.add(""+resultBean.getId());
                // Web columns are keyed by their position as a string. For example, column 2 with
                // Is_H5 "1" is stored under "2", and only such keys are opened as web pages later.
                if(!TextUtils.isEmpty(resultBean.getIs_H5())&& resultBean.getIs_H5().equals("1")){
                    isH5List.put(""+i,resultBean.getH5_url());
                }
            }
            // The indicator is built before the fragments, so initViewPager can attach its
            // listeners to a ready indicator.
            initIndicator();
            initFragemntList(result);
        }
    }
    //初始化Fragment集合
    private void initFragemntList(List<FashionCircleColumnListBean.ResultBean> result) {
        fragmentList=new ArrayList<>();
        // The loop follows mainChannelIdList so that fragment i matches indicator item i. Each
        // child gets its index as "current_page", which it uses to find its own sub-columns.
        for (int i = 0; i <mainChannelIdList.size() ; i++) {
            FreeEducationFragment educationFragment=new FreeEducationFragment();
            educationFragment.setOnRecyclerScrollListener(new CommonWomenFragment.OnRecyclerViewSlip() {
                @Override
                public void onRecyclerScroll(RecyclerView recyclerView, int dx, int dy, int dz) {
                    // The scroll delta and the current offset decide whether the indicator hides;
                    // a refresh or a scroll to the top always shows it again.
                    hideOrShowIndication(dy,recyclerView.computeVerticalScrollOffset());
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
            Bundle bundle=new Bundle();
            bundle.putString("current_page",""+i);
            bundle.putString("column",""+mainChannelIdList.get(i));
            bundle.putSerializable("subcloumnlist",mMFashionCircleBean);
            educationFragment.setArguments(bundle);
            fragmentList.add(educationFragment);
        }
        if(null!=fragmentList&&fragmentList.size()>0){
            initViewPager();
        }
    }

    //初始化ViewPager
    private void initViewPager() {
        // Keeps one neighbouring page on each side alive while swiping.
        mMViewPager.setOffscreenPageLimit(1);
        FashionCirclePagerAdapter adapter=new FashionCirclePagerAdapter(getChildFragmentManager(),fragmentList);
        mMViewPager.setAdapter(adapter);
        //监听
        indicatorLayout.setOnItemClickListener(this);
        mMViewPager.addOnPageChangeListener(this);
        //恢复切换
        if(SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSITION_EDUCATION_POSIIOTN_SSS")!=-1&&SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSITION_EDUCATION_POSIIOTN_SSS")<fragmentList.size()){
            mMViewPager.setCurrentItem(SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSITION_EDUCATION_POSIIOTN_SSS"));
            indicatorLayout.updatePosition(SharedPrefsUtils.getInt("EXIT_VIEW_PAGER_POSITION_EDUCATION_POSIIOTN_SSS"));
        }
        //设置切面动画
        mMViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping a web column opens the page but leaves the pager and mCurrentPager unchanged.
        if(isH5List.containsKey(""+position)){
            pushH5Activity(position);
        }else {
            indicatorLayout.updatePosition(position);
            // The false argument jumps straight to the page without a smooth scroll.
            mMViewPager.setCurrentItem(position, false);
            mCurrentPager=position;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping onto a web column opens it, then after 500 ms returns to mCurrentPager. That
        // field still holds the last normal page, because this branch updates neither it nor the
        // saved position.
        if(isH5List.containsKey(""+position)){
            pushH5Activity(position);
            //H5栏目打开网页后返回原页面
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMViewPager.setCurrentItem(mCurrentPager);

                }
            },500);
        }else {
            indicatorLayout.updatePosition(position);
            // Only normal pages are saved, so a later restore never lands on a web column.
            SharedPrefsUtils.setInt("EXIT_VIEW_PAGER_POSITION_EDUCATION_POSIIOTN_SSS", position);
            mCurrentPager=position;
        }
        // Runs in both branches using mCurrentPager, so after a web column it still refers to the
        // previous normal page.
        showChildview();
    }

    private void pushH5Activity(int position) {
        Intent mIntent=new Intent(getActivity(), EducationWebViewActivity.class);
        mIntent.putExtra("web_view_address", isH5List.get(""+position));
        startActivity(mIntent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildCreate(AnyEventType bean){
        LogUtils.e("onChildCreate ------------------? "+bean.getMessageType());
        // A child posts -5 once it has built its sub-column adapter, which can happen after the
        // page was selected; refreshing here attaches that adapter.
        if(bean.getMessageType()==-5){
            showChildview();
        }
    }
    private void showChildview() {
        //加载子栏目
        FragmentStatePagerAdapter f = (FragmentStatePagerAdapter) mMViewPager.getAdapter();
        // The cast assumes every page is a FreeEducationFragment, which initFragemntList ensures.
        // instantiateItem is called to get the fragment for the current position.
        FreeEducationFragment fragment = (FreeEducationFragment) f.instantiateItem(mMViewPager,mCurrentPager);
        if(null!=indicatorLayout.getChildRecy()){
            // The container is 120 dp tall with the sub-column row and 80 dp without it; a null
            // mAdapter means the column has no children.
            if(null!=fragment.mAdapter){
                indicatorLayout.getChildRecy().setVisibility(View.VISIBLE);
                indicatorLayout.getChildRecy().setAdapter(fragment.mAdapter);
                showChildRecy=true;
                ViewGroup.LayoutParams layoutParams = mIndicatorContainer.getLayoutParams();
                layoutParams.height=UIHelper.dip2px(getActivity(),120);
                mIndicatorContainer.setLayoutParams(layoutParams);
            }else {
                indicatorLayout.getChildRecy().setVisibility(View.GONE);
                showChildRecy=false;
                ViewGroup.LayoutParams layoutParams = mIndicatorContainer.getLayoutParams();
                layoutParams.height=UIHelper.dip2px(getActivity(),80);
                mIndicatorContainer.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing all pending callbacks stops a queued return-to-page task from running after the
        // fragment is destroyed.
        if(null!=mHandler)
        mHandler.removeCallbacksAndMessages(null);
    }
}
