/*
 * Looks up each id under source and stores the view in the matching field of the activity. For six
 * ids it also sets a DebouncingOnClickListener that calls onViewClicked with the clicked view, so
 * that one method must tell the buttons apart by id. Each of those six views is also kept in a
 * field here. unbind first clears the activity's fields, then removes the six listeners and drops
 * the references.
 */
package com.talravel.app.android._view.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;

/**
 * Binds the @BindView fields of QRCodeAndFindColorActivity by id and sends clicks on its @OnClick ids to
 * the annotated method. findRequiredView throws if an id is missing from the layout.
 */
public class QRCodeAndFindColorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the null is what makes a second unbind throw.
   */
  private QRCodeAndFindColorActivity target;

  /**
   * This field and the five below each hold one clickable view, for get_color, start_caremal,
   * pic_gallery, pan_tong_se, close and scan_code in that order, so unbind can take their
   * listeners off.
   */
  private View view2131233661;

  private View view2131233668;

  private View view2131233666;

  private View view2131233665;

  private View view2131233659;

  private View view2131233667;

  @UiThread
  public QRCodeAndFindColorActivity_ViewBinding(QRCodeAndFindColorActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in order, and the first missing id throws, which leaves the fields after it
   * unbound.
   */
  @UiThread
  public QRCodeAndFindColorActivity_ViewBinding(final QRCodeAndFindColorActivity target, View source) {
    this.target = target;

    View view;
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_chooes_conteainer, "field 'bottomContainer'", LinearLayout.class);
    // findRequiredView and then castView are used, so the plain View stays at hand for the
    // listener and its field here. The description string names both the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.get_color, "field 'getColor' and method 'onViewClicked'");
    target.getColor = Utils.castView(view, R.id.get_color, "field 'getColor'", LinearLayout.class);
    view2131233661 = view;
    // The debouncing listener ignores a click that arrives right after another one, across all the
    // bound buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_caremal, "field 'startCaremal' and method 'onViewClicked'");
    target.startCaremal = Utils.castView(view, R.id.start_caremal, "field 'startCaremal'", LinearLayout.class);
    view2131233668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_gallery, "field 'picGallery' and method 'onViewClicked'");
    target.picGallery = Utils.castView(view, R.id.pic_gallery, "field 'picGallery'", FontIconView.class);
    view2131233666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three icons are only bound to fields; they get no click handler.
    target.icomGetColor = Utils.findRequiredViewAsType(source, R.id.icom_get_color, "field 'icomGetColor'", FontIconView.class);
    target.iconTakePic = Utils.findRequiredViewAsType(source, R.id.icon_take_pic, "field 'iconTakePic'", FontIconView.class);
    target.iconScan = Utils.findRequiredViewAsType(source, R.id.icon_scan, "field 'iconScan'", FontIconView.class);
    view = Utils.findRequiredView(source, R.id.pan_tong_se, "field 'panTongSe' and method 'onViewClicked'");
    target.panTongSe = Utils.castView(view, R.id.pan_tong_se, "field 'panTongSe'", FontIconView.class);
    view2131233665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // close and scan_code have no field in the activity, only a listener, so nothing is cast.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131233659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code, "method 'onViewClicked'");
    view2131233667 = view;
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
    // The local copy lets this.target be nulled first while the fields are still cleared through
    // it.
    QRCodeAndFindColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight fields that were bound are cleared; close and scan_code have none.
    target.bottomContainer = null;
    target.getColor = null;
    target.startCaremal = null;
    target.picGallery = null;
    target.icomGetColor = null;
    target.iconTakePic = null;
    target.iconScan = null;
    target.panTongSe = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // listener and, through it, the activity.
    view2131233661.setOnClickListener(null);
    view2131233661 = null;
    view2131233668.setOnClickListener(null);
    view2131233668 = null;
    view2131233666.setOnClickListener(null);
    view2131233666 = null;
    view2131233665.setOnClickListener(null);
    view2131233665 = null;
    view2131233659.setOnClickListener(null);
    view2131233659 = null;
    view2131233667.setOnClickListener(null);
    view2131233667 = null;
  }
}
