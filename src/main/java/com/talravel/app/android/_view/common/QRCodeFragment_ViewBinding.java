/*
 * Generated Butter Knife binding for QRCodeFragment. The constructor looks up the scanner view and
 * the description view by id in the given root view and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.talravel.app.android._view.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.talravel.app.android.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  private QRCodeFragment target;

  @UiThread
  public QRCodeFragment_ViewBinding(QRCodeFragment target, View source) {
    this.target = target;

    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZXingView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;
    target.mDesc = null;
  }
}
