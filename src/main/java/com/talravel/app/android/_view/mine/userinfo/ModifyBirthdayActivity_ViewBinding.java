/*
 * Wires ModifyBirthdayActivity's title bar and date field from a view tree and clears them again
 * on unbind.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class ModifyBirthdayActivity_ViewBinding implements Unbinder {
  private ModifyBirthdayActivity target;

  @UiThread
  public ModifyBirthdayActivity_ViewBinding(ModifyBirthdayActivity target) {
    // Searches the whole window, so both ids must exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBirthdayActivity_ViewBinding(ModifyBirthdayActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.modify_content, "field 'mBirthday'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyBirthdayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mBirthday = null;
  }
}
