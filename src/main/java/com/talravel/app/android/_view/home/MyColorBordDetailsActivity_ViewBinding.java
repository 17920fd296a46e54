/*
 * Extends the parent binding with three more fields for a subclass activity. The parent's
 * constructor binds its views first, then this one adds the title bar, apply button and apply
 * view. unbind clears these three before handing on to the parent's unbind.
 */
package com.talravel.app.android._view.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class MyColorBordDetailsActivity_ViewBinding extends ColorBordDetailsActivity_ViewBinding {
  private MyColorBordDetailsActivity target;

  @UiThread
  public MyColorBordDetailsActivity_ViewBinding(MyColorBordDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyColorBordDetailsActivity_ViewBinding(MyColorBordDetailsActivity target, View source) {
    // Runs first, so the parent's lookups against the same source happen before these three.
    super(target, source);

    // This target field is separate from any the parent keeps, and it is what the null check in
    // unbind below tests.
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mDoApplyBtn = Utils.findRequiredViewAsType(source, R.id.do_apply_btn, "field 'mDoApplyBtn'", TextView.class);
    target.mApplyView = Utils.findRequiredViewAsType(source, R.id.apply_view, "field 'mApplyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyColorBordDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mDoApplyBtn = null;
    target.mApplyView = null;

    // Called last, after this class's own check and clearing; a repeated unbind throws at the
    // check above before reaching the parent.
    super.unbind();
  }
}
