/*
 * Connects PanTongDetailsActivity's annotated fields to views found under a source view. Clicks on
 * the back, collocation and save views are routed to onViewClicked through debouncing listeners.
 * The target and the three clickable views are kept so unbind can clear the fields and detach the
 * listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;

public class PanTongDetailsActivity_ViewBinding implements Unbinder {
  private PanTongDetailsActivity target;

  private View view2131232257;

  private View view2131232259;

  private View view2131232572;

  @UiThread
  public PanTongDetailsActivity_ViewBinding(PanTongDetailsActivity target) {
    // The window's decor view is used as the source, so every lookup searches the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanTongDetailsActivity_ViewBinding(final PanTongDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mPanTongColorName = Utils.findRequiredViewAsType(source, R.id.pan_tong_color_name, "field 'mPanTongColorName'", TextView.class);
    target.mPanTongColorNum = Utils.findRequiredViewAsType(source, R.id.pan_tong_color_num, "field 'mPanTongColorNum'", TextView.class);
    // The back view is looked up once, then used both as the mPanTongBack field (cast to
    // FontIconView) and as a click source.
    view = Utils.findRequiredView(source, R.id.pan_tong_back, "field 'mPanTongBack' and method 'onViewClicked'");
    target.mPanTongBack = Utils.castView(view, R.id.pan_tong_back, "field 'mPanTongBack'", FontIconView.class);
    view2131232257 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // save or collocation runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPanTongColorRgb = Utils.findRequiredViewAsType(source, R.id.pan_tong_color_rgb, "field 'mPanTongColorRgb'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root_pant, "field 'root'", RelativeLayout.class);
    // The collocation and save views have no field in the activity; they are held here only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.pan_tong_collocation, "method 'onViewClicked'");
    view2131232259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    view2131232572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanTongDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the null check
    // above.
    this.target = null;

    target.mPanTongColorName = null;
    target.mPanTongColorNum = null;
    target.mPanTongBack = null;
    target.mPanTongColorRgb = null;
    target.root = null;

    // Removing the listeners stops the views from calling back into an activity that has been
    // unbound.
    view2131232257.setOnClickListener(null);
    view2131232257 = null;
    view2131232259.setOnClickListener(null);
    view2131232259 = null;
    view2131232572.setOnClickListener(null);
    view2131232572 = null;
  }
}
