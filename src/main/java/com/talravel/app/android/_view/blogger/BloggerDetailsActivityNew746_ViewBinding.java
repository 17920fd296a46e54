/*
 * Connects the two annotated fields of BloggerDetailsActivityNew746 to their views: the
 * constructor looks them up in a given view tree, by default the window's decor view, and unbind
 * clears them again.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android._av7.view.NoScrollViewPager;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class BloggerDetailsActivityNew746_ViewBinding implements Unbinder {
  private BloggerDetailsActivityNew746 target;

  @UiThread
  public BloggerDetailsActivityNew746_ViewBinding(BloggerDetailsActivityNew746 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloggerDetailsActivityNew746_ViewBinding(BloggerDetailsActivityNew746 target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the named type; the quoted text names the
    // field in that error.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloggerDetailsActivityNew746 target = this.target;
    // A second unbind call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mViewPager = null;
  }
}
