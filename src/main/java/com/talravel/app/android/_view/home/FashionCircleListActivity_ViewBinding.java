/*
 * Binds FashionCircleListActivity's views by id and routes back and search button clicks to its
 * onViewClicked through debouncing listeners. The constructor fills the annotated fields. unbind
 * clears those fields, detaches both listeners and may run only once.
 */
package com.talravel.app.android._view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FashionCircleListActivity_ViewBinding implements Unbinder {
  private FashionCircleListActivity target;

  private View view2131230801;

  private View view2131232622;

  @UiThread
  public FashionCircleListActivity_ViewBinding(FashionCircleListActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FashionCircleListActivity_ViewBinding(final FashionCircleListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    view2131230801 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // doesn't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    view2131232622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recyclerview, "field 'mTabRecyclerView'", RecyclerView.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FashionCircleListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchEt = null;
    target.mSearchBtn = null;
    target.mTabRecyclerView = null;
    target.mListRecyclerView = null;
    target.mRefreshView = null;

    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131232622.setOnClickListener(null);
    view2131232622 = null;
  }
}
