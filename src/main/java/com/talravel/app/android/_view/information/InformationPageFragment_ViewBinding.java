/*
 * Finds InformationPageFragment's container, error view and reload image in the inflated layout
 * and stores them in its fields, sending clicks on the error view to onViewClicked. unbind clears
 * those fields and the click listener.
 */
package com.talravel.app.android._view.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class InformationPageFragment_ViewBinding implements Unbinder {
  private InformationPageFragment target;

  /**
   * Kept so that unbind can take the click listener off the error view.
   */
  private View view2131232070;

  @UiThread
  public InformationPageFragment_ViewBinding(final InformationPageFragment target, View source) {
    this.target = target;

    View view;
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.information_fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    // The error view is looked up once and serves as both mNetErrorContainer and the click target.
    view = Utils.findRequiredView(source, R.id.net_error, "field 'mNetErrorContainer' and method 'onViewClicked'");
    target.mNetErrorContainer = Utils.castView(view, R.id.net_error, "field 'mNetErrorContainer'", LinearLayout.class);
    view2131232070 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mReload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'mReload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationPageFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
    target.mNetErrorContainer = null;
    target.mReload = null;

    view2131232070.setOnClickListener(null);
    view2131232070 = null;
  }
}
