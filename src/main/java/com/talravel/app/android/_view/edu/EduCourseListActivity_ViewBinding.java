/*
 * Binds the course list activity's title bar, recycler view and refresh layout by view id, and
 * clears them again on unbind.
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
public class EduCourseListActivity_ViewBinding implements Unbinder {
  private EduCourseListActivity target;

  @UiThread
  public EduCourseListActivity_ViewBinding(EduCourseListActivity target) {
    // For an activity, every id is looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduCourseListActivity_ViewBinding(EduCourseListActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view has another type.
    target.mTitleView = Utils.findRequiredViewAsType(source,R.id.title, "field 'mTitleView'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source,R.id.refresh_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduCourseListActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
