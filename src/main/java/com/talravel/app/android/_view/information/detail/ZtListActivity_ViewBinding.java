/*
 * Wires ZtListActivity's title bar and recycler view to views looked up by id under its window's
 * decor view, and sets them back to null on unbind. A missing view or a wrong type fails at bind
 * time.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;

public class ZtListActivity_ViewBinding implements Unbinder {
  private ZtListActivity target;

  @UiThread
  public ZtListActivity_ViewBinding(ZtListActivity target) {
    // The one-argument form searches the activity's whole window for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZtListActivity_ViewBinding(ZtListActivity target, View source) {
    this.target = target;

    // The recycler view id comes from the imported picture library R class, while the title bar
    // uses the app's own R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZtListActivity target = this.target;
    // Unbinding twice throws, because the first unbind cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitlebar = null;
  }
}
