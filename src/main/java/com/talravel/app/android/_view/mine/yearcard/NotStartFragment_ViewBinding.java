/*
 * Connects NotStartFragment's list, retry image and no-data image to views under the given root,
 * and sends taps on the retry image to onViewClicked; unbind reverses both. A missing id or wrong
 * view type makes the constructor throw, and unbind works only once.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class NotStartFragment_ViewBinding implements Unbinder {
  private NotStartFragment target;

  /**
   * Held so unbind can remove the click listener it set on the retry image.
   */
  private View view2131232989;

  @UiThread
  public NotStartFragment_ViewBinding(final NotStartFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.not_start_list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.try_again, "field 'mTryAgain' and method 'onViewClicked'");
    target.mTryAgain = Utils.castView(view, R.id.try_again, "field 'mTryAgain'", ImageView.class);
    view2131232989 = view;
    // The debouncing listener drops taps that follow each other too quickly, so a double tap
    // causes one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotStartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind call fail at the check above.
    this.target = null;

    target.mListView = null;
    target.mTryAgain = null;
    target.mNoData = null;

    view2131232989.setOnClickListener(null);
    view2131232989 = null;
  }
}
