/*
 * Connects MySwatchesActivity to its layout. Two tab TextViews are bound into fields, and four
 * views (the two tabs plus the back and add controls) forward taps to onViewClicked(View). Each
 * clickable view is held here so that unbind can remove its listener, and unbind may be called
 * only once per instance.
 */
package com.talravel.app.android._view.mine.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class MySwatchesActivity_ViewBinding implements Unbinder {
  private MySwatchesActivity target;

  /**
   * References to the four clickable views, in binding order: my-colour tab, collection tab, back
   * container and add control. They exist only so that unbind can reach them.
   */
  private View view2131231253;

  private View view2131231255;

  private View view2131231252;

  private View view2131231254;

  @UiThread
  public MySwatchesActivity_ViewBinding(MySwatchesActivity target) {
    // The search starts at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySwatchesActivity_ViewBinding(final MySwatchesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.color_collection_my_color, "field 'mMyColorList' and method 'onViewClicked'");
    target.mMyColorList = Utils.castView(view, R.id.color_collection_my_color, "field 'mMyColorList'", TextView.class);
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_collection_my_color_collection, "field 'mMycolorCollection' and method 'onViewClicked'");
    target.mMycolorCollection = Utils.castView(view, R.id.color_collection_my_color_collection, "field 'mMycolorCollection'", TextView.class);
    view2131231255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and add controls have no field in the activity, so the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.color_collection_my_back_container, "method 'onViewClicked'");
    view2131231252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_collection_my_color_add, "method 'onViewClicked'");
    view2131231254 = view;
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
    MySwatchesActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyColorList = null;
    target.mMycolorCollection = null;

    // All four listeners are detached, so the views no longer hold the activity through their
    // click callbacks.
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
    view2131231252.setOnClickListener(null);
    view2131231252 = null;
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
  }
}
