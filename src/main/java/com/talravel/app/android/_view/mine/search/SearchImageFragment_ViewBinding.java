/*
 * Connects SearchImageFragment's four view fields to the views under a given root and routes
 * clicks on back, select_image and take_photo to its onViewClicked. unbind reverses both steps.
 */
package com.talravel.app.android._view.mine.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.otaliastudios.cameraview.CameraView;

public class SearchImageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private SearchImageFragment target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131230798;

  private View view2131232508;

  private View view2131232689;

  /**
   * Each lookup is required. A missing id or a view of the wrong type fails here, before the
   * fragment touches its fields. The listeners debounce, so a second tap arriving right after a
   * first can be dropped instead of reaching onViewClicked.
   */
  @UiThread
  public SearchImageFragment_ViewBinding(final SearchImageFragment target, View source) {
    this.target = target;

    View view;
    // The camera view gets no click listener, only its field.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_image, "field 'mSelectImage' and method 'onViewClicked'");
    target.mSelectImage = Utils.castView(view, R.id.select_image, "field 'mSelectImage'", RelativeLayout.class);
    view2131232508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo, "field 'mTakePhoto' and method 'onViewClicked'");
    target.mTakePhoto = Utils.castView(view, R.id.take_photo, "field 'mTakePhoto'", ImageView.class);
    view2131232689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches the three listeners, so no bound view keeps a
   * reference to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mBack = null;
    target.mSelectImage = null;
    target.mTakePhoto = null;

    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131232508.setOnClickListener(null);
    view2131232508 = null;
    view2131232689.setOnClickListener(null);
    view2131232689 = null;
  }
}
