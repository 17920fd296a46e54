/*
 * Connects MainActivity's fields to views of its layout and later disconnects them. Construction
 * fills the fields from a root view; unbind nulls them and forgets the activity, after which a
 * second unbind throws IllegalStateException.
 */
package com.talravel.app.android._view.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

/**
 * Binds the four MainActivity views by id. findRequiredViewAsType throws if an id is missing
 * from the layout or has another view type.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so the activity's content view must already be set or
    // each lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.mNoticeContainer = Utils.findRequiredViewAsType(source, R.id.gridMenu, "field 'mNoticeContainer'", LinearLayout.class);
    target.mLoginStatus = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mLoginStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is dropped before its fields are nulled, so a later unbind finds null here and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer = null;
    target.main = null;
    target.mNoticeContainer = null;
    target.mLoginStatus = null;
  }
}
