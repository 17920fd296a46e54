/*
 * Wires XbDetailActivity's four annotated view fields to views looked up by id under its window's
 * decor view, and clears them again on unbind. Each lookup must find a view of the declared type,
 * and a second unbind is rejected.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XbDetailActivity_ViewBinding implements Unbinder {
  private XbDetailActivity target;

  @UiThread
  public XbDetailActivity_ViewBinding(XbDetailActivity target) {
    // The one-argument form looks the views up from the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XbDetailActivity_ViewBinding(XbDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted field name appears in that error message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.filterNOData = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.filter_no_data, "field 'filterNOData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XbDetailActivity target = this.target;
    // A second unbind fails here, because the reference was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.filterNOData = null;
  }
}
