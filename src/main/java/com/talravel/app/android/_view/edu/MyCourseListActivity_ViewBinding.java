/*
 * Uses ButterKnife to bind the seven views that MyCourseListActivity marks with @BindView. The
 * one-argument constructor uses the window's decor view as the root and passes it to the
 * two-argument constructor, which looks up each id and assigns the matching field. unbind clears
 * all seven fields and throws if it is called a second time.
 */
package com.talravel.app.android._view.edu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCourseListActivity_ViewBinding implements Unbinder {
  private MyCourseListActivity target;

  @UiThread
  public MyCourseListActivity_ViewBinding(MyCourseListActivity target) {
    // The decor view must already contain these ids, so the activity's content has to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseListActivity_ViewBinding(MyCourseListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or belongs to a different view type. The quoted text
    // names the field in that error.
    target.mMyCoursetTitle = Utils.findRequiredViewAsType(source, R.id.my_course_list_title, "field 'mMyCoursetTitle'", CommonTitleBar.class);
    target.mMyCourseRecy = Utils.findRequiredViewAsType(source, R.id.my_course_list_recy, "field 'mMyCourseRecy'", RecyclerView.class);
    target.mMyCourseRefresh = Utils.findRequiredViewAsType(source, R.id.my_course_list_refresh, "field 'mMyCourseRefresh'", SmartRefreshLayout.class);
    target.mMyCourseTop = Utils.findRequiredViewAsType(source, R.id.my_course_list_top, "field 'mMyCourseTop'", ImageView.class);
    target.mDataViewContainer = Utils.findRequiredViewAsType(source, R.id.data_view_container, "field 'mDataViewContainer'", RelativeLayout.class);
    target.mNetError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetError'", LinearLayout.class);
    target.mServerNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mServerNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseListActivity target = this.target;
    // target is cleared on the first unbind, so a second call is rejected before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyCoursetTitle = null;
    target.mMyCourseRecy = null;
    target.mMyCourseRefresh = null;
    target.mMyCourseTop = null;
    target.mDataViewContainer = null;
    target.mNetError = null;
    target.mServerNoData = null;
  }
}
