/*
 * Butter Knife binding for OnLineCurriculumDetailActivity. The constructor fills seven fields of
 * the target from views under source. Four of those views (copy, how_to_learn,
 * download_qrcode_pic, share) also forward clicks to the single onViewClicked method, which must
 * tell them apart by the clicked view. Those four views are held here so unbind can remove their
 * listeners and drop every reference.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

/**
 * Binds OnLineCurriculumDetailActivity's annotated fields and its onViewClicked handler to views
 * under source. unbind reverses every step.
 */
public class OnLineCurriculumDetailActivity_ViewBinding<T extends OnLineCurriculumDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each view_ field keeps a clickable view, so unbind can clear its listener after the target's
   * matching field has been nulled.
   */
  private View view_copy;

  private View view_how_to_learn;

  private View view_download_qrcode_pic;

  private View view_share;

  /**
   * Lookups run in the order shown. A missing id or a view of another type throws
   * IllegalStateException at that step, so fields after it stay unset.
   */
  @UiThread
  public OnLineCurriculumDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mQrcodePic = Utils.findRequiredViewAsType(source, R.id.qrcode_pic, "field 'mQrcodePic'", ImageView.class);
    target.mDiscountCode = Utils.findRequiredViewAsType(source, R.id.discount_code, "field 'mDiscountCode'", TextView.class);
    // findRequiredView followed by castView keeps the untyped View, so the same object can get the
    // click listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.copy, "field 'mCopy' and method 'onViewClicked'");
    target.mCopy = Utils.castView(view, R.id.copy, "field 'mCopy'", TextView.class);
    view_copy = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDiscountCodeContainer = Utils.findRequiredViewAsType(source, R.id.discount_code_container, "field 'mDiscountCodeContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.how_to_learn, "field 'mHowToLearn' and method 'onViewClicked'");
    target.mHowToLearn = Utils.castView(view, R.id.how_to_learn, "field 'mHowToLearn'", TextView.class);
    view_how_to_learn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_qrcode_pic, "field 'mDownloadQrcodePic' and method 'onViewClicked'");
    target.mDownloadQrcodePic = Utils.castView(view, R.id.download_qrcode_pic, "field 'mDownloadQrcodePic'", TextView.class);
    view_download_qrcode_pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", TextView.class);
    view_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field into a local, so the null check and the nulling below use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQrcodePic = null;
    target.mDiscountCode = null;
    target.mCopy = null;
    target.mDiscountCodeContainer = null;
    target.mHowToLearn = null;
    target.mDownloadQrcodePic = null;
    target.mShare = null;

    // Listeners are cleared after the fields, so the anonymous listeners, which capture target,
    // stop keeping the activity reachable from these views.
    view_copy.setOnClickListener(null);
    view_copy = null;
    view_how_to_learn.setOnClickListener(null);
    view_how_to_learn = null;
    view_download_qrcode_pic.setOnClickListener(null);
    view_download_qrcode_pic = null;
    view_share.setOnClickListener(null);
    view_share = null;

    this.target = null;
  }
}
