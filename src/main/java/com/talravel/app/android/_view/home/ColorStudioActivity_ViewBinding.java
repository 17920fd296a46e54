/*
 * Finds the three views that ColorStudioActivity declares with @BindView and stores them in its
 * fields, then sets them back to null on unbind. unbind may run once: a second call throws.
 */
package com.talravel.app.android._view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ColorStudioActivity_ViewBinding implements Unbinder {
  private ColorStudioActivity target;

  @UiThread
  public ColorStudioActivity_ViewBinding(ColorStudioActivity target) {
    // Without a given root view, it searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorStudioActivity_ViewBinding(ColorStudioActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRcColorStudioContent = Utils.findRequiredViewAsType(source, R.id.rc_color_studio_content, "field 'mRcColorStudioContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorStudioActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRcColorStudioContent = null;
    target.mRefreshLayout = null;
  }
}
