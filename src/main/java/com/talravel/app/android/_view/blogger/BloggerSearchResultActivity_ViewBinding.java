/*
 * Binds BloggerSearchResultActivity's @BindView fields by looking up each required id under a root
 * view and casting the view to the field's type. No click listeners are attached here. unbind
 * nulls every bound field and the stored target, and a second call throws IllegalStateException.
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

public class BloggerSearchResultActivity_ViewBinding implements Unbinder {
  private BloggerSearchResultActivity target;

  @UiThread
  public BloggerSearchResultActivity_ViewBinding(BloggerSearchResultActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloggerSearchResultActivity_ViewBinding(BloggerSearchResultActivity target,
      View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogger_result_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // mEmptyView is declared as a plain View, so it is looked up without a cast.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mNOticeContainer = Utils.findRequiredViewAsType(source, R.id.notice_info, "field 'mNOticeContainer'", LinearLayout.class);
    target.mNoticeTect = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'mNoticeTect'", SkipTextView.class);
    target.mStatue = Utils.findRequiredViewAsType(source, R.id.statue, "field 'mStatue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloggerSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so this binding cannot be reused. Only the activity's fields are
    // reset; the views themselves are left untouched.
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mNOticeContainer = null;
    target.mNoticeTect = null;
    target.mStatue = null;
  }
}
