/*
 * Binds the views of a points screen layout to fields of the given activity and routes six
 * tappable views to its single onViewClicked handler. The constructor looks up each view by id
 * under the source view, casts it to the field's type and stores it on the target; for the six
 * tappable views it also keeps the raw view here and attaches a debouncing click listener. unbind
 * reverses this: it clears every target field, detaches the six listeners and drops the target, so
 * it can succeed only once per binding.
 */
package com.talravel.app.android.ui.user;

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
import com.talravel.app.android.view.SkipTextView;

public class MyIntegralActivity_ViewBinding<T extends MyIntegralActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * The six View fields keep their own reference to each clicked view so unbind can still detach
   * the listener after the matching target field has been nulled.
   */
  private View mTvIntegralDetailView;

  private View mLlIntegralView;

  private View mLlShareView;

  private View mLlDataView;

  private View mLlCommentsView;

  private View mLlMallView;

  @UiThread
  public MyIntegralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleBarBackBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    View view;
    // The raw view is fetched once and used twice: cast for the typed target field, and kept
    // uncast for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_integral_detail, "field 'mTvIntegralDetail' and method 'onViewClicked'");
    target.mTvIntegralDetail = Utils.castView(view, R.id.tv_integral_detail, "field 'mTvIntegralDetail'", TextView.class);
    mTvIntegralDetailView = view;
    // The debouncing listener drops a second click that lands before the first one's re-enable has
    // been posted, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so the target must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", RelativeLayout.class);
    target.mIvMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'mIvMall'", ImageView.class);
    target.mIvIntegral = Utils.findRequiredViewAsType(source, R.id.iv_integral, "field 'mIvIntegral'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_integral, "field 'mLlIntegral' and method 'onViewClicked'");
    target.mLlIntegral = Utils.castView(view, R.id.ll_integral, "field 'mLlIntegral'", RelativeLayout.class);
    mLlIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", RelativeLayout.class);
    mLlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvData = Utils.findRequiredViewAsType(source, R.id.iv_data, "field 'mIvData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_data, "field 'mLlData' and method 'onViewClicked'");
    target.mLlData = Utils.castView(view, R.id.ll_data, "field 'mLlData'", RelativeLayout.class);
    mLlDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvComments = Utils.findRequiredViewAsType(source, R.id.iv_comments, "field 'mIvComments'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_comments, "field 'mLlComments' and method 'onViewClicked'");
    target.mLlComments = Utils.castView(view, R.id.ll_comments, "field 'mLlComments'", RelativeLayout.class);
    mLlCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mall, "field 'mLlMall' and method 'onViewClicked'");
    target.mLlMall = Utils.castView(view, R.id.ll_mall, "field 'mLlMall'", RelativeLayout.class);
    mLlMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four text views and the earlier image views get no listener, so unbind only needs to
    // null their fields.
    target.mTvIntegralInstructions = Utils.findRequiredViewAsType(source, R.id.tv_integral_instructions, "field 'mTvIntegralInstructions'", TextView.class);
    target.mTvShareInstructions = Utils.findRequiredViewAsType(source, R.id.tv_share_instructions, "field 'mTvShareInstructions'", TextView.class);
    target.mTvCommInstructions = Utils.findRequiredViewAsType(source, R.id.tv_comm_instructions, "field 'mTvCommInstructions'", TextView.class);
    target.mTvGoTotoSign = Utils.findRequiredViewAsType(source, R.id.tv_goTotoSign, "field 'mTvGoTotoSign'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the target keeps its view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already nulled and throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarBackBtn = null;
    target.mTitleBarTitle = null;
    target.mTvIntegral = null;
    target.mTvIntegralDetail = null;
    target.mLlContent = null;
    target.mIvMall = null;
    target.mIvIntegral = null;
    target.mLlIntegral = null;
    target.mIvShare = null;
    target.mLlShare = null;
    target.mIvData = null;
    target.mLlData = null;
    target.mIvComments = null;
    target.mLlComments = null;
    target.mLlMall = null;
    target.mTvIntegralInstructions = null;
    target.mTvShareInstructions = null;
    target.mTvCommInstructions = null;
    target.mTvGoTotoSign = null;

    // Removing the listeners matters because each anonymous listener captures the target, and the
    // view would otherwise keep the activity reachable.
    mTvIntegralDetailView.setOnClickListener(null);
    mTvIntegralDetailView = null;
    mLlIntegralView.setOnClickListener(null);
    mLlIntegralView = null;
    mLlShareView.setOnClickListener(null);
    mLlShareView = null;
    mLlDataView.setOnClickListener(null);
    mLlDataView = null;
    mLlCommentsView.setOnClickListener(null);
    mLlCommentsView = null;
    mLlMallView.setOnClickListener(null);
    mLlMallView = null;

    // Done last so the guard above catches any repeated unbind.
    this.target = null;
  }
}
