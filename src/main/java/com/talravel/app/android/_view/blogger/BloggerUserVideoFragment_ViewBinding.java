/*
 * Binds the two views of BloggerUserVideoFragment by id and releases them. The constructor looks
 * up the refresh layout and the recycler view, throwing if either is missing or of the wrong type,
 * and unbind nulls both fields.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloggerUserVideoFragment_ViewBinding implements Unbinder {
  private BloggerUserVideoFragment target;

  @UiThread
  public BloggerUserVideoFragment_ViewBinding(BloggerUserVideoFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogger_pics_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloggerUserVideoFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
