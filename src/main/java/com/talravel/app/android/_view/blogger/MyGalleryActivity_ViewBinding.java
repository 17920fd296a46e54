/*
 * ButterKnife binding for MyGalleryActivity: it fills the activity's five view fields from its
 * layout and routes clicks on iv_add_gallery to onViewClicked. The one-argument constructor binds
 * against the window's decor view. unbind clears every field and the click listener, and it may
 * run only once; a second call throws.
 */
package com.talravel.app.android._view.blogger;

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
import com.talravel.app.android.view.FontIconView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGalleryActivity_ViewBinding implements Unbinder {
  private MyGalleryActivity target;

  /**
   * Keeps the clicked view so that unbind can detach its listener.
   */
  private View view2131231392;

  @UiThread
  public MyGalleryActivity_ViewBinding(MyGalleryActivity target) {
    // The decor view already holds the content only after the layout has been set. Each
    // findRequired call fails with an exception that names the field when the id is missing or the
    // view has the wrong type.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGalleryActivity_ViewBinding(final MyGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.galleryList = Utils.findRequiredViewAsType(source, R.id.gallery_list, "field 'galleryList'", RecyclerView.class);
    target.galleryRefresh = Utils.findRequiredViewAsType(source, R.id.gallery_refresh, "field 'galleryRefresh'", SmartRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.addGallerry = Utils.findRequiredViewAsType(source, R.id.add_gallerry, "field 'addGallerry'", FontIconView.class);
    target.emptyTuji = Utils.findRequiredViewAsType(source, R.id.empty_tuji, "field 'emptyTuji'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_gallery, "method 'onViewClicked'");
    view2131231392 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so rapid taps start the creation screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGalleryActivity target = this.target;
    // A null target marks a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryList = null;
    target.galleryRefresh = null;
    target.back = null;
    target.addGallerry = null;
    target.emptyTuji = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    view2131231392.setOnClickListener(null);
    view2131231392 = null;
  }
}
