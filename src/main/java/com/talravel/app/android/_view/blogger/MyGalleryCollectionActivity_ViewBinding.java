/*
 * ButterKnife binding for MyGalleryCollectionActivity: it assigns the five bound view fields from
 * the layout and sends clicks on iv_add_gallery to onViewClicked. The one-argument constructor
 * looks views up in the window's decor view. unbind nulls every field and removes the click
 * listener, and a second call throws because the target is already gone.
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

public class MyGalleryCollectionActivity_ViewBinding implements Unbinder {
  private MyGalleryCollectionActivity target;

  /**
   * Holds the view that carries the click listener so that unbind can remove it.
   */
  private View view2131231392;

  @UiThread
  public MyGalleryCollectionActivity_ViewBinding(MyGalleryCollectionActivity target) {
    // Assumes the content layout is already in the window; a missing or wrongly typed view makes
    // the findRequired calls throw with the field's name in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGalleryCollectionActivity_ViewBinding(final MyGalleryCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.galleryList = Utils.findRequiredViewAsType(source, R.id.gallery_list, "field 'galleryList'", RecyclerView.class);
    target.galleryRefresh = Utils.findRequiredViewAsType(source, R.id.gallery_refresh, "field 'galleryRefresh'", SmartRefreshLayout.class);
    target.emptyTuji = Utils.findRequiredViewAsType(source, R.id.empty_tuji, "field 'emptyTuji'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.addGallerry = Utils.findRequiredViewAsType(source, R.id.add_gallerry, "field 'addGallerry'", FontIconView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_gallery, "method 'onViewClicked'");
    view2131231392 = view;
    // Debounced, so a double tap does not start the creation screen twice.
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
    MyGalleryCollectionActivity target = this.target;
    // Guards against unbinding twice; the target is cleared before the fields so that a repeat
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryList = null;
    target.galleryRefresh = null;
    target.emptyTuji = null;
    target.back = null;
    target.addGallerry = null;

    // Clearing the listener releases the anonymous class's hold on the activity.
    view2131231392.setOnClickListener(null);
    view2131231392 = null;
  }
}
