/*
 * Butter Knife binding for UserCenterActivity. The constructor fills sixteen target fields from
 * views under source and attaches a listener to nine of them (back, about_us, head, vip, integral,
 * my_curriculum, settings, collection, foot_print), all forwarding to the single onViewClicked,
 * which must branch on the view it receives. The other seven fields (name, phone, the three menu
 * layouts, the background image and integral_number) are display-only. Each clickable view is also
 * kept here so unbind can take its listener off and drop every reference.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talravel.app.android.R;

/**
 * Binds UserCenterActivity's annotated fields and its onViewClicked handler to views under source.
 * unbind reverses every step.
 */
public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Each view_ field mirrors one clickable view. unbind needs them because the target's fields are
   * nulled before the listeners are removed.
   */
  private View view_back;

  private View view_about_us;

  private View view_head;

  private View view_vip;

  private View view_integral;

  private View view_my_curriculum;

  private View view_settings;

  private View view_collection;

  private View view_foot_print;

  /**
   * Runs on the UI thread. The first required id missing from source, or a view that cannot be
   * cast, throws IllegalStateException and leaves later fields unset.
   */
  @UiThread
  public UserCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: find it as a View, cast it into the target
    // field, save the untyped reference here, then attach a debouncing listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view_back = view;
    // The listener captures target, so it keeps the activity reachable from the view until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'mAboutUs' and method 'onViewClicked'");
    target.mAboutUs = Utils.castView(view, R.id.about_us, "field 'mAboutUs'", ImageView.class);
    view_about_us = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mHead is a SimpleDraweeView, the Fresco image view, yet it takes clicks like the layout
    // rows.
    view = Utils.findRequiredView(source, R.id.head, "field 'mHead' and method 'onViewClicked'");
    target.mHead = Utils.castView(view, R.id.head, "field 'mHead'", SimpleDraweeView.class);
    view_head = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Name and phone only show text, so each is bound in one typed lookup with no listener.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip, "field 'mVip' and method 'onViewClicked'");
    target.mVip = Utils.castView(view, R.id.vip, "field 'mVip'", RelativeLayout.class);
    view_vip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral, "field 'mIntegral' and method 'onViewClicked'");
    target.mIntegral = Utils.castView(view, R.id.integral, "field 'mIntegral'", RelativeLayout.class);
    view_integral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_curriculum, "field 'mMyCurriculum' and method 'onViewClicked'");
    target.mMyCurriculum = Utils.castView(view, R.id.my_curriculum, "field 'mMyCurriculum'", RelativeLayout.class);
    view_my_curriculum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.settings, "field 'mSettings'", RelativeLayout.class);
    view_settings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three menu containers are display-only LinearLayouts with no listener.
    target.mFirstMenu = Utils.findRequiredViewAsType(source, R.id.first_menu, "field 'mFirstMenu'", LinearLayout.class);
    target.mSecondMenu = Utils.findRequiredViewAsType(source, R.id.second_menu, "field 'mSecondMenu'", LinearLayout.class);
    target.mThirdMenu = Utils.findRequiredViewAsType(source, R.id.third_menu, "field 'mThirdMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.collection, "field 'mCollection' and method 'onViewClicked'");
    target.mCollection = Utils.castView(view, R.id.collection, "field 'mCollection'", RelativeLayout.class);
    view_collection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foot_print, "field 'mFootPrint' and method 'onViewClicked'");
    target.mFootPrint = Utils.castView(view, R.id.foot_print, "field 'mFootPrint'", RelativeLayout.class);
    view_foot_print = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background image and the integral count are bound last, after all nine listeners are
    // set.
    target.mUserCentetBg = Utils.findRequiredViewAsType(source, R.id.user_center_bg, "field 'mUserCentetBg'", SimpleDraweeView.class);
    target.mIntegralNumber = Utils.findRequiredViewAsType(source, R.id.integral_number, "field 'mIntegralNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All sixteen fields are nulled, so the activity no longer holds views from its layout.
    target.mBack = null;
    target.mAboutUs = null;
    target.mHead = null;
    target.mName = null;
    target.mPhone = null;
    target.mVip = null;
    target.mIntegral = null;
    target.mMyCurriculum = null;
    target.mSettings = null;
    target.mFirstMenu = null;
    target.mSecondMenu = null;
    target.mThirdMenu = null;
    target.mCollection = null;
    target.mFootPrint = null;
    target.mUserCentetBg = null;
    target.mIntegralNumber = null;

    // Next, each of the nine listeners is detached, which breaks the view-to-target link the
    // closures created, and the saved views are dropped.
    view_back.setOnClickListener(null);
    view_back = null;
    view_about_us.setOnClickListener(null);
    view_about_us = null;
    view_head.setOnClickListener(null);
    view_head = null;
    view_vip.setOnClickListener(null);
    view_vip = null;
    view_integral.setOnClickListener(null);
    view_integral = null;
    view_my_curriculum.setOnClickListener(null);
    view_my_curriculum = null;
    view_settings.setOnClickListener(null);
    view_settings = null;
    view_collection.setOnClickListener(null);
    view_collection = null;
    view_foot_print.setOnClickListener(null);
    view_foot_print = null;

    // Cleared last; from here on the binding holds nothing and cannot be unbound again.
    this.target = null;
  }
}
