/*
 * Binds the views of the ExchangeResultActivity layout into the activity's fields and wires its
 * two clickable text views to the activity's onViewClicked method, and unbind undoes all of it.
 * The constructor looks up each view by resource id inside source and casts it to the field's
 * type. It keeps the two clickable views in its own fields so that unbind can detach their
 * listeners later. unbind works once per binding; a second call throws IllegalStateException
 * because target has already been cleared.
 */
package com.talravel.app.android.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;

public class ExchangeResultActivity_ViewBinding<T extends ExchangeResultActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Holds the tv_finsh view so that unbind can remove the click listener set on it.
   */
  private View view2131689714;

  /**
   * Holds the tv_goToLook view so that unbind can remove the click listener set on it.
   */
  private View view2131689715;

  /**
   * Must run on the UI thread. Each findRequired lookup fails if the id is missing from source or
   * the view has the wrong type, and the string argument describes the field or method in that
   * error.
   */
  @UiThread
  public ExchangeResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mTitleBarBackIcon'", ImageView.class);
    target.mTitleBarBackBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    target.mTitleBarRightIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_right_icon, "field 'mTitleBarRightIcon'", ImageView.class);
    target.mTitleBarRightClick = Utils.findRequiredViewAsType(source, R.id.title_bar_right_click, "field 'mTitleBarRightClick'", RelativeLayout.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.mChooseStyle = Utils.findRequiredViewAsType(source, R.id.choose_style, "field 'mChooseStyle'", ImageView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", LinearLayout.class);
    target.mTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'mTitleBarRightText'", TextView.class);
    // Kept as a plain View, so no type check or cast is applied.
    target.mTitleBarBottomLine = Utils.findRequiredView(source, R.id.title_bar_bottom_line, "field 'mTitleBarBottomLine'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mTvChanncl = Utils.findRequiredViewAsType(source, R.id.tv_channcl, "field 'mTvChanncl'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Looked up once as a plain View, so the same instance serves both as the typed field and as
    // the click target.
    View view = Utils.findRequiredView(source, R.id.tv_finsh, "field 'mTvFinsh' and method 'onViewClicked'");
    target.mTvFinsh = Utils.castView(view, R.id.tv_finsh, "field 'mTvFinsh'", TextView.class);
    view2131689714 = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both text views call the same method, and the activity tells them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goToLook, "field 'mTvGoToLook' and method 'onViewClicked'");
    target.mTvGoToLook = Utils.castView(view, R.id.tv_goToLook, "field 'mTvGoToLook'", TextView.class);
    view2131689715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field and then detaches the two click listeners, so neither the activity nor
   * the views keep references to each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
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
    target.mTvChanncl = null;
    target.mTvTime = null;
    target.mTvFinsh = null;
    target.mTvGoToLook = null;

    // Removing the listener drops the anonymous listener's reference to target, which would
    // otherwise keep the activity reachable through the view.
    view2131689714.setOnClickListener(null);
    view2131689714 = null;
    view2131689715.setOnClickListener(null);
    view2131689715 = null;

    // Clearing target marks the binding as spent for the null check at the top.
    this.target = null;
  }
}
