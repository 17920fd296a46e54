/*
 * Binds a SearchActivity's views, found by id under a source view, to its fields, and routes
 * clicks on two of them to its onViewClicked method. The constructor fills every field and keeps
 * the two clickable views so that unbind can detach their listeners. unbind then nulls the fields,
 * removes both listeners and clears the target, so a second unbind call throws.
 */
package com.talravel.app.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View showStatusView;

  private View toTopView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mShowNotice = Utils.findRequiredViewAsType(source, R.id.show_notice, "field 'mShowNotice'", SkipTextView.class);
    // The view is fetched uncast first because the same object must both fill the field and
    // receive the listener; the description text names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.show_status, "field 'mShowStatus' and method 'onViewClicked'");
    target.mShowStatus = Utils.castView(view, R.id.show_status, "field 'mShowStatus'", TextView.class);
    showStatusView = view;
    // Each listener captures target, and the debouncing base drops rapid repeat clicks before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same method, so onViewClicked must tell them apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mNoticeContainer = Utils.findRequiredViewAsType(source, R.id.notice_container, "field 'mNoticeContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_top, "field 'mToTop' and method 'onViewClicked'");
    target.mToTop = Utils.castView(view, R.id.to_top, "field 'mToTop'", ImageView.class);
    toTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mTitleBarBackIcon'", ImageView.class);
    target.mTitleBarBackBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind, so repeat calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShowNotice = null;
    target.mShowStatus = null;
    target.mNoticeContainer = null;
    target.mToTop = null;
    target.mTitleBarBackIcon = null;
    target.mTitleBarBackBtn = null;
    target.mTitleBarTitle = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mRefresh = null;

    // Removing the listeners drops their captured references to the target.
    showStatusView.setOnClickListener(null);
    showStatusView = null;
    toTopView.setOnClickListener(null);
    toTopView = null;

    // Cleared last so the null check above catches any later call.
    this.target = null;
  }
}
