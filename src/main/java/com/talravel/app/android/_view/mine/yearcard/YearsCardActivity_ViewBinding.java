/*
 * Connects YearsCardActivity's annotated fields to views under a root view, and sends clicks on
 * the back button and the three tab rows to its onViewClicked. Each required lookup throws
 * IllegalStateException when the id is absent or the view has the wrong type. The four clickable
 * views are kept in fields so that unbind can remove their listeners. unbind nulls every bound
 * field, and a second call throws.
 */
package com.talravel.app.android._view.mine.yearcard;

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

public class YearsCardActivity_ViewBinding implements Unbinder {
  private YearsCardActivity target;

  /**
   * Holds the back button so unbind can clear its listener. The three fields below do the same for
   * the not, have and end tab rows, in that order.
   */
  private View view2131232934;

  private View view2131232008;

  private View view2131232002;

  private View view2131231999;

  @UiThread
  public YearsCardActivity_ViewBinding(YearsCardActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearsCardActivity_ViewBinding(final YearsCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // Found first as a plain View so the same reference can take the listener after castView
    // checks the LinearLayout type.
    view = Utils.findRequiredView(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn' and method 'onViewClicked'");
    target.mTitleBarBackBtn = Utils.castView(view, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    view2131232934 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners share onViewClicked, which tells the back button and the tabs apart
        // by view id.
        target.onViewClicked(p0);
      }
    });
    target.mTvNot = Utils.findRequiredViewAsType(source, R.id.tv_not, "field 'mTvNot'", TextView.class);
    target.mLineNot = Utils.findRequiredView(source, R.id.line_not, "field 'mLineNot'");
    view = Utils.findRequiredView(source, R.id.ll_not, "field 'mLlNot' and method 'onViewClicked'");
    target.mLlNot = Utils.castView(view, R.id.ll_not, "field 'mLlNot'", LinearLayout.class);
    view2131232008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHave = Utils.findRequiredViewAsType(source, R.id.tv_have, "field 'mTvHave'", TextView.class);
    target.mLineHave = Utils.findRequiredView(source, R.id.line_have, "field 'mLineHave'");
    view = Utils.findRequiredView(source, R.id.ll_have, "field 'mLlHave' and method 'onViewClicked'");
    target.mLlHave = Utils.castView(view, R.id.ll_have, "field 'mLlHave'", LinearLayout.class);
    view2131232002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mLineEnd = Utils.findRequiredView(source, R.id.line_end, "field 'mLineEnd'");
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'mLlEnd' and method 'onViewClicked'");
    target.mLlEnd = Utils.castView(view, R.id.ll_end, "field 'mLlEnd'", LinearLayout.class);
    view2131231999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearsCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated call fails at the guard above.
    this.target = null;

    target.mTvCompany = null;
    target.mTvTime = null;
    target.mTvCount = null;
    target.mTvUser = null;
    target.mTvPhone = null;
    target.mTitleBarBackBtn = null;
    target.mTvNot = null;
    target.mLineNot = null;
    target.mLlNot = null;
    target.mTvHave = null;
    target.mLineHave = null;
    target.mLlHave = null;
    target.mTvEnd = null;
    target.mLineEnd = null;
    target.mLlEnd = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    view2131232934.setOnClickListener(null);
    view2131232934 = null;
    view2131232008.setOnClickListener(null);
    view2131232008 = null;
    view2131232002.setOnClickListener(null);
    view2131232002 = null;
    view2131231999.setOnClickListener(null);
    view2131231999 = null;
  }
}
