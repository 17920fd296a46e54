/*
 * Binds GetColorFromPictureActivity's views for Butter Knife: the constructor looks up three
 * required views by id, assigns them to the activity's fields and attaches a debouncing click
 * listener to the take-photo view that calls onViewClicked. unbind reverses these steps once and
 * clears the target.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.view.cropcamera.CropSurfaceView;

public class GetColorFromPictureActivity_ViewBinding implements Unbinder {
  private GetColorFromPictureActivity target;

  private View takePhotoView;

  @UiThread
  public GetColorFromPictureActivity_ViewBinding(GetColorFromPictureActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetColorFromPictureActivity_ViewBinding(final GetColorFromPictureActivity target,
      View source) {
    this.target = target;

    View view;
    target.previewSv = Utils.findRequiredViewAsType(source, R.id.preview_sv, "field 'previewSv'", CropSurfaceView.class);
    target.finishIcon = Utils.findRequiredViewAsType(source, R.id.finisi, "field 'finishIcon'", FontIconView.class);
    target.chooeseFrom = Utils.findRequiredViewAsType(source, R.id.chooese_form_gallery, "field 'chooeseFrom'", FontIconView.class);
    // findRequiredView fails with the given description if the layout has no take_photo view.
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onViewClicked'");
    takePhotoView = view;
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
    GetColorFromPictureActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewSv = null;
    target.finishIcon = null;
    target.chooeseFrom = null;

    // Removing the listener drops its reference to the activity.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
