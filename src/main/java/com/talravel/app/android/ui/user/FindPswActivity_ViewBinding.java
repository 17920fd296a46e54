/*
 * Binds FindPswActivity's six view fields from a root view and wires two of them, the code button
 * and the submit button, to the activity's onViewClicked. The constructor does the lookups and
 * casts, and fails if a required view is missing or has the wrong type. unbind reverses this, and
 * it may run only once: a second call throws because the target has already been cleared.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class FindPswActivity_ViewBinding<T extends FindPswActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the code-button view so unbind can remove its listener after the activity's field is
   * nulled.
   */
  private View view2131689747;

  private View view2131689750;

  @UiThread
  public FindPswActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'mCheckCode'", EditText.class);
    // The view is looked up once as a plain View, so the same reference serves for the cast, the
    // listener and the stored field.
    view = Utils.findRequiredView(source, R.id.get_check_code, "field 'mGetCheckCode' and method 'onViewClicked'");
    target.mGetCheckCode = Utils.castView(view, R.id.get_check_code, "field 'mGetCheckCode'", TextView.class);
    view2131689747 = view;
    // DebouncingOnClickListener ignores clicks that come right after an earlier click, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPsw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'mPsw'", EditText.class);
    target.mRepeatPsw = Utils.findRequiredViewAsType(source, R.id.repeat_psw, "field 'mRepeatPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_find_psw, "field 'mDoFindPsw' and method 'onViewClicked'");
    target.mDoFindPsw = Utils.castView(view, R.id.do_find_psw, "field 'mDoFindPsw'", TextView.class);
    view2131689750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views.
    target.mPhone = null;
    target.mCheckCode = null;
    target.mGetCheckCode = null;
    target.mPsw = null;
    target.mRepeatPsw = null;
    target.mDoFindPsw = null;

    view2131689747.setOnClickListener(null);
    view2131689747 = null;
    view2131689750.setOnClickListener(null);
    view2131689750 = null;

    // A null target marks the bindings as cleared, which trips the guard at the top on any later
    // call.
    this.target = null;
  }
}
