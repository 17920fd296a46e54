/*
 * Binds a MyGalleryFragment's views to its fields, and sends clicks on the to_login view to
 * onViewClicked. The constructor looks up each required view in source by id and type through
 * ButterKnife Utils. It keeps the clicked view so that unbind can detach its listener. unbind
 * clears every field it set, and it can succeed only once for each binding.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGalleryFragment_ViewBinding implements Unbinder {
  private MyGalleryFragment target;

  /**
   * Kept here because no target field refers to this view, and unbind needs it to remove the
   * listener installed below.
   */
  private View toLoginView;

  @UiThread
  public MyGalleryFragment_ViewBinding(final MyGalleryFragment target, View source) {
    this.target = target;

    target.mTagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_tag_list, "field 'mTagsRecyclerView'", RecyclerView.class);
    target.galleryList = Utils.findRequiredViewAsType(source, R.id.gallery_list, "field 'galleryList'", RecyclerView.class);
    target.galleryRefresh = Utils.findRequiredViewAsType(source, R.id.gallery_refresh, "field 'galleryRefresh'", SmartRefreshLayout.class);
    target.emptyData = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'emptyData'", LinearLayout.class);
    target.emptyTuji = Utils.findRequiredViewAsType(source, R.id.empty_tuji, "field 'emptyTuji'", LinearLayout.class);
    target.emptyDenglu = Utils.findRequiredViewAsType(source, R.id.empty_denglu, "field 'emptyDenglu'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.to_login, "method 'onViewClicked'");
    toLoginView = view;
    // DebouncingOnClickListener drops clicks that follow another click too closely, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGalleryFragment target = this.target;
    // target is nulled before anything else, so a second unbind throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagsRecyclerView = null;
    target.galleryList = null;
    target.galleryRefresh = null;
    target.emptyData = null;
    target.emptyTuji = null;
    target.emptyDenglu = null;

    toLoginView.setOnClickListener(null);
    toLoginView = null;
  }
}
