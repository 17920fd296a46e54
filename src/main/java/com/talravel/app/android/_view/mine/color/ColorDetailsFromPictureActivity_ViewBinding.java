/*
 * Connects ColorDetailsFromPictureActivity to its layout. Five required views are looked up under
 * a root and stored in the activity's fields. Three of them forward taps to the single
 * onViewClicked(View) handler, which tells them apart by id. Each clickable view is also kept here
 * so that unbind can detach its listener after clearing the activity's fields, and unbind is valid
 * only once.
 */
package com.talravel.app.android._view.mine.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class ColorDetailsFromPictureActivity_ViewBinding implements Unbinder {
  private ColorDetailsFromPictureActivity target;

  /**
   * One reference for each clickable view (save, filter and back), kept only so that unbind can
   * remove their listeners.
   */
  private View view2131232572;
  private View view2131232259;
  private View view2131231244;

  @UiThread
  public ColorDetailsFromPictureActivity_ViewBinding(ColorDetailsFromPictureActivity target) {
    // The search starts at the window's decor view, so the layout must be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorDetailsFromPictureActivity_ViewBinding(final ColorDetailsFromPictureActivity target,
      View source) {
    this.target = target;

    View view;
    target.mColorRecy = Utils.findRequiredViewAsType(source, R.id.color_container_pi, "field 'mColorRecy'", RecyclerView.class);
    // If the id is absent, findRequiredView throws with this description, which names both the
    // field and the click method that depend on the view.
    view = Utils.findRequiredView(source, R.id.save_pic_pantong, "field 'savePicPantong' and method 'onViewClicked'");
    target.savePicPantong = Utils.castView(view, R.id.save_pic_pantong, "field 'savePicPantong'", LinearLayout.class);
    view2131232572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // colorRoot has no click binding. The activity passes it to its download dialog helper.
    target.colorRoot = Utils.findRequiredViewAsType(source, R.id.colorroot, "field 'colorRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pan_tong_details_filter_contianer, "field 'panTongDetailsFilterContianer' and method 'onViewClicked'");
    target.panTongDetailsFilterContianer = Utils.castView(view, R.id.pan_tong_details_filter_contianer, "field 'panTongDetailsFilterContianer'", LinearLayout.class);
    view2131232259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_back, "field 'colorBack' and method 'onViewClicked'");
    target.colorBack = Utils.castView(view, R.id.color_back, "field 'colorBack'", LinearLayout.class);
    view2131231244 = view;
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
    ColorDetailsFromPictureActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorRecy = null;
    target.savePicPantong = null;
    target.colorRoot = null;
    target.panTongDetailsFilterContianer = null;
    target.colorBack = null;

    // Listeners are removed through the stored references, because the activity's fields were set
    // to null just above.
    view2131232572.setOnClickListener(null);
    view2131232572 = null;
    view2131232259.setOnClickListener(null);
    view2131232259 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
  }
}
