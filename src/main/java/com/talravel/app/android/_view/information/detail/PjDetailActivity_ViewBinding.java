/*
 * Binds PjDetailActivity's four view fields by id from a root view, and clears them on unbind. The
 * one-argument constructor uses the window's decor view as that root. findRequiredViewAsType
 * throws if a view is missing or has the wrong type.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;

public class PjDetailActivity_ViewBinding implements Unbinder {
  private PjDetailActivity target;

  @UiThread
  public PjDetailActivity_ViewBinding(PjDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PjDetailActivity_ViewBinding(PjDetailActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    // This id comes from the imported picture-library R, matching the @BindView in the activity;
    // the other three use the app's own R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mBotRecyclerView = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.bot_recyclerView, "field 'mBotRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PjDetailActivity target = this.target;
    // A second unbind throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
    target.mBotRecyclerView = null;
  }
}
