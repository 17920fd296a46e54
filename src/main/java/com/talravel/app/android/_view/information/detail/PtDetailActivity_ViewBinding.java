package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

/**
 * Binds the @BindView fields of PtDetailActivity by id and sends clicks on its @OnClick ids to
 * the annotated method. findRequiredView throws if an id is missing from the layout.
 */
public class PtDetailActivity_ViewBinding implements Unbinder {
  private PtDetailActivity target;

  @UiThread
  public PtDetailActivity_ViewBinding(PtDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PtDetailActivity_ViewBinding(PtDetailActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PtDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mViewPager = null;
  }
}
