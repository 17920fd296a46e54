/*
 * Connects SearchResultActivity's view fields to views found by id in a source view and sends
 * clicks on the status text and the to-top icon to onViewClicked. unbind undoes every assignment
 * and listener, and it may run only once.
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

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View showStatusView;

  private View toTopView;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mShowNotice = Utils.findRequiredViewAsType(source, R.id.show_notice, "field 'mShowNotice'", SkipTextView.class);
    // A single lookup serves both the mShowStatus field and its click handler, and the message
    // names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.show_status, "field 'mShowStatus' and method 'onViewClicked'");
    target.mShowStatus = Utils.castView(view, R.id.show_status, "field 'mShowStatus'", TextView.class);
    showStatusView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one tap triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // A second unbind throws because target was set to null by the first.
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

    // Removing the listeners drops the anonymous click handlers, which hold the activity through
    // target.
    showStatusView.setOnClickListener(null);
    showStatusView = null;
    toTopView.setOnClickListener(null);
    toTopView = null;

    this.target = null;
  }
}
