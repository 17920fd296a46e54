/*
 * Connects RegisterActivity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id and assigns it to the matching activity field. It
 * also gives the four clickable views a debouncing listener that forwards to onViewClicked, and
 * keeps those views here so unbind can detach the listeners later. unbind clears the activity's
 * view fields and listeners, and it may run only once.
 */
package com.talravel.app.android._view.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * The views holding click listeners are kept so unbind can detach those listeners.
   */
  private View view2131231738;

  private View view2131232685;

  private View view2131233349;

  private View view2131231475;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is absent or the view has the wrong type,
    // naming the field in its message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitlebar'", CommonTitleBar.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'mCheckCode'", EditText.class);
    target.mPsw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'mPsw'", EditText.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root_regi, "field 'root'", LinearLayout.class);
    target.mRepeatPsw = Utils.findRequiredViewAsType(source, R.id.repeat_psw, "field 'mRepeatPsw'", EditText.class);
    // This view is both a field and a click source. It is looked up once, cast for the field and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.get_check_code, "field 'mGetCheckCode' and method 'onViewClicked'");
    target.mGetCheckCode = Utils.castView(view, R.id.get_check_code, "field 'mGetCheckCode'", TextView.class);
    view2131231738 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so
    // onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.realName = Utils.findRequiredViewAsType(source, R.id.name, "field 'realName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onViewClicked'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
    view2131232685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
    view = Utils.findRequiredView(source, R.id.voice_check_container, "field 'mVoiceCheckContainer' and method 'onViewClicked'");
    target.mVoiceCheckContainer = view;
    view2131233349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecommendPhone = Utils.findRequiredViewAsType(source, R.id.recommend_phone, "field 'mRecommendPhone'", EditText.class);
    // The register button has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.do_register, "method 'onViewClicked'");
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mPhone = null;
    target.mCheckCode = null;
    target.mPsw = null;
    target.root = null;
    target.mRepeatPsw = null;
    target.mGetCheckCode = null;
    target.realName = null;
    target.sex = null;
    target.company = null;
    target.mVoiceCheckContainer = null;
    target.mRecommendPhone = null;

    // Detaching the listeners drops their references to the activity.
    view2131231738.setOnClickListener(null);
    view2131231738 = null;
    view2131232685.setOnClickListener(null);
    view2131232685 = null;
    view2131233349.setOnClickListener(null);
    view2131233349 = null;
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
  }
}
