/*
 * Binds the views of PicDetailsActivityNew's layout into its fields and routes taps on the
 * attachment container to onViewClicked, following ButterKnife's Unbinder contract. The
 * constructor looks up each required view under a root and assigns it to the activity. unbind
 * later clears those fields and the click listener, and it may run only once per instance.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.view.MultiTouchViewPager;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;

public class PicDetailsActivityNew_ViewBinding implements Unbinder {
  private PicDetailsActivityNew target;

  /**
   * Holds the clickable attachment container so that unbind can still reach its listener after the
   * target reference has been cleared.
   */
  private View view2131230791;

  @UiThread
  public PicDetailsActivityNew_ViewBinding(PicDetailsActivityNew target) {
    // When no root is given, the search starts at the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicDetailsActivityNew_ViewBinding(final PicDetailsActivityNew target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    // Unlike the other lookups, this id comes from the picture library's R class rather than the
    // app's.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.vp_pic_view, "field 'mViewPager'", MultiTouchViewPager.class);
    // The view is fetched once as a plain View so that the same reference can be cast into the
    // field and also receive the click listener.
    view = Utils.findRequiredView(source, com.talravel.app.android.R.id.attach_container, "field 'attachContainer' and method 'onViewClicked'");
    target.attachContainer = Utils.castView(view, com.talravel.app.android.R.id.attach_container, "field 'attachContainer'", LinearLayout.class);
    view2131230791 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before it calls doClick, which then
    // forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.collection = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.collection, "field 'collection'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDetailsActivityNew target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
    target.attachContainer = null;
    target.collection = null;

    // The listener is removed through the stored reference, because the activity's field was set
    // to null just above.
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
  }
}
