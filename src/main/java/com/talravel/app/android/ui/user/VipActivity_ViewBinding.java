/*
 * Binds VipActivity's buy_now, current_vip and vip_container views to its fields and sends buy_now
 * clicks through a debouncing listener to onViewClicked. The constructor finds each view under
 * source and throws if one is missing or of the wrong type. unbind clears those fields and the
 * click listener and may run only once.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class VipActivity_ViewBinding<T extends VipActivity> implements Unbinder {
  protected T target;

  private View buyNowView;

  @UiThread
  public VipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'mBuyNow' and method 'onViewClicked'");
    target.mBuyNow = Utils.castView(view, R.id.buy_now, "field 'mBuyNow'", TextView.class);
    // Kept so that unbind can remove the click listener.
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mCurrentVip = Utils.findRequiredViewAsType(source, R.id.current_vip, "field 'mCurrentVip'", TextView.class);
    target.mVipContainer = Utils.findRequiredViewAsType(source, R.id.vip_container, "field 'mVipContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBuyNow = null;
    target.mCurrentVip = null;
    target.mVipContainer = null;

    buyNowView.setOnClickListener(null);
    buyNowView = null;

    this.target = null;
  }
}
