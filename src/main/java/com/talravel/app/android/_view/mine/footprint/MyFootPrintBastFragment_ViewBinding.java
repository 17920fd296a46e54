/*
 * Binds the six required views of the footprint base layout to the fragment's fields, throwing if
 * any id is missing or has the wrong type. It takes the view to search explicitly rather than a
 * window, fitting a fragment's inflated root. unbind nulls every bound field so the fragment no
 * longer refers to its old views, and throws if called again.
 */
package com.talravel.app.android._view.mine.footprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFootPrintBastFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks a binding already cleared.
   */
  private MyFootPrintBastFragment target;

  @UiThread
  public MyFootPrintBastFragment_ViewBinding(MyFootPrintBastFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.foot_print_recy, "field 'mRecycler'", RecyclerView.class);
    target.maRefreshLayout = Utils.findRequiredViewAsType(source, R.id.foot_print_refresh, "field 'maRefreshLayout'", SmartRefreshLayout.class);
    target.mDeleteCount = Utils.findRequiredViewAsType(source, R.id.foot_delete_count, "field 'mDeleteCount'", TextView.class);
    target.mDeleteDesc = Utils.findRequiredViewAsType(source, R.id.pictures_or_themes, "field 'mDeleteDesc'", TextView.class);
    target.mConfirmConform = Utils.findRequiredViewAsType(source, R.id.foot_delete_btn, "field 'mConfirmConform'", ImageView.class);
    target.footDeleteView = Utils.findRequiredViewAsType(source, R.id.foot_bottom_delete_view, "field 'footDeleteView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFootPrintBastFragment target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.maRefreshLayout = null;
    target.mDeleteCount = null;
    target.mDeleteDesc = null;
    target.mConfirmConform = null;
    target.footDeleteView = null;
  }
}
