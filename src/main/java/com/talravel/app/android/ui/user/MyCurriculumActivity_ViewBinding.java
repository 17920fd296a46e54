/*
 * Connects the views of MyCurriculumActivity's layout to the activity's fields and sends clicks on
 * four of them (back, not-start, finished, year-cards-manage) to target.onViewClicked. The
 * constructor looks up each view by id, casts it where the field needs a specific type, and keeps
 * its own references to the clickable views. unbind() later clears the target's fields and those
 * listeners. It may be called only once after construction.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class MyCurriculumActivity_ViewBinding<T extends MyCurriculumActivity> implements Unbinder {
  /**
   * Stays non-null until unbind(); a null value is how a second unbind() call is detected.
   */
  protected T target;

  /**
   * Kept here as well as in the target because unbind() nulls the target's fields before it
   * removes the listeners.
   */
  private View mBackView;

  private View mNotStartView;

  private View mFinishedView;

  private View mYearCardsManageView;

  @UiThread
  public MyCurriculumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, using this description in its error, if the id is not in the source
    // layout, so a layout change shows up as soon as the binding is built.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    mBackView = view;
    // Debouncing drops repeated taps that arrive in quick succession, so onViewClicked is not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStartText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'mStartText'", TextView.class);
    // The line indicator is kept as a plain View, so no cast or type check is made.
    target.mStartLine = Utils.findRequiredView(source, R.id.start_line, "field 'mStartLine'");
    view = Utils.findRequiredView(source, R.id.not_start, "field 'mNotStart' and method 'onViewClicked'");
    target.mNotStart = Utils.castView(view, R.id.not_start, "field 'mNotStart'", LinearLayout.class);
    mNotStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFinishedText = Utils.findRequiredViewAsType(source, R.id.finished_text, "field 'mFinishedText'", TextView.class);
    target.mFinishedLine = Utils.findRequiredView(source, R.id.finished_line, "field 'mFinishedLine'");
    view = Utils.findRequiredView(source, R.id.finished, "field 'mFinished' and method 'onViewClicked'");
    target.mFinished = Utils.castView(view, R.id.finished, "field 'mFinished'", LinearLayout.class);
    mFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no click listener, so it has no saved view reference and nothing to detach in
    // unbind().
    target.mContentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'mContentPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.year_cards_manage, "field 'mYearCardsManage' and method 'onViewClicked'");
    target.mYearCardsManage = Utils.castView(view, R.id.year_cards_manage, "field 'mYearCardsManage'", TextView.class);
    mYearCardsManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time fails here rather than dereferencing the already-cleared view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mStartText = null;
    target.mStartLine = null;
    target.mNotStart = null;
    target.mFinishedText = null;
    target.mFinishedLine = null;
    target.mFinished = null;
    target.mContentPager = null;
    target.mYearCardsManage = null;

    // Listeners are removed through this object's saved references, because the matching target
    // fields were set to null above.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mNotStartView.setOnClickListener(null);
    mNotStartView = null;
    mFinishedView.setOnClickListener(null);
    mFinishedView = null;
    mYearCardsManageView.setOnClickListener(null);
    mYearCardsManageView = null;

    // Clearing the target last means a partial failure above leaves it set, so the cleared state
    // is only marked after every reference is released.
    this.target = null;
  }
}
