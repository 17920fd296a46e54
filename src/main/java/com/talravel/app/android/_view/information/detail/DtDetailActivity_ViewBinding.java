/*
 * Finds the title bar, picture grid and refresh layout in the given root view and stores them in
 * the DtDetailActivity fields; unbind nulls them again and can run only once. The grid's id comes
 * from com.luck.picture.lib.R, and the other two ids come from the app's R.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DtDetailActivity_ViewBinding implements Unbinder {
  private DtDetailActivity target;

  @UiThread
  public DtDetailActivity_ViewBinding(DtDetailActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DtDetailActivity_ViewBinding(DtDetailActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DtDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
