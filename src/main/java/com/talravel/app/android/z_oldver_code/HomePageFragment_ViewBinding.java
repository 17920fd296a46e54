/*
 * Connects HomePageFragment's fields to views in the inflated layout and routes clicks on the
 * three tabs and the code and sign buttons to onViewClicked. Each clickable view is also kept in a
 * field of its own, so unbind can detach its listener after the fragment's fields are cleared.
 */
package com.talravel.app.android.z_oldver_code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Held so unbind can remove the click listeners; ll_code and ll_sign have no fragment field, so
   * these are their only references here.
   */
  private View tabOneView;
  private View tabTwoView;
  private View tabThreeView;
  private View codeView;
  private View signView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // findRequiredView fails when the id is absent; the description names both the field and the
    // method, so the message tells which binding needs the view.
    view = Utils.findRequiredView(source, R.id.tv_tab_one, "field 'mTvTabOne' and method 'onViewClicked'");
    // castView checks the type separately because the same view also receives a listener below.
    target.mTvTabOne = Utils.castView(view, R.id.tv_tab_one, "field 'mTvTabOne'", TextView.class);
    tabOneView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one is done,
    // then hands the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_two, "field 'mTvTabTwo' and method 'onViewClicked'");
    target.mTvTabTwo = Utils.castView(view, R.id.tv_tab_two, "field 'mTvTabTwo'", TextView.class);
    tabTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_three, "field 'mTvTabThree' and method 'onViewClicked'");
    target.mTvTabThree = Utils.castView(view, R.id.tv_tab_three, "field 'mTvTabThree'", TextView.class);
    tabThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mTabContent'", LinearLayout.class);
    // mLineLeft is declared as a plain View, so no type check is needed.
    target.mLineLeft = Utils.findRequiredView(source, R.id.line_left, "field 'mLineLeft'");
    target.mSvQrcode = Utils.findRequiredViewAsType(source, R.id.sv_qrcode, "field 'mSvQrcode'", SimpleDraweeView.class);
    target.mSvLogo = Utils.findRequiredViewAsType(source, R.id.sv_logo, "field 'mSvLogo'", SimpleDraweeView.class);
    target.mSvCalendar = Utils.findRequiredViewAsType(source, R.id.sv_calendar, "field 'mSvCalendar'", SimpleDraweeView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    // ll_code and ll_sign are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onViewClicked'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Only the first unbind proceeds; after it target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvTabOne = null;
    target.mTvTabTwo = null;
    target.mTvTabThree = null;
    target.mLlContent = null;
    target.mTabContent = null;
    target.mLineLeft = null;
    target.mSvQrcode = null;
    target.mSvLogo = null;
    target.mSvCalendar = null;
    target.mIvLogo = null;

    // The anonymous listeners capture the fragment, so removing them keeps the views from still
    // referring to it after unbind.
    tabOneView.setOnClickListener(null);
    tabOneView = null;
    tabTwoView.setOnClickListener(null);
    tabTwoView = null;
    tabThreeView.setOnClickListener(null);
    tabThreeView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    signView.setOnClickListener(null);
    signView = null;
  }
}
