/*
 * Binds the activity's view fields and its back-button click by looking up each view ID under a
 * root view, and clears them again in unbind. The single-argument constructor uses the window's
 * decor view as that root.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloggerFocusListActivity_ViewBinding implements Unbinder {
  private BloggerFocusListActivity target;

  private View backBtnView;

  @UiThread
  public BloggerFocusListActivity_ViewBinding(BloggerFocusListActivity target) {
    // Delegates using the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloggerFocusListActivity_ViewBinding(final BloggerFocusListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error thrown when the ID is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    // Kept so unbind can detach the click listener.
    backBtnView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogger_list_recycler_view, "field 'mListRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mServerNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mServerNoData'", LinearLayout.class);
    target.emptyDenglu = Utils.findRequiredViewAsType(source, R.id.empty_denglu, "field 'emptyDenglu'", LinearLayout.class);
    target.itemFocusContainer = Utils.findRequiredViewAsType(source, R.id.item_focus_container, "field 'itemFocusContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloggerFocusListActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mListRecyclerView = null;
    target.mRefreshLayout = null;
    target.mServerNoData = null;
    target.emptyDenglu = null;
    target.itemFocusContainer = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
