/*
 * Connects MyCourseActivity's annotated view fields and click handler to the views of a source
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the source. Each of the four clickable views gets a debouncing listener that forwards to
 * onViewClicked and is stored in a field so unbind can detach it. unbind works once; a second call
 * throws.
 */
package com.talravel.app.android.z_oldver_code;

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
   * Kept only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View view2131233380;

  private View view2131230799;

  private View view2131232204;

  private View view2131231618;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(final MyCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mStartText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'mStartText'", TextView.class);
    target.mStartLine = Utils.findRequiredView(source, R.id.start_line, "field 'mStartLine'");
    target.mFinishedText = Utils.findRequiredViewAsType(source, R.id.finished_text, "field 'mFinishedText'", TextView.class);
    target.mFinishedLine = Utils.findRequiredView(source, R.id.finished_line, "field 'mFinishedLine'");
    target.mContentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'mContentPager'", ViewPager.class);
    // year_cards_manage is both a field and a click target, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.year_cards_manage, "field 'mYearCardsManage' and method 'onViewClicked'");
    target.mYearCardsManage = Utils.castView(view, R.id.year_cards_manage, "field 'mYearCardsManage'", TextView.class);
    view2131233380 = view;
    // Filters rapid repeat clicks so that one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_start, "method 'onViewClicked'");
    view2131232204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finished, "method 'onViewClicked'");
    view2131231618 = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first makes any later unbind call fail the check above.
    this.target = null;

    target.mStartText = null;
    target.mStartLine = null;
    target.mFinishedText = null;
    target.mFinishedLine = null;
    target.mContentPager = null;
    target.mYearCardsManage = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view2131233380.setOnClickListener(null);
    view2131233380 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131232204.setOnClickListener(null);
    view2131232204 = null;
    view2131231618.setOnClickListener(null);
    view2131231618 = null;
  }
}
