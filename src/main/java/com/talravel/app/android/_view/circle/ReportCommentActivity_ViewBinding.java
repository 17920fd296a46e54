/*
 * Connects the report screen's five annotated fields to its layout views by resource id and
 * releases them through ButterKnife's Unbinder. Unbind is allowed once per binding.
 */
package com.talravel.app.android._view.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class ReportCommentActivity_ViewBinding implements Unbinder {
  private ReportCommentActivity target;

  @UiThread
  public ReportCommentActivity_ViewBinding(ReportCommentActivity target) {
    // The decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportCommentActivity_ViewBinding(ReportCommentActivity target, View source) {
    this.target = target;

    target.mRepeatWho = Utils.findRequiredViewAsType(source, R.id.repeat_who, "field 'mRepeatWho'", TextView.class);
    target.mEditComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mEditComment'", EditText.class);
    target.mCommentPen = Utils.findRequiredViewAsType(source, R.id.comment_pen, "field 'mCommentPen'", ImageView.class);
    // This screen binds the title-bar title as a plain TextView, so only TextView methods are
    // reachable through this field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'title'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportCommentActivity target = this.target;
    // A second unbind throws, because the target reference is cleared first, before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRepeatWho = null;
    target.mEditComment = null;
    target.mCommentPen = null;
    target.title = null;
    target.submit = null;
  }
}
