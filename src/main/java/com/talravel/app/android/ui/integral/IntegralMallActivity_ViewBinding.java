/*
 * Fills the activity's annotated view fields from a source view and later clears them. The
 * constructor looks up each id with ButterKnife's required-view helpers, which throw an exception
 * naming the field when a view is absent or of the wrong type. unbind nulls every field and drops
 * the target, and a second unbind throws.
 */
package com.talravel.app.android.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;

public class IntegralMallActivity_ViewBinding<T extends IntegralMallActivity> implements Unbinder {
  /**
   * Activity whose fields the constructor sets and unbind clears; null once unbind has run.
   */
  protected T target;

  @UiThread
  public IntegralMallActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are set in the order listed; the first missing id stops construction with an
    // exception, leaving the later fields unset.
    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mTitleBarBackIcon'", ImageView.class);
    target.mTitleBarBackBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    target.mTitleBarRightIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_right_icon, "field 'mTitleBarRightIcon'", ImageView.class);
    target.mTitleBarRightClick = Utils.findRequiredViewAsType(source, R.id.title_bar_right_click, "field 'mTitleBarRightClick'", RelativeLayout.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.mChooseStyle = Utils.findRequiredViewAsType(source, R.id.choose_style, "field 'mChooseStyle'", ImageView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", LinearLayout.class);
    target.mTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'mTitleBarRightText'", TextView.class);
    // Looked up without a type check because the field is a plain View.
    target.mTitleBarBottomLine = Utils.findRequiredView(source, R.id.title_bar_bottom_line, "field 'mTitleBarBottomLine'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and every field clear use one reference.
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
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
    target.mRecyclerView = null;
    target.mRefresh = null;

    // Clearing the target last marks the binding as used, which the check above relies on.
    this.target = null;
  }
}
