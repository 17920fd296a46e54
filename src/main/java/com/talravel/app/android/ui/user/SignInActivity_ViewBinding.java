/*
 * Binds the sign-in screen's views to the matching fields of a SignInActivity target and sends
 * clicks on the right title text, the sign button and the content area to its onViewClicked. Each
 * lookup in the constructor throws if the id is missing or the view has the wrong class, so every
 * bound field is non-null once construction ends. unbind clears the twenty fields, detaches the
 * three listeners and clears target; a second call throws IllegalStateException.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.LikeView;
import com.talravel.app.android.view.SkipTextView;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;
  
  /**
   * These hold the clickable views only so that unbind can remove their listeners.
   */
  private View titleBarRightTextView, llSignView, rlContentView;

  @UiThread
  public SignInActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(view, R.id.title_bar_back_icon, "field 'mTitleBarBackIcon'", ImageView.class);
    target.mTitleBarBackBtn = Utils.findRequiredViewAsType(view, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    target.mTitleBarRightIcon = Utils.findRequiredViewAsType(view, R.id.title_bar_right_icon, "field 'mTitleBarRightIcon'", ImageView.class);
    target.mTitleBarRightClick = Utils.findRequiredViewAsType(view, R.id.title_bar_right_click, "field 'mTitleBarRightClick'", RelativeLayout.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(view, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.mChooseStyle = Utils.findRequiredViewAsType(view, R.id.choose_style, "field 'mChooseStyle'", ImageView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(view, R.id.title_container, "field 'mTitleContainer'", LinearLayout.class);


    // The view is looked up once as a plain View and then cast, so the same instance serves both
    // the field and the click listener.
    View v0 = Utils.findRequiredView(view, R.id.title_bar_right_text, "field 'mTitleBarRightText' and method 'onViewClicked'");
    target.mTitleBarRightText = Utils.castView(v0, R.id.title_bar_right_text, "field 'mTitleBarRightText'", TextView.class);
    titleBarRightTextView = v0;
    // The debounced listener lets quick repeated taps reach onViewClicked once.
    v0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.mTitleBarBottomLine = Utils.findRequiredView(view, R.id.title_bar_bottom_line, "field 'mTitleBarBottomLine'");
    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mTvSignDay = Utils.findRequiredViewAsType(view, R.id.tv_signDay, "field 'mTvSignDay'", TextView.class);
    target.mTvSignIntegral = Utils.findRequiredViewAsType(view, R.id.tv_signIntegral, "field 'mTvSignIntegral'", TextView.class);
    target.mRvTitleWeek = Utils.findRequiredViewAsType(view, R.id.rv_title_week, "field 'mRvTitleWeek'", RecyclerView.class);
    target.mRvTitleDay = Utils.findRequiredViewAsType(view, R.id.rv_title_day, "field 'mRvTitleDay'", RecyclerView.class);
    target.mTvSignTitle = Utils.findRequiredViewAsType(view, R.id.tv_sign_title, "field 'mTvSignTitle'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(view, R.id.tv_sign, "field 'mTvSign'", TextView.class);

    View v1 = Utils.findRequiredView(view, R.id.ll_sign, "field 'mLlSign' and method 'onViewClicked'");
    target.mLlSign = Utils.castView(v1, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
    llSignView = v1;
    // Taps on the sign button reach onViewClicked, where the button's current text decides whether
    // a sign request is sent.
    v1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.mTvSignInfo = Utils.findRequiredViewAsType(view, R.id.tv_sign_info, "field 'mTvSignInfo'", TextView.class);
    target.mLikeView = Utils.findRequiredViewAsType(view, R.id.likeView, "field 'mLikeView'", LikeView.class);
    target.mTvGou = Utils.findRequiredViewAsType(view, R.id.tv_gou, "field 'mTvGou'", TextView.class);

    // This is a click target only. Its description names just the method, and no field on target
    // is set for rl_content.
    View v2 = Utils.findRequiredView(view, R.id.rl_content, "method 'onViewClicked'");
    rlContentView = v2;
    v2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });


  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second unbind fails at once.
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
    target.mTvSignDay = null;
    target.mTvSignIntegral = null;
    target.mRvTitleWeek = null;
    target.mRvTitleDay = null;
    target.mTvSignTitle = null;
    target.mTvSign = null;
    target.mLlSign = null;
    target.mTvSignInfo = null;
    target.mLikeView = null;
    target.mTvGou = null;


    // The stored views still reference their listeners until this point; clearing them here ends
    // the views' hold on the listeners, which capture target.
    titleBarRightTextView.setOnClickListener(null);
    titleBarRightTextView = null;

    llSignView.setOnClickListener(null);
    llSignView = null;

    rlContentView.setOnClickListener(null);
    rlContentView = null;

    this.target = null;
  }
}
