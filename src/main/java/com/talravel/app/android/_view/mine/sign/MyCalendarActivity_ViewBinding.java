/*
 * Connects a MyCalendarActivity to its layout. The two-argument constructor finds the title bar,
 * both recycler lists, the pager, the sign-in container with its labels, the icon and the LikeView
 * by id. It stores them in the activity's fields and sends clicks on the sign-in container to
 * onViewClicked. The one-argument form searches the window's decor view. unbind may run only once;
 * it clears every field and detaches the click listener.
 */
package com.talravel.app.android._view.mine.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.LikeView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class MyCalendarActivity_ViewBinding implements Unbinder {
    private MyCalendarActivity target;

    private View llSignView;

    @UiThread
    public MyCalendarActivity_ViewBinding(MyCalendarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCalendarActivity_ViewBinding(final MyCalendarActivity target, View source) {
        this.target = target;

        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
        target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        // The sign-in container is looked up once and serves both the mLlSign field and the click
        // binding. Keeping it in llSignView lets unbind reach it after the activity fields are
        // cleared.
        View view = Utils.findRequiredView(source, R.id.ll_sign, "field 'mLlSign' and method 'onViewClicked'");
        target.mLlSign = Utils.castView(view, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
        llSignView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap sends at most one sign-in
        // attempt through onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvSignTop = Utils.findRequiredViewAsType(source, R.id.tv_sign_top, "field 'mTvSignTop'", TextView.class);
        target.mTvSignBot = Utils.findRequiredViewAsType(source, R.id.tv_sign_bot, "field 'mTvSignBot'", TextView.class);
        target.mLikeView = Utils.findRequiredViewAsType(source, R.id.likeView, "field 'mLikeView'", LikeView.class);
        target.mIvSignBot = Utils.findRequiredViewAsType(source, R.id.iv_sign_bot, "field 'mIvSignBot'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCalendarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mRvWeek = null;
        target.mRvData = null;
        target.mViewPager = null;
        target.mLlSign = null;
        target.mTvSignTop = null;
        target.mTvSignBot = null;
        target.mLikeView = null;
        target.mIvSignBot = null;

        // Removing the listener drops the view's reference to the activity, which the anonymous
        // listener holds.
        llSignView.setOnClickListener(null);
        llSignView = null;
    }
}
