/*
 * Looks up PicDetailActivity's title bar, recycler view and view pager under a source view, or
 * under the window's decor view by default, and assigns them to its fields. There are no click
 * listeners here, so unbind only nulls the three fields. A second unbind throws
 * IllegalStateException.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.view.MultiTouchViewPager;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;

public class PicDetailActivity_ViewBinding implements Unbinder {
  private PicDetailActivity target;

  @UiThread
  public PicDetailActivity_ViewBinding(PicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicDetailActivity_ViewBinding(PicDetailActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.pic_detail_titileBar, "field 'mTitlebar'", CommonTitleBar.class);
    // The unqualified R is the imported com.luck.picture.lib.R, so the recyclerView id comes from
    // the picture library's resources. The other two ids come from the app's own R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.viewpager, "field 'mViewPager'", MultiTouchViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
  }
}
