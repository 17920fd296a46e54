/*
 * Connects ModifyGenderActivity's title bar, two text views, two icons and two row containers from
 * a view tree, and routes taps on either row to onViewClicked. The row views are kept in
 * manClickView and womanClickView so unbind can remove their listeners; unbind also nulls every
 * bound field and may run only once.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class ModifyGenderActivity_ViewBinding implements Unbinder {
  private ModifyGenderActivity target;

  /**
   * Kept only so unbind can detach the listener added below.
   */
  private View manClickView;

  private View womanClickView;

  @UiThread
  public ModifyGenderActivity_ViewBinding(ModifyGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGenderActivity_ViewBinding(final ModifyGenderActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mMan = Utils.findRequiredViewAsType(source, R.id.man, "field 'mMan'", TextView.class);
    target.mManIcon = Utils.findRequiredViewAsType(source, R.id.man_icon, "field 'mManIcon'", ImageView.class);
    // Looks the row up as a plain View first so the same reference serves both as the field value
    // and as the click target.
    view = Utils.findRequiredView(source, R.id.man_view, "field 'mManView' and method 'onViewClicked'");
    target.mManView = Utils.castView(view, R.id.man_view, "field 'mManView'", RelativeLayout.class);
    manClickView = view;
    // The debouncing listener drops rapid repeat taps, then passes the tapped view on;
    // onViewClicked tells the rows apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWoman = Utils.findRequiredViewAsType(source, R.id.woman, "field 'mWoman'", TextView.class);
    target.mWomanIcon = Utils.findRequiredViewAsType(source, R.id.woman_icon, "field 'mWomanIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.woman_view, "field 'mWomanView' and method 'onViewClicked'");
    target.mWomanView = Utils.castView(view, R.id.woman_view, "field 'mWomanView'", RelativeLayout.class);
    womanClickView = view;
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
    ModifyGenderActivity target = this.target;
    // Guards against a second unbind, when the click views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mMan = null;
    target.mManIcon = null;
    target.mManView = null;
    target.mWoman = null;
    target.mWomanIcon = null;
    target.mWomanView = null;

    // Removing the listeners stops taps after unbind from calling into the released activity.
    manClickView.setOnClickListener(null);
    manClickView = null;
    womanClickView.setOnClickListener(null);
    womanClickView = null;
  }
}
