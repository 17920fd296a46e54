/*
 * Connects the reply screen's six annotated fields to views in its layout by resource id, and
 * clears them again through ButterKnife's Unbinder. Construction must come before unbind. Unbind
 * works once: it drops its own target reference first, so a repeat call throws
 * IllegalStateException instead of nulling the fields twice.
 */
package com.talravel.app.android._view.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;

public class RepeatCommentActivity_ViewBinding implements Unbinder {
  private RepeatCommentActivity target;

  @UiThread
  public RepeatCommentActivity_ViewBinding(RepeatCommentActivity target) {
    // Searches from the decor view, so the activity must have set its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepeatCommentActivity_ViewBinding(RepeatCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the requested
    // class, and the error message names the field.
    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackIcon'", LinearLayout.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'submit'", TextView.class);
    target.mRepeatWho = Utils.findRequiredViewAsType(source, R.id.repeat_who, "field 'mRepeatWho'", TextView.class);
    target.mEditComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mEditComment'", EditText.class);
    target.mCommentPen = Utils.findRequiredViewAsType(source, R.id.comment_pen, "field 'mCommentPen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBackIcon = null;
    target.mTitleBarTitle = null;
    target.submit = null;
    target.mRepeatWho = null;
    target.mEditComment = null;
    target.mCommentPen = null;
  }
}
