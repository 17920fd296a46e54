/*
 * ButterKnife binding for SearhPictureFromPictureV7Activity: it finds the back and gallery views,
 * routes their clicks to onViewClicked, and keeps them so unbind can detach the listeners.
 */
package com.talravel.app.android._view.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class SearhPictureFromPictureV7Activity_ViewBinding implements Unbinder {
  private SearhPictureFromPictureV7Activity target;

  private View view2131230804;

  private View view2131232309;

  @UiThread
  public SearhPictureFromPictureV7Activity_ViewBinding(SearhPictureFromPictureV7Activity target) {
    // Binds against the activity's decor view, so both ids are looked up across its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearhPictureFromPictureV7Activity_ViewBinding(final SearhPictureFromPictureV7Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_gallery, "method 'onViewClicked'");
    view2131232309 = view;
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
    // A second unbind throws; clearing target drops the binding's hold on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131232309.setOnClickListener(null);
    view2131232309 = null;
  }
}
