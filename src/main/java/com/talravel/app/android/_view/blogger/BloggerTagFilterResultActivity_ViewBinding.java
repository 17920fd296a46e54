/*
 * Binds the activity's annotated view fields by looking up each id under a root view, the window's
 * decor view by default, and wires the to_top button's click to onViewClicked through a debouncing
 * listener. unbind clears every bound field and the click listener, and can succeed only once per
 * binding.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloggerTagFilterResultActivity_ViewBinding implements Unbinder {
  private BloggerTagFilterResultActivity target;

  private View toTopClickView;

  @UiThread
  public BloggerTagFilterResultActivity_ViewBinding(BloggerTagFilterResultActivity target) {
    // Uses the whole window content as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloggerTagFilterResultActivity_ViewBinding(final BloggerTagFilterResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", CommonTitleBar.class);
    target.mBloggerFilterList = Utils.findRequiredViewAsType(source, R.id.blogger_filter_list, "field 'mBloggerFilterList'", RecyclerView.class);
    target.mBloggerFilterRefresh = Utils.findRequiredViewAsType(source, R.id.blogger_filter_refresh, "field 'mBloggerFilterRefresh'", SmartRefreshLayout.class);
    target.mBloggerFilterContainer = Utils.findRequiredViewAsType(source, R.id.blogger_filter_container, "field 'mBloggerFilterContainer'", RelativeLayout.class);
    // to_top is looked up once and serves both the field and the click binding, so the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.to_top, "field 'mToTop' and method 'onViewClicked'");
    target.mToTop = Utils.castView(view, R.id.to_top, "field 'mToTop'", ImageView.class);
    toTopClickView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables, so rapid
    // taps trigger one scroll to top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mNOticeContainer = Utils.findRequiredViewAsType(source, R.id.notice_container, "field 'mNOticeContainer'", LinearLayout.class);
    target.mNoticeTect = Utils.findRequiredViewAsType(source, R.id.notice_tect, "field 'mNoticeTect'", SkipTextView.class);
    target.mStatue = Utils.findRequiredViewAsType(source, R.id.statue, "field 'mStatue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloggerTagFilterResultActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mBloggerFilterList = null;
    target.mBloggerFilterRefresh = null;
    target.mBloggerFilterContainer = null;
    target.mToTop = null;
    target.mNOticeContainer = null;
    target.mNoticeTect = null;
    target.mStatue = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // click callback.
    toTopClickView.setOnClickListener(null);
    toTopClickView = null;
  }
}
