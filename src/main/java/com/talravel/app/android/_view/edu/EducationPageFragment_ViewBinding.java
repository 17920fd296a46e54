/*
 * Uses ButterKnife to find the five views that EducationPageFragment marks with @BindView in the
 * given root view, and assigns them to its fields. unbind sets those fields back to null.
 * findRequiredViewAsType fails when an id is missing or has the wrong view type, so the layout
 * must hold all five ids.
 */
package com.talravel.app.android._view.edu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.BannerNoScale;

public class EducationPageFragment_ViewBinding implements Unbinder {
  private EducationPageFragment target;

  @UiThread
  public EducationPageFragment_ViewBinding(EducationPageFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this view cannot be bound.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", FontIconView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BannerNoScale.class);
    target.mContainerRecyclerview = Utils.findRequiredViewAsType(source, R.id.container_recyclerview, "field 'mContainerRecyclerview'", RecyclerView.class);
    target.mEduColumnRecyclerView = Utils.findRequiredViewAsType(source, R.id.edu_column, "field 'mEduColumnRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationPageFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mBanner = null;
    target.mContainerRecyclerview = null;
    target.mEduColumnRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
