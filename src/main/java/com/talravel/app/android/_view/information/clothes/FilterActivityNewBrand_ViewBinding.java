/*
 * Binds the brand filter screen's list, container, icon and confirm views. Taps on the confirm and
 * cancel views both go to the activity's single onViewClicked, which has to tell them apart by the
 * view it receives. unbind clears the fields and detaches both click listeners.
 */
package com.talravel.app.android._view.information.clothes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;

public class FilterActivityNewBrand_ViewBinding implements Unbinder {
  private FilterActivityNewBrand target;

  /**
   * Kept only so unbind can remove the confirm listener; view14aa does the same for cancel.
   */
  private View view14ab;

  private View view14aa;

  @UiThread
  public FilterActivityNewBrand_ViewBinding(FilterActivityNewBrand target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivityNewBrand_ViewBinding(final FilterActivityNewBrand target, View source) {
    this.target = target;

    View view;
    target.mFilterLeftColumn = Utils.findRequiredViewAsType(source, R.id.filter_left, "field 'mFilterLeftColumn'", ListView.class);
    target.mRightFilterOntainer = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'mRightFilterOntainer'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", FontIconView.class);
    target.saveFilter = Utils.findRequiredViewAsType(source, R.id.save_filter, "field 'saveFilter'", FontIconView.class);
    // Looked up once as a plain view and then cast, so one lookup serves both the confirm field
    // and its click listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view14ab = view;
    // The debouncing listener ignores a click that comes right after another one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onViewClicked'");
    view14aa = view;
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
    FilterActivityNewBrand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterLeftColumn = null;
    target.mRightFilterOntainer = null;
    target.titleBar = null;
    target.saveFilter = null;
    target.confirm = null;

    // Removing the listeners releases their references to the activity.
    view14ab.setOnClickListener(null);
    view14ab = null;
    view14aa.setOnClickListener(null);
    view14aa = null;
  }
}
