/*
 * Binds the activity's view fields from a view hierarchy and clears them again. The constructors
 * look up each view by id and cast it; unbind nulls every bound field and the stored target. A
 * binding can be unbound only once, and a second call throws.
 */
package com.talravel.app.android._view.mine.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ColorCorrelationActivity_ViewBinding implements Unbinder {
  private ColorCorrelationActivity target;

  @UiThread
  public ColorCorrelationActivity_ViewBinding(ColorCorrelationActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorCorrelationActivity_ViewBinding(ColorCorrelationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so layout
    // changes must keep these ids and classes.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root_aa, "field 'root'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    // The recycler view id comes from the picture library's R class, matching the activity's
    // @BindView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorCorrelationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated unbind hits the IllegalStateException above.
    this.target = null;

    target.mLlContent = null;
    target.root = null;
    target.mRefresh = null;
    target.mTitlebar = null;
    target.mRecyclerView = null;
  }
}
