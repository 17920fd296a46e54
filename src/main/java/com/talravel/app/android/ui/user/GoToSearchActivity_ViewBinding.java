/*
 * Butter Knife binding for GoToSearchActivity. The constructor looks up each view under source,
 * writes three views into the target's fields and routes clicks on the search and back views to
 * onViewClicked. It keeps both clickable views in its own fields so unbind can detach their
 * listeners later. unbind can run only once; a second call throws.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binds GoToSearchActivity's annotated fields and its onViewClicked handler to views under source.
 * unbind reverses every step.
 */
public class GoToSearchActivity_ViewBinding<T extends GoToSearchActivity> implements Unbinder {
  protected T target;

  private View view_title_bar_back_btn;

  private View view_search;

  /**
   * If a required view is missing or has the wrong type, Utils throws IllegalStateException with
   * the quoted description in its message.
   */
  @UiThread
  public GoToSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.mImageview = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageview'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = Utils.castView(view, R.id.search, "field 'mSearch'", TextView.class);
    view_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is only clicked and never stored on the target, so its view lives only in
    // view_title_bar_back_btn.
    view = Utils.findRequiredView(source, R.id.title_bar_back_btn, "method 'onViewClicked'");
    view_title_bar_back_btn = view;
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
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarTitle = null;
    target.mImageview = null;
    target.mSearch = null;

    view_title_bar_back_btn.setOnClickListener(null);
    view_title_bar_back_btn = null;
    view_search.setOnClickListener(null);
    view_search = null;

    this.target = null;
  }
}
