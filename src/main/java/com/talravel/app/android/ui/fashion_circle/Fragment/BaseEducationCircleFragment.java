/*
 * Gives the outfit and education channel pages one shared layout: a collapsible indicator strip
 * over a ViewPager. Subclasses fill indicatorImgList and indicatorTextList with one entry per tab
 * and then call initIndicator. initView must have run first, since it binds mIndicatorContainer.
 * Scroll callbacks call hideOrShowIndication, and refresh callbacks call showIndicator. Both
 * animate the container's height between 0 and 80dp, or 120dp when showChildRecy is set.
 * mIndicatorHeight records the target height so that later calls know whether the strip is
 * collapsed.
 */
package com.talravel.app.android.ui.fashion_circle.Fragment;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.utils.UtilsDp2px;
import com.talravel.app.android.view.LayoutShoesIndicatorLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DESC: 穿搭 & 教育频道对应子页面有相同UI布局 所以集中管理
 * 主要场景 穿搭、教育主题页面
 */

public abstract class BaseEducationCircleFragment extends BaseFragment {

    /**
     * Parallel lists: index i holds the image and label of tab i.
     */
    protected List<String> indicatorImgList = new ArrayList<>();
    protected List<String> indicatorTextList = new ArrayList<>();
    protected List<CommonWomenFragment> fragmentList;
    protected LayoutShoesIndicatorLayout indicatorLayout;
    protected ViewPager mMViewPager;
    protected LinearLayout mIndicatorContainer;
    /**
     * Channel id per tab index, in the same order as the indicator lists.
     */
    protected List<String> mainChannelIdList = new ArrayList<>();
    /**
     * Key is the tab index as a decimal string, for example "2"; value is the web address shown
     * for that tab.
     */
    protected Map<String, String> isH5List = new HashMap<>();
    /**
     * Time of the last scroll event that was acted on, used to throttle hideOrShowIndication.
     */
    protected long mFirstTime = 0;
    /**
     * Target height in px from the last animation or show; -1 until either runs. -1 is not 0, so a
     * hide is allowed and a show is not.
     */
    protected int mIndicatorHeight = -1;
    /**
     * Last selected page that is not shown as H5; used to jump back after a swipe onto an H5 tab.
     */
    protected int mCurrentPager = 0;
    //判断当前子Recycle view 是否显示 v size
    public boolean showChildRecy = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_fasion_circle;
    }

    @Override
    protected void initView() {
        //将xml 文件 中控件映射到当前的Fragment上
        mIndicatorContainer = (LinearLayout) viewRoot.findViewById(R.id.woman_indicator_container);
        mMViewPager = (ViewPager) viewRoot.findViewById(R.id.woman_view_pager);

    }

    @Override
    protected void initListner() {

    }

    /*
    初始化Indicator(导航条) 的adapter
    * */
    protected void initIndicator() {
        // Built from the list contents at call time, so the lists must already be filled.
        indicatorLayout = new LayoutShoesIndicatorLayout(getActivity(), indicatorImgList, indicatorTextList);
        mIndicatorContainer.addView(indicatorLayout);
    }

    /**
     * 根据Main Recycler 来控制 navagationbar 的隐藏 和 出现
     * 隐藏 dx > 0 && x > 某个一定偏移量
     * 显示 dx < 0
     */
    protected void hideOrShowIndication(int dx, int x) {
        long leaveTime = System.currentTimeMillis();
        // Events within 380 ms of the last accepted one are dropped: one accepted at 1000 ms means
        // the next is accepted only at 1380 ms or later.
        if (leaveTime - mFirstTime >= 380) {
            mFirstTime = leaveTime;
            // Hides only while scrolling forward past the threshold (80dp, or 120dp with the child
            // list shown) and when not already collapsed.
            if (dx > 0 && x > UtilsDp2px.dp2px(getActivity(), showChildRecy ? 120 : 80) && mIndicatorHeight != 0) {
                doAnimator(mIndicatorContainer, UtilsDp2px.dp2px(getActivity(), showChildRecy ? 120 : 80), 0);
            }
            // Shows again only on backward scrolling and only from the fully collapsed state.
            if (dx < 0 && mIndicatorHeight == 0) {
                doAnimator(mIndicatorContainer, 0, UtilsDp2px.dp2px(getActivity(), showChildRecy ? 120 : 80));
            }
        }
    }

    /**
     * 属性动画 实现子类 indicator 的出现和隐藏
     *
     * @param view
     * @param start
     * @param end
     */
    protected void doAnimator(final View view, int start, int end) {
        // Set before the animation starts, so calls made during the 250 ms run already see the
        // final state.
        mIndicatorHeight = end;
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The float is truncated to whole pixels each frame.
                params.height = value.intValue();
                view.setLayoutParams(params);
            }
        });
        anim.setDuration(250);
        anim.start();
    }

    /**
     * 同步刷新子页面 导航条 的显示
     * 集合区别 点击item事件  刷新item 事件
     */
    protected void showIndicator(boolean isChange) {
        // Animates only when collapsed; the non-change branch sets the height at once without
        // animation.
        if (isChange) {
            if (mIndicatorHeight == 0)
                doAnimator(mIndicatorContainer, 0, UtilsDp2px.dp2px(getActivity(), showChildRecy ? 120 : 80));
        } else {
            ViewGroup.LayoutParams params = mIndicatorContainer.getLayoutParams();
            params.height = UtilsDp2px.dp2px(getActivity(), showChildRecy ? 120 : 80);
            mIndicatorContainer.setLayoutParams(params);
        }
        mIndicatorHeight = UtilsDp2px.dp2px(getActivity(), showChildRecy ? 120 : 80);
    }
}
