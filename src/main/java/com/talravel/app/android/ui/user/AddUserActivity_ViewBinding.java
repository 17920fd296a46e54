/*
 * Connects AddUserActivity's annotated fields to views found under the given root, and gives the
 * four clickable views listeners that forward to onViewClicked. Each lookup throws, naming the
 * field, when the view is missing or of the wrong type. The clickable views are kept so unbind can
 * detach their listeners. unbind then nulls every field and the target, and a second call throws.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;

public class AddUserActivity_ViewBinding<T extends AddUserActivity> implements Unbinder {
  /**
   * Set to null by unbind. A repeated unbind is detected by that null.
   */
  protected T target;

  /**
   * Holds the get-code view so unbind can remove its listener.
   */
  private View view2131689691;

  /**
   * Holds the detail-link view so unbind can remove its listener.
   */
  private View view2131689695;

  /**
   * Holds the cancel view so unbind can remove its listener.
   */
  private View view2131689696;

  /**
   * Holds the submit view so unbind can remove its listener.
   */
  private View view2131689697;

  @UiThread
  public AddUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the stated class. The quoted text names the
    // field in that error.
    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mTitleBarBackIcon'", ImageView.class);
    target.mTitleBarBackBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    target.mTitleBarRightIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_right_icon, "field 'mTitleBarRightIcon'", ImageView.class);
    target.mTitleBarRightClick = Utils.findRequiredViewAsType(source, R.id.title_bar_right_click, "field 'mTitleBarRightClick'", RelativeLayout.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.mChooseStyle = Utils.findRequiredViewAsType(source, R.id.choose_style, "field 'mChooseStyle'", ImageView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", LinearLayout.class);
    target.mTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'mTitleBarRightText'", TextView.class);
    // The field is a plain View, so no cast is needed.
    target.mTitleBarBottomLine = Utils.findRequiredView(source, R.id.title_bar_bottom_line, "field 'mTitleBarBottomLine'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", EditText.class);
    // Clickable views are found first and cast second, so the same View can also be stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    view2131689691 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. Each accepted click goes to the
    // activity's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", EditText.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_goTo_detail, "field 'mTvGoToDetail' and method 'onViewClicked'");
    target.mTvGoToDetail = Utils.castView(view, R.id.tv_goTo_detail, "field 'mTvGoToDetail'", TextView.class);
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131689696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    view2131689697 = view;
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
    // Throws on a second call, because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarBackIcon = null;
    target.mTitleBarBackBtn = null;
    target.mTitleBarRightIcon = null;
    target.mTitleBarRightClick = null;
    target.mTitleBarTitle = null;
    target.mChooseStyle = null;
    target.mTitleContainer = null;
    target.mTitleBarRightText = null;
    target.mTitleBarBottomLine = null;
    target.mTitleBar = null;
    target.mTvPhone = null;
    target.mTvCode = null;
    target.mTvGetCode = null;
    target.mTvName = null;
    target.mTvCompany = null;
    target.mTvPosition = null;
    target.mTvGoToDetail = null;
    target.mTvCancel = null;
    target.mTvSubmit = null;

    // Detaching the listeners stops these views from holding the listener objects that capture
    // target.
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
    view2131689695.setOnClickListener(null);
    view2131689695 = null;
    view2131689696.setOnClickListener(null);
    view2131689696 = null;
    view2131689697.setOnClickListener(null);
    view2131689697 = null;

    // A null target marks the binding as cleared.
    this.target = null;
  }
}
