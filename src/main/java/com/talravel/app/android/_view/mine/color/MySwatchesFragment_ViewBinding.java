/*
 * Connects MySwatchesFragment to its inflated layout. The constructor finds the four required
 * views by id, assigns them to the fragment's fields, and sends taps on swatches_top through a
 * debouncing listener to onViewClicked. unbind reverses this by nulling those fields and removing
 * the click listener. A second unbind throws.
 */
package com.talravel.app.android._view.mine.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySwatchesFragment_ViewBinding implements Unbinder {
  private MySwatchesFragment target;

  /**
   * Kept so that unbind can clear the click listener on the same view it was set on.
   */
  private View swatchesTopView;

  @UiThread
  public MySwatchesFragment_ViewBinding(final MySwatchesFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or has another view type; the quoted field name
    // appears in the error message.
    target.swatchesList = Utils.findRequiredViewAsType(source, R.id.swatches_list, "field 'swatchesList'", RecyclerView.class);
    target.swatchesRefresh = Utils.findRequiredViewAsType(source, R.id.swatches_refresh, "field 'swatchesRefresh'", SmartRefreshLayout.class);
    target.swatchesContianer = Utils.findRequiredViewAsType(source, R.id.swatches_contianer, "field 'swatchesContianer'", RelativeLayout.class);
    target.serverNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'serverNoData'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.swatches_top, "method 'onViewClicked'");
    swatchesTopView = view;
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
    MySwatchesFragment target = this.target;
    // target doubles as the bound flag, so unbinding twice fails fast instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swatchesList = null;
    target.swatchesRefresh = null;
    target.swatchesContianer = null;
    target.serverNoData = null;

    swatchesTopView.setOnClickListener(null);
    swatchesTopView = null;
  }
}
