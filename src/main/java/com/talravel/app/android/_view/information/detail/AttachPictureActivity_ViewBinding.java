/*
 * Finds the activity's grid, refresh layout, to-top image and data container in the given root
 * view and stores them in its fields. It also routes clicks on the back view to onViewClicked
 * through a DebouncingOnClickListener. unbind clears all of this, and it can run only once.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttachPictureActivity_ViewBinding implements Unbinder {
  private AttachPictureActivity target;

  /**
   * Holds the back view so unbind can detach its click listener.
   */
  private View view2131230798;

  @UiThread
  public AttachPictureActivity_ViewBinding(AttachPictureActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttachPictureActivity_ViewBinding(final AttachPictureActivity target, View source) {
    this.target = target;

    View view;
    target.mAttachRecy = Utils.findRequiredViewAsType(source, R.id.attach_recy, "field 'mAttachRecy'", RecyclerView.class);
    target.mAttachRefresh = Utils.findRequiredViewAsType(source, R.id.attach_refresh, "field 'mAttachRefresh'", SmartRefreshLayout.class);
    target.mToTop = Utils.findRequiredViewAsType(source, R.id.to_top, "field 'mToTop'", ImageView.class);
    target.mDataViewContainer = Utils.findRequiredViewAsType(source, R.id.data_view_container, "field 'mDataViewContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230798 = view;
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
    AttachPictureActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.mAttachRecy = null;
    target.mAttachRefresh = null;
    target.mToTop = null;
    target.mDataViewContainer = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
