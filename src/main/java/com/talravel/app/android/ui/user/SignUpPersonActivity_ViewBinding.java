/*
 * Butter Knife binding for SignUpPersonActivity. The constructor wires five clickable views to
 * onViewClicked and stores four views in the target's fields: a back button, delete and add icons,
 * and a RecyclerView. tv_submit and tv_goTo_about get listeners but no target field, so only this
 * binding holds them. unbind clears fields, then listeners, then target, and throws if called
 * again.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

/**
 * Binds SignUpPersonActivity's annotated fields and its onViewClicked handler to views under
 * source. unbind reverses every step.
 */
public class SignUpPersonActivity_ViewBinding<T extends SignUpPersonActivity> implements Unbinder {
  protected T target;

  /**
   * These are declared in a different order from the constructor's bindings; each is set and
   * cleared by name, so the order has no effect.
   */
  private View view_tv_submit;

  private View view_title_bar_back_btn;

  private View view_iv_delete;

  private View view_iv_add;

  private View view_tv_goTo_about;

  @UiThread
  public SignUpPersonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched once as a View, cast for the field, saved here and given its
    // own listener instance, and every listener calls the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn' and method 'onViewClicked'");
    target.mTitleBarBackBtn = Utils.castView(view, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    view_title_bar_back_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    view_iv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    view_iv_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRecyclerView takes no click listener, so it is found and typed in one call.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // With no target field, this view's description names only the method in any missing-view
    // error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view_tv_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goTo_about, "method 'onViewClicked'");
    view_tv_goTo_about = view;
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
    // A null target means unbind already ran, so calling it again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarBackBtn = null;
    target.mIvDelete = null;
    target.mIvAdd = null;
    target.mRecyclerView = null;

    // Listeners are removed in the declaration order of the view_ fields rather than binding
    // order; either order gives the same result.
    view_tv_submit.setOnClickListener(null);
    view_tv_submit = null;
    view_title_bar_back_btn.setOnClickListener(null);
    view_title_bar_back_btn = null;
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
    view_iv_add.setOnClickListener(null);
    view_iv_add = null;
    view_tv_goTo_about.setOnClickListener(null);
    view_tv_goTo_about = null;

    this.target = null;
  }
}
