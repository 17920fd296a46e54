/*
 * Connects FashionCircleSearchActivity's title bar, list, refresh layout and empty-state image to
 * views of its layout, and nulls them again in unbind. The one-argument constructor looks in the
 * window's decor view, while the two-argument one accepts any root that contains these ids. Fields
 * are filled in a fixed order, so a lookup that throws leaves the fields assigned before it set.
 */
package com.talravel.app.android._view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

/**
 * Binds the @BindView fields of FashionCircleSearchActivity by id and sends clicks on its @OnClick ids to
 * the annotated method. findRequiredView throws if an id is missing from the layout.
 */
public class FashionCircleSearchActivity_ViewBinding implements Unbinder {
  private FashionCircleSearchActivity target;

  @UiThread
  public FashionCircleSearchActivity_ViewBinding(FashionCircleSearchActivity target) {
    // The decor view is passed as the root because it holds the activity's whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FashionCircleSearchActivity_ViewBinding(FashionCircleSearchActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'mListRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FashionCircleSearchActivity target = this.target;
    // The first unbind leaves target null, so any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mListRecyclerView = null;
    target.mRefreshView = null;
    target.mEmptyView = null;
  }
}
