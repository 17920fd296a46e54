/*
 * Fills six view fields of BloggerDetailsActivity from a view tree, defaulting to the activity
 * window's decor view: the title bar, the refresh layout, the picture list, the empty-notice
 * container and its text, and a state view. unbind clears all six again.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloggerDetailsActivity_ViewBinding implements Unbinder {
  private BloggerDetailsActivity target;

  @UiThread
  public BloggerDetailsActivity_ViewBinding(BloggerDetailsActivity target) {
    // The decor view holds the whole window content, so each id is searched across the full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloggerDetailsActivity_ViewBinding(BloggerDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, so the layout must
    // contain all six views.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogger_pics_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNOticeContainer = Utils.findRequiredViewAsType(source, R.id.no_notice_container, "field 'mNOticeContainer'", LinearLayout.class);
    target.mNoticeTect = Utils.findRequiredViewAsType(source, R.id.no_notice_text, "field 'mNoticeTect'", SkipTextView.class);
    target.mStatue = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStatue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloggerDetailsActivity target = this.target;
    // After the first unbind the target is gone, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNOticeContainer = null;
    target.mNoticeTect = null;
    target.mStatue = null;
  }
}
