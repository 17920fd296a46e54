/*
 * Binds SearchImageActivity's views and click handler. The constructor finds the camera, the photo
 * button and the image picker under source. It sets a debouncing listener on those two and on the
 * back button, and each listener sends the tapped view to target.onViewClicked. The view_* fields
 * keep the clicked views so unbind can take their listeners off. unbind must run at most once; a
 * second call throws.
 */
package com.talravel.app.android.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.talravel.app.android.R;

/**
 * Binds SearchImageActivity's annotated fields and its onViewClicked handler to views under
 * source. unbind reverses every step.
 */
public class SearchImageActivity_ViewBinding<T extends SearchImageActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the listener; back has no field on the activity.
   */
  private View view_back;

  private View view_select_image;

  private View view_take_photo;

  @UiThread
  public SearchImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if R.id.camera is missing or not a CameraView; the quoted text
    // only names the field in that error.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.take_photo, "field 'mTakePhoto' and method 'onViewClicked'");
    target.mTakePhoto = Utils.castView(view, R.id.take_photo, "field 'mTakePhoto'", ImageView.class);
    view_take_photo = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_image, "field 'mSelectImage' and method 'onViewClicked'");
    target.mSelectImage = Utils.castView(view, R.id.select_image, "field 'mSelectImage'", RelativeLayout.class);
    view_select_image = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is bound for the click only, so onViewClicked must tell it apart by view id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, which would otherwise fail on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCameraView = null;
    target.mTakePhoto = null;
    target.mSelectImage = null;

    // Listeners are removed before the references are dropped, so a recycled view no longer calls
    // into the destroyed activity.
    view_back.setOnClickListener(null);
    view_back = null;
    view_select_image.setOnClickListener(null);
    view_select_image = null;
    view_take_photo.setOnClickListener(null);
    view_take_photo = null;

    this.target = null;
  }
}
