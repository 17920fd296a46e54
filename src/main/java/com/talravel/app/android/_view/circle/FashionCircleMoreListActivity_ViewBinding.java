/*
 * Connects FashionCircleMoreListActivity to its layout. It looks up each view by ID, stores it in
 * the matching activity field, and routes clicks on to_top and reload to onViewClicked. Each
 * lookup fails with an error naming the field if the view is missing or has the wrong type. unbind
 * reverses this so the activity no longer holds the views or their listeners.
 */
package com.talravel.app.android._view.circle;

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
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FashionCircleMoreListActivity_ViewBinding implements Unbinder {
  private FashionCircleMoreListActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131231629;

  private View view2131231417;

  @UiThread
  public FashionCircleMoreListActivity_ViewBinding(FashionCircleMoreListActivity target) {
    // With no root given, views are looked up from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FashionCircleMoreListActivity_ViewBinding(final FashionCircleMoreListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFashionShowListRec = Utils.findRequiredViewAsType(source, R.id.fashion_show_list_rec, "field 'mFashionShowListRec'", RecyclerView.class);
    target.mFashionShowRefresh = Utils.findRequiredViewAsType(source, R.id.fashion_show_refresh, "field 'mFashionShowRefresh'", SmartRefreshLayout.class);
    target.mNetError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetError'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'title'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.to_top, "field 'mToTop' and method 'onViewClicked'");
    target.mToTop = Utils.castView(view, R.id.to_top, "field 'mToTop'", ImageView.class);
    view2131231629 = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    view2131231417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FashionCircleMoreListActivity target = this.target;
    // Unbinding can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFashionShowListRec = null;
    target.mFashionShowRefresh = null;
    target.mNetError = null;
    target.title = null;
    target.mToTop = null;

    view2131231629.setOnClickListener(null);
    view2131231629 = null;
    view2131231417.setOnClickListener(null);
    view2131231417 = null;
  }
}
