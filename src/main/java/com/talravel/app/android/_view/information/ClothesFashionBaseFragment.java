/*
 * Abstract base for a fragment page with a collapsible indicator strip, a view pager and a
 * horizontal sub-column list. initData runs the subclass hooks preparedData and then
 * preparedListener. Scroll reports passed to hideOrShowIndication animate the strip's height down
 * to zero or back up to mIndicatorHeight dp. Each animation also tells the listener whether to
 * show the bottom tab. templeHeight stores the last target height and decides which direction may
 * run next.
 */
package com.talravel.app.android._view.information;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.IndicatorSubBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ClothesFashionBaseFragment extends BaseFragment

{
    @BindView(R.id.indicator_container)
    protected LinearLayout mIndicatorContainer;
    @BindView(R.id.indicator)
    protected Gallery      mCoustomBanner;

    @BindView(R.id.woman_view_pager)
    protected ViewPager mWomanViewPager;

    protected OnScroollingListener mListener;

    protected List<IndicatorSubBean> indicatorImgList = new ArrayList<>();

    @BindView(R.id.sub_column_recy)
    protected RecyclerView mSubRecycler;

    protected List<String> mainChannelIdList = new ArrayList<>();

    @Override
    protected void initPresenter() {

    }


    @BindView(R.id.education_title)
    protected RelativeLayout mEducationTitle;
    /**
     * Height in dp, converted with dp2px before animating; setContianerHeight sets it to 80 or
     * 113.
     */
    protected int mIndicatorHeight = 80;
    /**
     * Last end height given to doAnimator, in pixels; -1 before any animation, so only the hide
     * branch can run at first, since showing needs 0.
     */
    private int     templeHeight = -1;
    /**
     * Timestamp in milliseconds; hideOrShowIndication ignores calls made within 1000 ms of it.
     */
    protected long  mFirstTime   = 0;

    @Override
    protected int setLayout() {
        return R.layout.fragment_style_women;
    }

    @Override
    protected void initView() {
        // With false, the Gallery reports a selection only once a fling settles, not for every
        // item it passes.
        mCoustomBanner.setCallbackDuringFling(false);
        //简单的二级目录
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mSubRecycler.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initData() {
        // Data is prepared before listeners are attached.
        preparedData();
        preparedListener();
    }

    protected abstract void preparedData();

    protected abstract void preparedListener();

    protected void hideOrShowIndication(int dy, int scrolledY) {
        long mSecondTime = System.currentTimeMillis();
        // For example, with mFirstTime 5000 and a current time of 5600, the gap of 600 is under
        // 1000, so nothing happens.
        if (mSecondTime - mFirstTime < 1000) {
            return;
        }
        //为0的时候隐藏，不为0的时候显示
        if (dy > 0 && scrolledY > ScreenUtils.getScreenHeight() && templeHeight != 0) {
            ViewGroup.LayoutParams layoutParams = mIndicatorContainer.getLayoutParams();
            LogUtils.e("mIndicatorHeightaaa----> 1  hide   " + mIndicatorHeight);
            // Collapses only while scrolling down, past one screen height of total scroll, and
            // when the strip is not already at 0.
            doAnimator(mIndicatorContainer, SizeUtils.dp2px(mIndicatorHeight), 0);
        } else if (dy < 0 && templeHeight == 0) {
            LogUtils.e("mIndicatorHeightbbb----> 2  show   " + mIndicatorHeight);
            // Expands only while scrolling up and when the last animation collapsed the strip,
            // e.g. from 0 to dp2px(80) on a home page.
            doAnimator(mIndicatorContainer, 0, SizeUtils.dp2px(mIndicatorHeight));
        }

    }

    protected void showIndicator(boolean isNeedShow) {
        // Restores the strip only if it was last collapsed.
        if (templeHeight == 0) {
            doAnimator(mIndicatorContainer, 0, SizeUtils.dp2px(mIndicatorHeight));
        }
    }

    protected void doAnimator(final View view, int star, int end) {
        // State is updated before the animation starts, so a second call during the 300 ms sees
        // the new target.
        templeHeight = end;
        if (mListener != null) {
            if (end == 0) {
                mListener.showBottomTab(false);
            } else {
                mListener.showBottomTab(true);
            }
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(star, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame's value is a pixel height, truncated to int and written back to the
                // view's layout params.
                float fraction = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) fraction;
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    protected void setContianerHeight(boolean isHomeFragment) {
        // Home pages use 80 dp, others 113 dp; this becomes the full height for later show and
        // hide animations.
        if (isHomeFragment) {
            mIndicatorHeight = 80;
            mIndicatorContainer.getLayoutParams().height = SizeUtils.dp2px(80);
        } else {
            mIndicatorHeight = 113;
            mIndicatorContainer.getLayoutParams().height = SizeUtils.dp2px(113);
        }
    }

    public void setOnScroollingListener(OnScroollingListener onScroollingListener) {
        mListener = onScroollingListener;
    }

    /**
     * Lets the host hide the bottom tab when the strip collapses (false) and show it when the
     * strip expands (true).
     */
    public interface OnScroollingListener {
        void showBottomTab(boolean isVisiable);
    }

    /**
     * Returns null by default; subclasses may override.
     */
    protected String getChannelBeanName() {
        return null;
    }

    protected String getChannelName() {
        return null;
    }
}
