/*
 * Binds the title bar and tag list of BloggerAllTagActivity to the views with the matching ids in
 * the given root view, and clears those fields again on unbind.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class BloggerAllTagActivity_ViewBinding implements Unbinder {
  private BloggerAllTagActivity target;

  @UiThread
  public BloggerAllTagActivity_ViewBinding(BloggerAllTagActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloggerAllTagActivity_ViewBinding(BloggerAllTagActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws instead of leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_tag, "field 'titleBar'", CommonTitleBar.class);
    target.mAllTagRecy = Utils.findRequiredViewAsType(source, R.id.all_tag_recy, "field 'mAllTagRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloggerAllTagActivity target = this.target;
    // A second unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mAllTagRecy = null;
  }
}
