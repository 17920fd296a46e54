/*
 * Connects the four view fields of QRCodeActivity to their layout views by id and clears them
 * again on unbind.
 */
package com.talravel.app.android._view.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.talravel.app.android.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // Searches the activity's decor view, so every id must be present in the layout set for the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.fan_hui, "field 'mTopbar'", ImageView.class);
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZXingView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.fromPIc = Utils.findRequiredViewAsType(source, R.id.scrop_pic, "field 'fromPIc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the activity is not held
    // after unbinding.
    this.target = null;

    target.mTopbar = null;
    target.mQRCodeView = null;
    target.mDesc = null;
    target.fromPIc = null;
  }
}
