/*
 * Looks up the views of the IntegralDetailActivity layout by resource id in source and stores them
 * in the activity's fields, including the RecyclerView that shows the records; unbind clears those
 * fields again. No click listeners are attached, so target is the binding's only state. unbind
 * throws IllegalStateException if it is called after target has already been cleared.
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

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;

public class IntegralDetailActivity_ViewBinding<T extends IntegralDetailActivity> implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null to mark the binding as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread. Each lookup throws if its id is missing from source or the view has
   * another type, and the string argument names the field in that error.
   */
  @UiThread
  public IntegralDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mTitleBarBackIcon'", ImageView.class);
    target.mTitleBarBackBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    target.mTitleBarRightIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_right_icon, "field 'mTitleBarRightIcon'", ImageView.class);
    target.mTitleBarRightClick = Utils.findRequiredViewAsType(source, R.id.title_bar_right_click, "field 'mTitleBarRightClick'", RelativeLayout.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.mChooseStyle = Utils.findRequiredViewAsType(source, R.id.choose_style, "field 'mChooseStyle'", ImageView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", LinearLayout.class);
    target.mTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'mTitleBarRightText'", TextView.class);
    // Typed as a plain View, so no cast check is made.
    target.mTitleBarBottomLine = Utils.findRequiredView(source, R.id.title_bar_bottom_line, "field 'mTitleBarBottomLine'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Nulls every bound field so that the activity holds no view references afterwards, then clears
   * target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call arrives here with target already null and fails instead of passing silently.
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

    this.target = null;
  }
}
