/*
 * Links ReportCommentActivity's annotated fields to views found in the layout. Clicks on the title
 * bar's right text and back button go to onViewClicked. The two clickable views are kept so that
 * unbind can take their listeners off before it clears every field and the target.
 */
package com.talravel.app.android.ui.fashion_circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;

public class ReportCommentActivity_ViewBinding<T extends ReportCommentActivity> implements Unbinder {
  /**
   * This is set to null by unbind, and any later unbind call throws.
   */
  protected T target;

  private View titleBarRightTextView;

  private View titleBarBackBtnView;

  @UiThread
  public ReportCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, findRequiredView throws, and this string names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.title_bar_right_text, "field 'mTitleBarRightText' and method 'onViewClicked'");
    target.mTitleBarRightText = Utils.castView(view, R.id.title_bar_right_text, "field 'mTitleBarRightText'", TextView.class);
    titleBarRightTextView = view;
    // Debouncing drops quick repeat taps, so one tap sends one report.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mEditComment'", EditText.class);
    target.mCommentPen = Utils.findRequiredViewAsType(source, R.id.comment_pen, "field 'mCommentPen'", ImageView.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    // Only needs View calls, so no cast is done.
    target.mBottomLine = Utils.findRequiredView(source, R.id.title_bar_bottom_line, "field 'mBottomLine'");
    target.mRepeatWho = Utils.findRequiredViewAsType(source, R.id.repeat_who, "field 'mRepeatWho'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back_btn, "method 'onViewClicked'");
    titleBarBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarRightText = null;
    target.mEditComment = null;
    target.mCommentPen = null;
    target.mTitleBarTitle = null;
    target.mBottomLine = null;
    target.mRepeatWho = null;

    // Taking off the listeners stops these views from holding a reference to the closed activity.
    titleBarRightTextView.setOnClickListener(null);
    titleBarRightTextView = null;

    titleBarBackBtnView.setOnClickListener(null);
    titleBarBackBtnView = null;

    this.target = null;
  }
}
