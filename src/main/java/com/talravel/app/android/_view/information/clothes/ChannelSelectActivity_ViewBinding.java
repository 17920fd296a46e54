/*
 * Binds ChannelSelectActivity's view fields and its click handler. The constructor looks up each
 * required view under the given root, assigns it to the activity's field, and attaches a debounced
 * listener to the new-entry button that calls onViewClicked. unbind reverses this once and throws
 * if called again.
 */
package com.talravel.app.android._view.information.clothes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.ChanneSelectedLayout;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChannelSelectActivity_ViewBinding implements Unbinder {
  private ChannelSelectActivity target;

  /**
   * Kept so that unbind can detach the listener it attached.
   */
  private View view2131232770;

  @UiThread
  public ChannelSelectActivity_ViewBinding(ChannelSelectActivity target) {
    // The window's decor view is used as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelSelectActivity_ViewBinding(final ChannelSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.channle_layout, "field 'mLayout'", ChanneSelectedLayout.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTopbar'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.to_v7_new_info, "field 'v7New' and method 'onViewClicked'");
    target.v7New = Utils.castView(view, R.id.to_v7_new_info, "field 'v7New'", SimpleDraweeView.class);
    // The same view serves both as the v7New field and as the click target, so it is found once
    // and then cast.
    view2131232770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bgBut = Utils.findRequiredViewAsType(source, R.id.bg_but, "field 'bgBut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSelectActivity target = this.target;
    // target is nulled right after this check, so a second unbind is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTopbar = null;
    target.v7New = null;
    target.bgBut = null;

    view2131232770.setOnClickListener(null);
    view2131232770 = null;
  }
}
