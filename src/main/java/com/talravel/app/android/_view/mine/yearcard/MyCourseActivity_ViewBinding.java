/*
 * Connects MyCourseActivity's view fields and click handling to its layout. The one-argument
 * constructor binds against the activity window's decor view. The two-argument one finds each
 * required view by id, casts the typed fields, and gives four views a DebouncingOnClickListener
 * that forwards to onViewClicked. The views that carry listeners are kept in fields so unbind can
 * remove those listeners before it drops every reference; unbind may run once.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  /**
   * Views that received click listeners, held only so unbind can detach them.
   */
  private View view2131231790;

  private View view2131230777;

  private View view2131231318;

  private View view2131231043;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(final MyCourseActivity target, View source) {
    this.target = target;

    View view;
    target.mStartText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'mStartText'", TextView.class);
    target.mStartLine = Utils.findRequiredView(source, R.id.start_line, "field 'mStartLine'");
    target.mFinishedText = Utils.findRequiredViewAsType(source, R.id.finished_text, "field 'mFinishedText'", TextView.class);
    target.mFinishedLine = Utils.findRequiredView(source, R.id.finished_line, "field 'mFinishedLine'");
    target.mContentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'mContentPager'", ViewPager.class);
    // year_cards_manage is both a field and a click target, so one lookup as a plain View is
    // reused for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.year_cards_manage, "field 'mYearCardsManage' and method 'onViewClicked'");
    target.mYearCardsManage = Utils.castView(view, R.id.year_cards_manage, "field 'mYearCardsManage'", TextView.class);
    view2131231790 = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until it
    // re-enables itself on the next main-thread post, so quick double taps reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_start, "method 'onViewClicked'");
    view2131231318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finished, "method 'onViewClicked'");
    view2131231043 = view;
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
    MyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartText = null;
    target.mStartLine = null;
    target.mFinishedText = null;
    target.mFinishedLine = null;
    target.mContentPager = null;
    target.mYearCardsManage = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity.
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131231318.setOnClickListener(null);
    view2131231318 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
  }
}
