/*
 * Connects LoginActivity's fields to views in its layout and routes the clicks of twelve views to
 * target.onViewClicked, using ButterKnife's helpers. The constructor looks up each view by id,
 * casting it where the field has a narrower type, and keeps every clicked view in a private field
 * so unbind can later remove its listener. unbind nulls the activity's view fields and these
 * listeners and may run only once; a second call throws. Every lookup is a required one, so a
 * layout lacking any of these ids fails while the binding is constructed.
 */
package com.talravel.app.android._view.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

/**
 * Holds the bound activity and the clicked views; target becomes null after unbind, which is how a
 * repeated unbind is detected.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each View field here exists only so unbind can clear the click listener the constructor set on
   * it.
   */
  private View rememberPswView;

  private View forgetPswView;

  private View doLoginPswView;

  private View loginPswContainer;

  private View doLoginCodeView;

  private View loginCodeContainer;

  private View getCheckCodeView;

  private View voiceCheckContainerView;

  private View backView;

  private View doRegisterView;

  private View loginPswSwitchView;

  private View loginCodeSwitchView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window; the
    // content view must already be set for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are looked up and cast in one step.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mLoginPswSwitchLine = Utils.findRequiredView(source, R.id.login_psw_switch_line, "field 'mLoginPswSwitchLine'");
    target.mLoginCodeSwitchLine = Utils.findRequiredView(source, R.id.login_code_switch_line, "field 'mLoginCodeSwitchLine'");
    target.mPhonePsw = Utils.findRequiredViewAsType(source, R.id.phone_psw, "field 'mPhonePsw'", EditText.class);
    target.mPsw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'mPsw'", EditText.class);
    // The description names both the field and the handler so that a missing id or wrong type
    // reports which binding failed.
    view = Utils.findRequiredView(source, R.id.remember_psw, "field 'mRememberPsw' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, here LinearLayout.
    target.mRememberPsw = Utils.castView(view, R.id.remember_psw, "field 'mRememberPsw'", LinearLayout.class);
    rememberPswView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onViewClicked once; each handler passes the clicked view on so onViewClicked can tell the
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psw, "field 'mForgetPsw' and method 'onViewClicked'");
    target.mForgetPsw = Utils.castView(view, R.id.forget_psw, "field 'mForgetPsw'", TextView.class);
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_login_psw, "field 'mDoLoginPsw' and method 'onViewClicked'");
    target.mDoLoginPsw = Utils.castView(view, R.id.do_login_psw, "field 'mDoLoginPsw'", TextView.class);
    doLoginPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_psw_view, "field 'mLoginPswView' and method 'onViewClicked'");
    target.mLoginPswView = Utils.castView(view, R.id.login_psw_view, "field 'mLoginPswView'", RelativeLayout.class);
    loginPswContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'mPhoneCode'", EditText.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'mCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_login_code, "field 'mDoLoginCode' and method 'onViewClicked'");
    target.mDoLoginCode = Utils.castView(view, R.id.do_login_code, "field 'mDoLoginCode'", TextView.class);
    doLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_code_view, "field 'mLoginCodeView' and method 'onViewClicked'");
    target.mLoginCodeView = Utils.castView(view, R.id.login_code_view, "field 'mLoginCodeView'", RelativeLayout.class);
    loginCodeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRememberPswIcon = Utils.findRequiredViewAsType(source, R.id.remember_psw_icon, "field 'mRememberPswIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.get_check_code, "field 'mGetCheckCode' and method 'onViewClicked'");
    target.mGetCheckCode = Utils.castView(view, R.id.get_check_code, "field 'mGetCheckCode'", TextView.class);
    getCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_check_container, "field 'mVoiceCheckContainer' and method 'onViewClicked'");
    // mVoiceCheckContainer is declared as a plain View, so no cast is needed.
    target.mVoiceCheckContainer = view;
    voiceCheckContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back, do_register and the two switch views have no activity field; they are looked up only
    // to attach the click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_register, "method 'onViewClicked'");
    doRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_psw_switch, "method 'onViewClicked'");
    loginPswSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_code_switch, "method 'onViewClicked'");
    loginCodeSwitchView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, marking this binding as used.
    this.target = null;

    // Dropping the activity's references lets these views be released even while the activity
    // object is still held elsewhere.
    target.mScrollView = null;
    target.mLoginPswSwitchLine = null;
    target.mLoginCodeSwitchLine = null;
    target.mPhonePsw = null;
    target.mPsw = null;
    target.mRememberPsw = null;
    target.mForgetPsw = null;
    target.mDoLoginPsw = null;
    target.mLoginPswView = null;
    target.mPhoneCode = null;
    target.mCheckCode = null;
    target.mDoLoginCode = null;
    target.mLoginCodeView = null;
    target.mRememberPswIcon = null;
    target.mGetCheckCode = null;
    target.mVoiceCheckContainer = null;

    // Each listener captures the activity, so removing it before dropping the view reference keeps
    // the views from holding the activity reachable.
    rememberPswView.setOnClickListener(null);
    rememberPswView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    doLoginPswView.setOnClickListener(null);
    doLoginPswView = null;
    loginPswContainer.setOnClickListener(null);
    loginPswContainer = null;
    doLoginCodeView.setOnClickListener(null);
    doLoginCodeView = null;
    loginCodeContainer.setOnClickListener(null);
    loginCodeContainer = null;
    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    voiceCheckContainerView.setOnClickListener(null);
    voiceCheckContainerView = null;
    backView.setOnClickListener(null);
    backView = null;
    doRegisterView.setOnClickListener(null);
    doRegisterView = null;
    loginPswSwitchView.setOnClickListener(null);
    loginPswSwitchView = null;
    loginCodeSwitchView.setOnClickListener(null);
    loginCodeSwitchView = null;
  }
}
