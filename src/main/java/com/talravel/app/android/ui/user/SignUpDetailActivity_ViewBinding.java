/*
 * Butter Knife binding for SignUpDetailActivity. The constructor fills ten fields of the target
 * from views under source, among them a SimpleDraweeView image, a RecyclerView and a SkipTextView
 * title. It routes clicks on tv_add and title_bar_right_text to onViewClicked. Those two views are
 * also kept in this binding so unbind can detach their listeners before dropping the target.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;

/**
 * Binds SignUpDetailActivity's annotated fields and its onViewClicked handler to views under
 * source. unbind reverses every step.
 */
public class SignUpDetailActivity_ViewBinding<T extends SignUpDetailActivity> implements Unbinder {
  protected T target;

  private View view_tv_add;

  private View view_title_bar_right_text;

  @UiThread
  public SignUpDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacher'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // Found as a plain View first, so the same reference can take the listener and be saved for
    // unbind; it is then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    view_tv_add = view;
    // The debouncing listener shares one enabled flag with every other such listener. A tap here
    // and a tap on another debounced view in the same frame give a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_right_text, "field 'mTitleBarRightText' and method 'onViewClicked'");
    target.mTitleBarRightText = Utils.castView(view, R.id.title_bar_right_text, "field 'mTitleBarRightText'", TextView.class);
    view_title_bar_right_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last, so a lookup failure earlier in the constructor leaves this field unset.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mTvName = null;
    target.mTvTeacher = null;
    target.mTvTime = null;
    target.mLlAddress = null;
    target.mTvAddress = null;
    target.mTvAdd = null;
    target.mRecyclerView = null;
    target.mTitleBarRightText = null;
    target.mTitleBarTitle = null;

    // Only the two clickable views have listeners to clear; the other eight fields were nulled
    // above.
    view_tv_add.setOnClickListener(null);
    view_tv_add = null;
    view_title_bar_right_text.setOnClickListener(null);
    view_title_bar_right_text = null;

    this.target = null;
  }
}
