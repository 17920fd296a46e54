/*
 * Connects FashionCirclePageFragment to its layout by finding the RecyclerView and the refresh
 * layout in the given root view and storing them in the fragment's fields; unbind clears them
 * again.
 */
package com.talravel.app.android._view.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FashionCirclePageFragment_ViewBinding implements Unbinder {
  private FashionCirclePageFragment target;

  @UiThread
  public FashionCirclePageFragment_ViewBinding(FashionCirclePageFragment target, View source) {
    this.target = target;

    target.mFashionPageRecycle = Utils.findRequiredViewAsType(source, R.id.fashion_page_recycle, "field 'mFashionPageRecycle'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fashion_page_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FashionCirclePageFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFashionPageRecycle = null;
    target.mSmartRefreshLayout = null;
  }
}
