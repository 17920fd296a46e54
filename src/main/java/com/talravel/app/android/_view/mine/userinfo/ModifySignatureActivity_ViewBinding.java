/*
 * Looks up the title bar, signature input and character-count views of a ModifySignatureActivity
 * and stores them in its fields, then clears them again in unbind. The one-argument constructor
 * searches from the activity's window decor view; the two-argument one accepts any root view.
 * unbind may be called only once per binding.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class ModifySignatureActivity_ViewBinding implements Unbinder {
  private ModifySignatureActivity target;

  @UiThread
  public ModifySignatureActivity_ViewBinding(ModifySignatureActivity target) {
    // The decor view is the top of the window's hierarchy, so any view in the activity's layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySignatureActivity_ViewBinding(ModifySignatureActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mSigntureContent = Utils.findRequiredViewAsType(source, R.id.signture_content, "field 'mSigntureContent'", EditText.class);
    target.mSigntureCount = Utils.findRequiredViewAsType(source, R.id.signture_count, "field 'mSigntureCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySignatureActivity target = this.target;
    // A second unbind call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mSigntureContent = null;
    target.mSigntureCount = null;
  }
}
