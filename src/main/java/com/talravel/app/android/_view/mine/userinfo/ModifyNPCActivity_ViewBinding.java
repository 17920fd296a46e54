/*
 * Connects ModifyNPCActivity's title bar and input field from a view tree and routes taps on the
 * input field to onViewClicked; unbind clears both fields and the listener and may run only once.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class ModifyNPCActivity_ViewBinding implements Unbinder {
  private ModifyNPCActivity target;

  private View contentClickView;

  @UiThread
  public ModifyNPCActivity_ViewBinding(ModifyNPCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNPCActivity_ViewBinding(final ModifyNPCActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    // The field is both bound and a click target, so the plain View is kept in contentClickView
    // for removing the listener later.
    view = Utils.findRequiredView(source, R.id.modify_content, "field 'mModifyContent' and method 'onViewClicked'");
    target.mModifyContent = Utils.castView(view, R.id.modify_content, "field 'mModifyContent'", EditText.class);
    contentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNPCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mModifyContent = null;

    contentClickView.setOnClickListener(null);
    contentClickView = null;
  }
}
