/*
 * Shared base for channel fragments: it wires the style layout's views and manages a collapsible
 * indicator strip. initView looks up the views, saves the indicator and tab container heights to
 * shared preferences, and then calls the subclass hook setScanMode. hideOrShowIndication and
 * showIndicator resize the indicator container between 0 and 80dp. They go through doAnimator,
 * which records the target height in mIndicatorHeight. onResume calls saveCuttentPagePosition,
 * which does nothing here.
 */
package com.talravel.app.android.ui.clothes.fragment.channel.clothes;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UtilsDp2px;
import com.talravel.app.android.view.LayoutShoesIndicatorLayout;
import com.talravel.app.android.view.ScanStyleLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannelFragment extends BaseFragment implements View.OnClickListener {

    protected LinearLayout mIndicatorContainer;
    protected ViewPager mWonmanViewPager;
    protected RelativeLayout mSubColumn,mFilter,mScanStyle;
    protected TextView mSubColumnText,mFilterText,mScanTypeText;
    protected List<String> indicatorImgList = new ArrayList<>();
    protected List<String> indicatorTextList = new ArrayList<>();
    protected LayoutShoesIndicatorLayout indicatorLayout;
    /**
     * Target height of the indicator container in pixels, and 0 once collapsed. It stays -1 until
     * showIndicator or doAnimator sets it, and the callers check it so they don't repeat an
     * animation already requested.
     */
    protected int mIndicatorHeight = -1;

    protected ImageView mScanPic, mFilterIcon;
    protected PopupWindow mSubColumnPop;
    protected List<CommonWomenFragment> fragmentList;
    protected List<Integer> mainChannelIdList = new ArrayList<>();
    protected String mainStyleChannelId;
    /**
     * Time of the last scroll event that hideOrShowIndication accepted, used for its 380ms
     * throttle. Because it starts at 0, the first call always passes.
     */
    protected long mFirstTime = 0;
    protected int mCurrentPage = 0;

    protected ScanStyleLayout mScanLayout;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_woman_style_layout;
    }

    @Override
    protected void initView() {

        mIndicatorContainer = viewRoot.findViewById(R.id.woman_indicator_container);
        // This is the raw layout-params height, so it can be a pixel size or a negative sizing
        // constant such as MATCH_PARENT.
        SharedPrefsUtils.setInt("indicator_height",mIndicatorContainer.getLayoutParams().height);
        mWonmanViewPager = viewRoot.findViewById(R.id.woman_view_pager);
        mSubColumn = viewRoot.findViewById(R.id.sub_column_choose);
        mFilter = viewRoot.findViewById(R.id.filter);
        mScanStyle = viewRoot.findViewById(R.id.scan_style);
        mScanPic = viewRoot.findViewById(R.id.scan_pic);
        mFilterIcon = viewRoot.findViewById(R.id.filter_icon);
        LinearLayout mTabContainer = viewRoot.findViewById(R.id.tab_contaner);
        mSubColumnText = viewRoot.findViewById(R.id.text1);
        mFilterText = viewRoot.findViewById(R.id.text2);
        mScanTypeText = viewRoot.findViewById(R.id.text3);
        SharedPrefsUtils.setInt("filter_height",mTabContainer.getLayoutParams().height);
        setScanMode();
    }

    @Override
    protected void initListner() {
    }

    /**
     * The sign of dy picks the direction: positive collapses the strip and negative expands it.
     * totalHeight must exceed 80dp before a collapse.
     */
    protected void hideOrShowIndication(int dy, final int totalHeight){
        final long secondTime = System.currentTimeMillis();
        // Events within 380ms of the last accepted one are dropped. With mFirstTime at 1000, a
        // call at 1300 returns early, while a call at 1400 proceeds and sets mFirstTime to 1400.
        if (secondTime - mFirstTime < 380){
            return;
        }else {
            mFirstTime = secondTime;
        }
        if (dy > 0){
            // The initial -1 also passes the not-zero check, so the first downward scroll past
            // 80dp collapses the strip.
            if(totalHeight > UtilsDp2px.dp2px(getActivity(), 80)&& mIndicatorHeight != 0) {
                doAnimator(mIndicatorContainer,UtilsDp2px.dp2px(getActivity(), 80),0);
            }
        }else if (dy < 0){
            // The strip expands only after a collapse has set the target to 0.
            if (mIndicatorHeight == 0){
                doAnimator(mIndicatorContainer,0,UtilsDp2px.dp2px(getActivity(), 80));
            }
        }

    }

    /**
     * With needShow true, the strip animates open only if it is collapsed. With false, it snaps
     * straight to 80dp with no animation. Both paths record 80dp as the current height.
     */
    protected void showIndicator(boolean needShow){
        if (needShow){
            if(mIndicatorHeight == 0) {
                doAnimator(mIndicatorContainer,0,UtilsDp2px.dp2px(getActivity(), 80));
            }
        }else {
            ViewGroup.LayoutParams layoutParams = mIndicatorContainer.getLayoutParams();
            layoutParams.height = UtilsDp2px.dp2px(getActivity(), 80);
            mIndicatorContainer.setLayoutParams(layoutParams);
        }
        mIndicatorHeight = UtilsDp2px.dp2px(getActivity(), 80);
    }

    protected void doAnimator(final View view, final int start, final int end){
        // The target is set before the animation runs, so a later call sees the new state even
        // while the animation is still running.
        mIndicatorHeight = end;
        ValueAnimator animator_height = ValueAnimator.ofFloat((float) start, (float) end);
        animator_height.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Each frame truncates the float value to whole pixels. For example, a frame value
                // of 120.7 gives a height of 120.
                layoutParams.height = (int)value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator_height.setDuration(250);
        animator_height.start();
    }

    /**
     * This needs initView to have run first, because it adds to mIndicatorContainer. It reads the
     * lists as they are at the time of the call.
     */
    protected void initIndicator(){
        indicatorLayout = new LayoutShoesIndicatorLayout(getActivity(), indicatorImgList, indicatorTextList);
        mIndicatorContainer.addView(indicatorLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        saveCuttentPagePosition();
    }

    protected void saveCuttentPagePosition() {
    }

    protected abstract void setScanMode();
    protected abstract void initScanModeText(int type);
}
