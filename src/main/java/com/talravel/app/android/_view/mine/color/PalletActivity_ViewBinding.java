/*
 * Binds the title bar, recycler view and add row of a PalletActivity by finding each view by id
 * under a source view and storing it in the activity's field, then clears those fields on unbind.
 * The one-argument constructor searches the window's decor view, so the whole window content is
 * covered. The binder can be unbound only once, after which its target reference is gone.
 */
package com.talravel.app.android._view.mine.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;

public class PalletActivity_ViewBinding implements Unbinder {
  private PalletActivity target;

  @UiThread
  public PalletActivity_ViewBinding(PalletActivity target) {
    // The decor view is the root of the window, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PalletActivity_ViewBinding(PalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another type, and the
    // quoted field text goes into that error message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlAdd = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PalletActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mRlAdd = null;
  }
}
