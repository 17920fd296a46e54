/*
 * Binds the title bar, recycler view and ll_content layout of a PalletDetailActivity by finding
 * each view by id under a source view and assigning it to the activity's field, and nulls those
 * fields on unbind. The one-argument constructor uses the window's decor view as the search root.
 * A second unbind throws, because the target reference is cleared the first time.
 */
package com.talravel.app.android._view.mine.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;

public class PalletDetailActivity_ViewBinding implements Unbinder {
  private PalletDetailActivity target;

  @UiThread
  public PalletDetailActivity_ViewBinding(PalletDetailActivity target) {
    // Searching from the decor view reaches every view set as the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PalletDetailActivity_ViewBinding(PalletDetailActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The lookup fails with the quoted field name if ll_content is missing or is not a
    // LinearLayout.
    target.mLlContent = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PalletDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, and that is what marks this binder as already
    // unbound for any later call.
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mLlContent = null;
  }
}
