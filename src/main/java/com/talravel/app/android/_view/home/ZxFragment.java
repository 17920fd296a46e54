/*
 * Shows one news item at a time, with its picture, title, description and background color, from a
 * list loaded by the presenter. Vertical flings move mPosition up or down the list. Each move
 * takes mColor from the new item and grows a colored overlay over the screen. When the overlay is
 * full, the new item's content is swapped in, a center bar shrinks, and the title and description
 * slide in. A single tap opens the current item's detail page, and an EventBus message repaints
 * the status bar with mColor; mDataList, mPosition and mColor are shared by all these steps.
 */
package com.talravel.app.android._view.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.HomeZxContract;
import com.talravel.app.android._presenter.HomeZxPresenter;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.HomeZxBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯
 */

public class ZxFragment extends BaseFragment implements HomeZxContract.View {

    @BindView(R.id.imageView)
    SimpleDraweeView mImageView;            //图片
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.v_bot)
    View mViewBot;
    @BindView(R.id.v_top)
    View mViewTop;
    @BindView(R.id.v_center)
    View mViewCenter;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rl_imageView)
    RelativeLayout mRlImageView;


    private HomeZxPresenter mPresenter;

    /**
     * Items are only ever appended, never removed, so mPosition stays valid once it is set.
     */
    private List<HomeZxBean.ResultBean> mDataList = new ArrayList<>();
    /**
     * Index of the shown item; onFling keeps it between 0 and mDataList.size() - 1.
     */
    private int mPosition = 0;              //当前view位置
    /**
     * Color string of the shown item, or white when the item has none; read when an animation ends
     * and when the status bar is repainted.
     */
    private String mColor = "#ffffff";      //item背景色

    @Override
    protected void initPresenter() {
        mPresenter = new HomeZxPresenter(this);
    }


    private GestureDetector gesture;

    @Override
    protected void initView() {
        //实例化gesture，并给其传递自定义的手势Listener（SimpleGestureListener）作为滑动时的监听
        gesture = new GestureDetector(getActivity(), new MyOnGestureListener());
        // Every touch on the fragment's root view goes to the gesture detector, which drives both
        // taps and flings.
        getMyView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                //进行屏幕滑动事件对应的操作
                return gesture.onTouchEvent(e);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadData(1, "1", 100);
    }

    @Override
    public void setViewPagertAdapter(List<HomeZxBean.ResultBean> resultList) {
        // A null or empty reply adds nothing; each non-empty reply is appended after the earlier
        // items.
        if (resultList != null && resultList.size() > 0) {
            mDataList.addAll(resultList);
        }
        // Always shows item 0 here, whatever mPosition is, and paints the content area directly
        // with no animation.
        if (mDataList != null && mDataList.size() > 0) {
            HomeZxBean.ResultBean bean = mDataList.get(0);
            ImageLoadUtils.loadImage(mImageView, bean.title_picture);
            mTvTitle.setText(bean.title);
            mTvDes.setText(bean.des);
            if (!TextUtils.isEmpty(bean.background_color)) {
                mRlContent.setBackgroundColor(ColorUtils.parseColor(bean.background_color));
                mColor = bean.background_color;
            } else {
                mRlContent.setBackgroundColor(ColorUtils.parseColor("#ffffff"));
                mColor = "#ffffff";
            }
        }
    }


    /**
     * 手势滑动设置item背景色
     */
    private void setColor() {
        if (mDataList != null && mDataList.size() > 0) {
            // Called after onFling has moved mPosition, so the three overlay views take the color
            // of the item about to be shown.
            HomeZxBean.ResultBean bean = mDataList.get(mPosition);
            if (!TextUtils.isEmpty(bean.background_color)) {
                mColor = bean.background_color;
            } else {
                mColor = "#ffffff";
            }
            mViewBot.setBackgroundColor(ColorUtils.parseColor(mColor));
            mViewTop.setBackgroundColor(ColorUtils.parseColor(mColor));
            mViewCenter.setBackgroundColor(ColorUtils.parseColor(mColor));
        }
    }

    /**
     * 往上滑开始动画效果
     */
    private void startUpAnimtor() {
        // Swiping up grows the bottom overlay; passing isBot as true also repaints the status bar
        // once the overlay is full.
        setBGViewLocation(mViewBot);
        doTopAndBotAnimator(mViewBot, 0, ScreenUtils.getScreenHeight(), true);
    }

    /**
     * 往下滑开始动画效果
     */
    private void startDownAnimtor() {
        // Swiping down grows the top overlay; onFling has already painted the status bar before
        // this starts.
        setBGViewLocation(mViewTop);
        doTopAndBotAnimator(mViewTop, 0, ScreenUtils.getScreenHeight(), false);
    }

    /**
     * 背景view高度置0并显示
     */
    private void setBGViewLocation(View view) {
        // The cast requires the view to sit in a RelativeLayout; starting at height 0 lets the
        // animation grow it from nothing.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 背景view从高到低或者从低到高的运动
     */
    private void doTopAndBotAnimator(final View view, int start, final int end, final boolean isBot) {
        // The height goes from start to end, e.g. from 0 to the screen height, over 300 ms, and
        // each frame writes it into the layout params.
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) currentValue;
                view.setLayoutParams(layoutParams);
                // The last frame carries exactly end, so this branch runs once, when the overlay
                // covers the screen.
                if (end == currentValue) {
                    // The content background takes the new color before both overlays are hidden,
                    // so the old color never shows through.
                    mRlContent.setBackgroundColor(ColorUtils.parseColor(mColor));
                    if (isBot) {
                        StatusBarUtil.setColor(getActivity(), ColorUtils.parseColor(mColor));
                    }
                    mViewTop.setVisibility(View.GONE);
                    mViewBot.setVisibility(View.GONE);

                    // The text is hidden so startTextAnimator can slide it back in after the new
                    // values are set.
                    mTvTitle.setVisibility(View.INVISIBLE);
                    mTvDes.setVisibility(View.INVISIBLE);
                    setViewData();
                    startCenterAnimtor();
                }
            }
        });
        anim.setDuration(300);
        anim.start();
    }

    /**
     * 设置当前的页面数据
     */
    private void setViewData() {
        if (mDataList != null && mDataList.size() > 0) {
            HomeZxBean.ResultBean bean = mDataList.get(mPosition);
            ImageLoadUtils.loadImage(mImageView, bean.title_picture);
            mTvTitle.setText(bean.title);
            mTvDes.setText(bean.des);
        }

    }

    /**
     * 开始中心view动画效果
     */
    private void startCenterAnimtor() {
        mViewCenter.setVisibility(View.VISIBLE);
        mViewCenter.setBackgroundColor(ColorUtils.parseColor(mColor));
        // The bar starts at 215 dp high and shrinks to 0.
        doCenterAnimator(mViewCenter, SizeUtils.dp2px(215), 0);
    }

    /**
     * 中心view高度从高到低逐渐减小效果
     */
    private void doCenterAnimator(final View view, int start, final int end) {
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) currentValue;
                view.setLayoutParams(layoutParams);
                // With end at 0 the test becomes currentValue == 0, so the text animation starts
                // on the final frame, when the bar has vanished.
                if (end - end * 0.6 == (double) currentValue) {
                    startTextAnimator();
                }

            }
        });
        anim.setDuration(300);
        anim.start();
    }

    /**
     * 标题title和des动画View显示效果
     */
    private void startTextAnimator() {
        mTvTitle.setAlpha(0);
        mTvTitle.setVisibility(View.VISIBLE);
        // The title slides in from 300 px to the right and the description from 300 px to the
        // left, each fading in over 500 ms.
        ObjectAnimator translation = ObjectAnimator.ofFloat(mTvTitle, "translationX", 300, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mTvTitle, "alpha", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translation).with(alpha);
        animatorSet.setDuration(500);
        animatorSet.start();

        mTvDes.setVisibility(View.VISIBLE);
        ObjectAnimator translationDes = ObjectAnimator.ofFloat(mTvDes, "translationX", -300, 0);
        ObjectAnimator alphaDes = ObjectAnimator.ofFloat(mTvDes, "alpha", 0, 1);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play(translationDes).with(alphaDes);
        animatorSet2.setDuration(500);
        animatorSet2.start();
    }


    /**
     * Delivered on the main thread because it changes the status bar; nothing is painted while the
     * list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        switch (messageBean.messageType) {
            case "update_statubar":
                if (mDataList != null && mDataList.size() > 0) {
                    StatusBarUtil.setColor(getActivity(), ColorUtils.parseColor(mColor));
                }

                break;
        }
    }


    /**
     * Turns taps and vertical flings into navigation over mDataList.
     */
    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true for the down event keeps the detector receiving the rest of the gesture;
         * without it, flings and taps would never be reported.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            //重写onDown，并始终返回true
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Opens the shown item's detail url in the web view activity.
            if (mDataList != null && mDataList.size() > 0) {
                HomeZxBean.ResultBean bean = mDataList.get(mPosition);
                Intent intent = new Intent(getActivity(), FashionCirlceWebViewActivity.class);
                intent.putExtra("web_view_address", bean.fashion_detail_url);
                startActivity(intent);
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //参数解释：
            //e1：第1个ACTION_DOWN MotionEvent
            //e2：最后一个ACTION_MOVE MotionEvent
            //velocityX：X轴上的移动速度，像素/秒
            //velocityY：Y轴上的移动速度，像素/秒
            if (e1.getY() - e2.getY() > 20 && Math.abs(velocityY) > 10) {
                // The finger moved up more than 20 px, so the next item is shown. With 3 items
                // mPosition stops at 2; with an empty list size() - 1 is -1 and nothing happens.
                if (mPosition < mDataList.size() - 1) {
                    mPosition = mPosition + 1;
                    setColor();
                    startUpAnimtor();
                }

            } else if (e2.getY() - e1.getY() > 20 && Math.abs(velocityY) > 10) {
                // The finger moved down more than 20 px, so the previous item is shown, stopping
                // at 0.
                if (mPosition > 0) {
                    mPosition = mPosition - 1;
                    setColor();
                    // On the way down the status bar changes at once, before the top overlay
                    // starts.
                    StatusBarUtil.setColor(getActivity(), ColorUtils.parseColor(mColor));
                    startDownAnimtor();
                }

            }
            return false;
        }
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_zx;
    }
}
