/*
 * Binds the search result activity's title bar, list and refresh layout by id, searching from the
 * activity's decor view, and clears them on unbind.
 */
package com.talravel.app.android._view.edu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * View Binding
 */
public class EduSearchResultListActivity_ViewBinding implements Unbinder {
  private EduSearchResultListActivity target;

  @UiThread
  public EduSearchResultListActivity_ViewBinding(EduSearchResultListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduSearchResultListActivity_ViewBinding(EduSearchResultListActivity target, View source) {
    this.target = target;
    // Uses the same ids as the course list layout that this screen shares; a missing view or one
    // of the wrong type throws an exception naming this field.
    target.mTitleView = Utils.findRequiredViewAsType(source,R.id.title, "field 'mTitleView'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source,R.id.refresh_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduSearchResultListActivity target = this.target;
    // Only the first unbind succeeds; any later one throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields means the activity no longer holds its views.
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
