/*
 * Butter Knife binding for RegisterActivity. The constructor fills six fields of the target from
 * views under source, four EditTexts and two TextViews, and routes clicks on get_check_code and
 * do_register to onViewClicked. The two clickable views are kept here so unbind can detach their
 * listeners.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

/**
 * Binds RegisterActivity's annotated fields and its onViewClicked handler to views under source.
 * unbind reverses every step.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view_get_check_code;

  private View view_do_register;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The check-code button is bound first. If its id is missing, IllegalStateException stops the
    // constructor before the four input fields are set.
    view = Utils.findRequiredView(source, R.id.get_check_code, "field 'mGetCheckCode' and method 'onViewClicked'");
    target.mGetCheckCode = Utils.castView(view, R.id.get_check_code, "field 'mGetCheckCode'", TextView.class);
    view_get_check_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields take no listener and need no stored View, so each is looked up and cast in
    // one step.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'mCheckCode'", EditText.class);
    target.mPsw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'mPsw'", EditText.class);
    target.mRepeatPsw = Utils.findRequiredViewAsType(source, R.id.repeat_psw, "field 'mRepeatPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_register, "field 'mDoRegister' and method 'onViewClicked'");
    target.mDoRegister = Utils.castView(view, R.id.do_register, "field 'mDoRegister'", TextView.class);
    view_do_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGetCheckCode = null;
    target.mPhone = null;
    target.mCheckCode = null;
    target.mPsw = null;
    target.mRepeatPsw = null;
    target.mDoRegister = null;

    // Listeners are removed after the target's fields are cleared. Both steps are needed because
    // the listener closures capture target.
    view_get_check_code.setOnClickListener(null);
    view_get_check_code = null;
    view_do_register.setOnClickListener(null);
    view_do_register = null;

    this.target = null;
  }
}
