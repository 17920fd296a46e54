/*
 * Butter Knife binder that finds the activity's views by id, stores them in its fields and routes
 * clicks on the delete button and the network-error image to onViewClicked. unbind reverses this
 * by nulling the fields and detaching both listeners, and it can run only once.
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

public class ClothesCollectionActivity_ViewBinding implements Unbinder {
  private ClothesCollectionActivity target;

  private View deleteBtnView;

  private View noNetErrorAttentionView;

  /**
   * Uses the window's decor view as the root in which the ids are searched.
   */
  @UiThread
  public ClothesCollectionActivity_ViewBinding(ClothesCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClothesCollectionActivity_ViewBinding(final ClothesCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so layout
    // mismatches surface at bind time.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mDeleteCount = Utils.findRequiredViewAsType(source, R.id.delete_count, "field 'mDeleteCount'", TextView.class);
    target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.delete_view, "field 'mDeleteView'", RelativeLayout.class);
    // The network-error image is both a field and a click target, so its view is kept to detach
    // the listener in unbind.
    view = Utils.findRequiredView(source, R.id.no_net_error_attention, "field 'mNoNetErrorAttention' and method 'onViewClicked'");
    target.mNoNetErrorAttention = Utils.castView(view, R.id.no_net_error_attention, "field 'mNoNetErrorAttention'", ImageView.class);
    noNetErrorAttentionView = view;
    // The debouncing listener drops rapid repeat clicks until the main thread re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
      });
    target.mNoDataAttention = Utils.findRequiredViewAsType(source, R.id.no_data_attention, "field 'mNoDataAttention'", ImageView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
    target.mSelectedItemDesc = Utils.findRequiredViewAsType(source, R.id.selected_item_desc, "field 'mSelectedItemDesc'", TextView.class);
    // The delete button is bound only for its click, not as a field.
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'onViewClicked'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClothesCollectionActivity target = this.target;
    // A second unbind finds target already null and throws.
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

    // Removing the listeners stops the views from holding references back to the activity.
    noNetErrorAttentionView.setOnClickListener(null);
    noNetErrorAttentionView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
