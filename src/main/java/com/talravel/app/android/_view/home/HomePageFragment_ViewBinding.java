/*
 * Connects HomePageFragment to its inflated layout. The constructor looks up the pager, three tab
 * labels, two containers and a divider line by id and stores them in the fragment's fields. It
 * also attaches click listeners to the three tabs and to the code and sign rows, and every
 * listener forwards to the single onViewClicked method. unbind undoes all of this and must be
 * called after the constructor, at most once.
 */
package com.talravel.app.android._view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the bindings as already cleared.
   */
  private HomePageFragment target;

  /**
   * Kept so unbind can detach the listeners from the same views; the fragment has no field of its
   * own for the code and sign rows.
   */
  private View tvTabOneView;
  private View tvTabTwoView;
  private View tvTabThreeView;
  private View llCodeView;
  private View llSignView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Reused for each lookup that both fills a field and receives a listener.
    View view;
    // The required-view lookups throw if the id is absent from source, and the quoted text names
    // the field or method that failed.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_one, "field 'mTvTabOne' and method 'onViewClicked'");
    target.mTvTabOne = Utils.castView(view, R.id.tv_tab_one, "field 'mTvTabOne'", TextView.class);
    tvTabOneView = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive before the main thread
    // re-enables clicks, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_two, "field 'mTvTabTwo' and method 'onViewClicked'");
    target.mTvTabTwo = Utils.castView(view, R.id.tv_tab_two, "field 'mTvTabTwo'", TextView.class);
    tvTabTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_three, "field 'mTvTabThree' and method 'onViewClicked'");
    target.mTvTabThree = Utils.castView(view, R.id.tv_tab_three, "field 'mTvTabThree'", TextView.class);
    tvTabThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mTabContent'", LinearLayout.class);
    target.mLineLeft = Utils.findRequiredView(source, R.id.line_left, "field 'mLineLeft'");
    // These two rows have no fragment field and are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onViewClicked'");
    llCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvTabOne = null;
    target.mTvTabTwo = null;
    target.mTvTabThree = null;
    target.mLlContent = null;
    target.mTabContent = null;
    target.mLineLeft = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    tvTabOneView.setOnClickListener(null);
    tvTabOneView = null;
    tvTabTwoView.setOnClickListener(null);
    tvTabTwoView = null;
    tvTabThreeView.setOnClickListener(null);
    tvTabThreeView = null;
    llCodeView.setOnClickListener(null);
    llCodeView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
  }
}
