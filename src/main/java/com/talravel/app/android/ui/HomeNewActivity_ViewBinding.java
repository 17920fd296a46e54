/*
 * Binds a HomeNewActivity to the views of its layout: the constructor looks up each view by id
 * under a source root, stores it in the activity's fields, and attaches debouncing click listeners
 * that forward to onViewClicked. Views that get listeners are also kept in private fields, so
 * unbind can detach those listeners after clearing the activity's view fields. The constructor
 * runs once, after the layout exists, and unbind runs at most once afterwards; a second unbind
 * throws.
 */
package com.talravel.app.android.ui;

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
import com.youth.banner.Banner;

public class HomeNewActivity_ViewBinding<T extends HomeNewActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last by unbind, so null here means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * This field and each private view field below keep a view that got a click listener, so unbind
   * can remove it; views bound only to activity fields need no slot here.
   */
  private View titleBarBackBtnView;

  private View titleBarRightClickView;

  private View fashionClothsView;

  private View fashionShoesView;

  private View moreView;

  private View homeIntegralView;

  private View homeEducationView;

  private View sourceView;

  /**
   * Each required lookup throws IllegalStateException, naming the field from its description
   * string, when the id is absent under source, so a layout that drops or renames an id fails here
   * rather than later.
   */
  @UiThread
  public HomeNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mTitleBarBackIcon'", ImageView.class);
    View view;
    // A clickable view is found as a plain View, cast to its field type in a separate step, and
    // the plain reference is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn' and method 'onViewClicked'");
    target.mTitleBarBackBtn = Utils.castView(view, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    titleBarBackBtnView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a fast double tap reaches onViewClicked once; it also captures target, which keeps the
    // activity reachable from the view until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so onViewClicked can tell the buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mTitleBarRightIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_right_icon, "field 'mTitleBarRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_right_click, "field 'mTitleBarRightClick' and method 'onViewClicked'");
    target.mTitleBarRightClick = Utils.castView(view, R.id.title_bar_right_click, "field 'mTitleBarRightClick'", RelativeLayout.class);
    titleBarRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    // This lookup fails unless the view under view_pager is a Banner.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", Banner.class);
    view = Utils.findRequiredView(source, R.id.fashion_cloths, "field 'mFashionCloths' and method 'onViewClicked'");
    target.mFashionCloths = Utils.castView(view, R.id.fashion_cloths, "field 'mFashionCloths'", LinearLayout.class);
    fashionClothsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fashion_shoes, "field 'mFashionShoes' and method 'onViewClicked'");
    target.mFashionShoes = Utils.castView(view, R.id.fashion_shoes, "field 'mFashionShoes'", LinearLayout.class);
    fashionShoesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only fill fields and get no listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", RelativeLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_integral, "field 'mHomeIntegral' and method 'onViewClicked'");
    target.mHomeIntegral = Utils.castView(view, R.id.home_integral, "field 'mHomeIntegral'", RelativeLayout.class);
    homeIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_education, "field 'mHomeEducation' and method 'onViewClicked'");
    target.mHomeEducation = Utils.castView(view, R.id.home_education, "field 'mHomeEducation'", LinearLayout.class);
    homeEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root itself becomes clickable too, and its listener calls the no-argument onViewClicked
    // overload instead of passing the view.
    sourceView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so calling unbind again throws here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarBackIcon = null;
    target.mTitleBarBackBtn = null;
    target.mTitleBarRightIcon = null;
    target.mTitleBarRightClick = null;
    target.mTitleBarTitle = null;
    target.mTitleContainer = null;
    target.mTitleBar = null;
    target.mViewPager = null;
    target.mFashionCloths = null;
    target.mFashionShoes = null;
    target.mTitle = null;
    target.mDes = null;
    target.mBottomLl = null;
    target.mContentLl = null;
    target.mMore = null;
    target.mHomeIntegral = null;
    target.mHomeEducation = null;

    // Each listener is removed before its slot is dropped, because the listeners capture the
    // activity and would otherwise keep it reachable from any view that outlives it.
    titleBarBackBtnView.setOnClickListener(null);
    titleBarBackBtnView = null;
    titleBarRightClickView.setOnClickListener(null);
    titleBarRightClickView = null;
    fashionClothsView.setOnClickListener(null);
    fashionClothsView = null;
    fashionShoesView.setOnClickListener(null);
    fashionShoesView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    homeIntegralView.setOnClickListener(null);
    homeIntegralView = null;
    homeEducationView.setOnClickListener(null);
    homeEducationView = null;
    sourceView.setOnClickListener(null);
    sourceView = null;

    this.target = null;
  }
}
