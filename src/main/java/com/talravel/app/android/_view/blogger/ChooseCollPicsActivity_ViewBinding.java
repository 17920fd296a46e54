/*
 * Assigns the four view fields of ChooseCollPicsActivity to the views with the matching ids, and
 * clears them again on unbind.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseCollPicsActivity_ViewBinding implements Unbinder {
  private ChooseCollPicsActivity target;

  @UiThread
  public ChooseCollPicsActivity_ViewBinding(ChooseCollPicsActivity target) {
    // Searches the activity's window decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCollPicsActivity_ViewBinding(ChooseCollPicsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, and the message names the
    // field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mPicsRecyclerView = Utils.findRequiredViewAsType(source, R.id.pics_recycler_view, "field 'mPicsRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCollPicsActivity target = this.target;
    // Unbind works only once; a second call throws because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds its views.
    target.mTitleBar = null;
    target.mPicsRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
