/*
 * Connects a YearsCardActivity instance to the views of its layout. The constructor looks up each
 * required view under source by id and stores it in the activity's fields. It also sends clicks on
 * the back button and the three tab rows to the activity's single onViewClicked handler. The four
 * clickable views are also kept here so unbind can detach their listeners later. unbind clears the
 * activity's fields, removes those listeners and drops the target, so the constructor must run
 * once on an inflated layout before unbind is called.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

/**
 * Binds YearsCardActivity's annotated fields and its onViewClicked handler to views under source.
 * unbind reverses every step.
 */
public class YearsCardActivity_ViewBinding<T extends YearsCardActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View view_title_bar_back_btn;

  private View view_ll_not;

  private View view_ll_have;

  private View view_ll_end;

  /**
   * Each findRequired call throws if its id is missing under source, and the quoted text names the
   * field in that error. A layout that drops any of these ids therefore fails here instead of
   * leaving a null field.
   */
  @UiThread
  public YearsCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are split, so the one View can be stored both in
    // the activity field and in the local field that unbind uses.
    view = Utils.findRequiredView(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn' and method 'onViewClicked'");
    target.mTitleBarBackBtn = Utils.castView(view, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    view_title_bar_back_btn = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same handler, which can tell them apart only by p0, the
        // clicked view.
        target.onViewClicked(p0);
      }
    });
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvNot = Utils.findRequiredViewAsType(source, R.id.tv_not, "field 'mTvNot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_not, "field 'mLlNot' and method 'onViewClicked'");
    target.mLlNot = Utils.castView(view, R.id.ll_not, "field 'mLlNot'", LinearLayout.class);
    view_ll_not = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHave = Utils.findRequiredViewAsType(source, R.id.tv_have, "field 'mTvHave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_have, "field 'mLlHave' and method 'onViewClicked'");
    target.mLlHave = Utils.castView(view, R.id.ll_have, "field 'mLlHave'", LinearLayout.class);
    view_ll_have = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'mLlEnd' and method 'onViewClicked'");
    target.mLlEnd = Utils.castView(view, R.id.ll_end, "field 'mLlEnd'", LinearLayout.class);
    view_ll_end = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The three line views are bound as plain View, so no cast is needed.
    target.mLineNot = Utils.findRequiredView(source, R.id.line_not, "field 'mLineNot'");
    target.mLineHave = Utils.findRequiredView(source, R.id.line_have, "field 'mLineHave'");
    target.mLineEnd = Utils.findRequiredView(source, R.id.line_end, "field 'mLineEnd'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarBackBtn = null;
    target.mTvCompany = null;
    target.mTvTime = null;
    target.mTvCount = null;
    target.mTvUser = null;
    target.mTvPhone = null;
    target.mTvNot = null;
    target.mLlNot = null;
    target.mTvHave = null;
    target.mLlHave = null;
    target.mTvEnd = null;
    target.mLlEnd = null;
    target.mViewPager = null;
    target.mLineNot = null;
    target.mLineHave = null;
    target.mLineEnd = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous classes that capture target.
    view_title_bar_back_btn.setOnClickListener(null);
    view_title_bar_back_btn = null;
    view_ll_not.setOnClickListener(null);
    view_ll_not = null;
    view_ll_have.setOnClickListener(null);
    view_ll_have = null;
    view_ll_end.setOnClickListener(null);
    view_ll_end = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
