/*
 * Connects MyIntegralActivity's annotated fields to the views in its layout and sends clicks from
 * nine views to onViewClicked. The constructor looks up each view by id, failing immediately when
 * a required id is missing or of the wrong type, and keeps each clickable view in its own field.
 * unbind reverses this: it detaches the activity, nulls its view fields and removes every click
 * listener, and it may run only once.
 */
package com.talravel.app.android._view.mine.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MyIntegralActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. ll_color_bord and
   * friend_register have no matching field on the activity and are held here alone.
   */
  private View titleBarBackBtnView;
  private View integralDetailView;
  private View mallView;
  private View integralView;
  private View shareView;
  private View dataView;
  private View commentsView;
  private View colorBordView;
  private View friendRegisterView;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the field and method description,
    // when the id is absent from source. castView and findRequiredViewAsType also throw when the
    // view has the wrong class, for example if title_bar_back_btn were not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn' and method 'onViewClicked'");
    target.mTitleBarBackBtn = Utils.castView(view, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    titleBarBackBtnView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so after a
    // click, further clicks on any of these views are dropped until the flag is reset on the main
    // thread. doClick only forwards the view to onViewClicked, which dispatches by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_integral_detail, "field 'mTvIntegralDetail' and method 'onViewClicked'");
    target.mTvIntegralDetail = Utils.castView(view, R.id.tv_integral_detail, "field 'mTvIntegralDetail'", TextView.class);
    integralDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_mall, "field 'mLlMall' and method 'onViewClicked'");
    target.mLlMall = Utils.castView(view, R.id.ll_mall, "field 'mLlMall'", RelativeLayout.class);
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIntegralInstructions = Utils.findRequiredViewAsType(source, R.id.tv_integral_instructions, "field 'mTvIntegralInstructions'", TextView.class);
    target.mTvGoTotoSign = Utils.findRequiredViewAsType(source, R.id.tv_goTotoSign, "field 'mTvGoTotoSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_integral, "field 'mLlIntegral' and method 'onViewClicked'");
    target.mLlIntegral = Utils.castView(view, R.id.ll_integral, "field 'mLlIntegral'", RelativeLayout.class);
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShareInstructions = Utils.findRequiredViewAsType(source, R.id.tv_share_instructions, "field 'mTvShareInstructions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data, "field 'mLlData' and method 'onViewClicked'");
    target.mLlData = Utils.castView(view, R.id.ll_data, "field 'mLlData'", RelativeLayout.class);
    dataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommInstructions = Utils.findRequiredViewAsType(source, R.id.tv_comm_instructions, "field 'mTvCommInstructions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comments, "field 'mLlComments' and method 'onViewClicked'");
    target.mLlComments = Utils.castView(view, R.id.ll_comments, "field 'mLlComments'", RelativeLayout.class);
    commentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGoTotoUser = Utils.findRequiredViewAsType(source, R.id.tv_goTotoUser, "field 'mTvGoTotoUser'", TextView.class);
    target.mPerfectInfosNumber = Utils.findRequiredViewAsType(source, R.id.perfect_infos_number, "field 'mPerfectInfosNumber'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    target.mTvColorBord = Utils.findRequiredViewAsType(source, R.id.tv_color_bord, "field 'mTvColorBord'", TextView.class);
    // The activity has no field for this view, so only the listener is wired and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.ll_color_bord, "method 'onViewClicked'");
    colorBordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_register, "method 'onViewClicked'");
    friendRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBackBtn = null;
    target.mTitleBarTitle = null;
    target.mTvIntegral = null;
    target.mTvIntegralDetail = null;
    target.mLlContent = null;
    target.mLlMall = null;
    target.mTvIntegralInstructions = null;
    target.mTvGoTotoSign = null;
    target.mLlIntegral = null;
    target.mTvShareInstructions = null;
    target.mLlShare = null;
    target.mLlData = null;
    target.mTvCommInstructions = null;
    target.mLlComments = null;
    target.mTvGoTotoUser = null;
    target.mPerfectInfosNumber = null;
    target.mTvRegister = null;
    target.mTvColorBord = null;

    // Each stored view is detached and then nulled; the two click-only views are handled the same
    // way as the ones with activity fields.
    titleBarBackBtnView.setOnClickListener(null);
    titleBarBackBtnView = null;
    integralDetailView.setOnClickListener(null);
    integralDetailView = null;
    mallView.setOnClickListener(null);
    mallView = null;
    integralView.setOnClickListener(null);
    integralView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    dataView.setOnClickListener(null);
    dataView = null;
    commentsView.setOnClickListener(null);
    commentsView = null;
    colorBordView.setOnClickListener(null);
    colorBordView = null;
    friendRegisterView.setOnClickListener(null);
    friendRegisterView = null;
  }
}
