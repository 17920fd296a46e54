/*
 * Connects FashionCircleCollectionActivity's annotated view fields and its onViewClicked handler
 * to views found in a layout, and later breaks those links. The constructor looks up each required
 * view by id, casts it to the field's type and stores it, and attaches click listeners for the
 * retry image and the delete button. Those two views are kept in fields so unbind can detach their
 * listeners after clearing every bound field.
 */
package com.talravel.app.android._view.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FashionCircleCollectionActivity_ViewBinding implements Unbinder {
  private FashionCircleCollectionActivity target;

  private View view2131232086;

  private View view2131231375;

  @UiThread
  public FashionCircleCollectionActivity_ViewBinding(FashionCircleCollectionActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FashionCircleCollectionActivity_ViewBinding(final FashionCircleCollectionActivity target,
                                                     View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, and the quoted
    // field name appears in that error.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mDeleteCount = Utils.findRequiredViewAsType(source, R.id.delete_count, "field 'mDeleteCount'", TextView.class);
    target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.delete_view, "field 'mDeleteView'", RelativeLayout.class);
    // One view serves as both a bound field and a click target, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.no_net_error_attention, "field 'mNoNetErrorAttention' and method 'onViewClicked'");
    target.mNoNetErrorAttention = Utils.castView(view, R.id.no_net_error_attention, "field 'mNoNetErrorAttention'", ImageView.class);
    view2131232086 = view;
    // The debouncing listener drops quick repeat taps, so a double tap on retry starts only one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNoDataAttention = Utils.findRequiredViewAsType(source, R.id.no_data_attention, "field 'mNoDataAttention'", ImageView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
    target.mSelectedItemDesc = Utils.findRequiredViewAsType(source, R.id.selected_item_desc, "field 'mSelectedItemDesc'", TextView.class);
    // The delete button has no field in the activity; it is only looked up to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'onViewClicked'");
    view2131231375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FashionCircleCollectionActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mDeleteCount = null;
    target.mDeleteView = null;
    target.mNoNetErrorAttention = null;
    target.mNoDataAttention = null;
    target.mContentView = null;
    target.mSelectedItemDesc = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    view2131232086.setOnClickListener(null);
    view2131232086 = null;
    view2131231375.setOnClickListener(null);
    view2131231375 = null;
  }
}
