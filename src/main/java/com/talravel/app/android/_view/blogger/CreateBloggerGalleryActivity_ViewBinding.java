/*
 * Connects CreateBloggerGalleryActivity to its layout by finding the title bar and the picture
 * grid by id and assigning them to the activity's fields. It also gives the save button a
 * debouncing click listener that forwards to onViewClicked. The one-argument constructor searches
 * the window's decor view. unbind reverses all of this, clearing both fields and the button's
 * listener. A second call to unbind throws IllegalStateException because target is already null.
 * The button is kept in view7f090204 so that unbind can detach its listener.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class CreateBloggerGalleryActivity_ViewBinding implements Unbinder {
  private CreateBloggerGalleryActivity target;

  private View view7f090204;

  @UiThread
  public CreateBloggerGalleryActivity_ViewBinding(CreateBloggerGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBloggerGalleryActivity_ViewBinding(final CreateBloggerGalleryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mPicsRecyclerView = Utils.findRequiredViewAsType(source, R.id.pics_recycler_view, "field 'mPicsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.do_save_gallery, "method 'onViewClicked'");
    view7f090204 = view;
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
    CreateBloggerGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPicsRecyclerView = null;

    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}
