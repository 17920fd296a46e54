/*
 * Fills the four @BindView fields of the footprint activity from a root view and clears them again
 * in unbind.
 */
package com.talravel.app.android._view.mine.footprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class MyFootPrintActivity_ViewBinding implements Unbinder {
  private MyFootPrintActivity target;

  @UiThread
  public MyFootPrintActivity_ViewBinding(MyFootPrintActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFootPrintActivity_ViewBinding(MyFootPrintActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.foot_print_back, "field 'mBack'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.foot_print_name_title, "field 'mTitle'", TextView.class);
    target.mEditOptions = Utils.findRequiredViewAsType(source, R.id.foot_print_edit, "field 'mEditOptions'", TextView.class);
    target.mRecyContainer = Utils.findRequiredViewAsType(source, R.id.foot_print_container, "field 'mRecyContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFootPrintActivity target = this.target;
    // unbind works once only; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mEditOptions = null;
    target.mRecyContainer = null;
  }
}
