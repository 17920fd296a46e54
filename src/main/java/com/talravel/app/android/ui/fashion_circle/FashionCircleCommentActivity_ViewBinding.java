/*
 * Links the activity's annotated fields to views found under the given source view and routes
 * clicks on the comment box to onViewClicked; unbind undoes all of this. The views must already be
 * inflated when the constructor runs, and unbind may be called only once.
 */
package com.talravel.app.android.ui.fashion_circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class FashionCircleCommentActivity_ViewBinding<T extends FashionCircleCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131689718;

  @UiThread
  public FashionCircleCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is not found or the view
    // has another type.
    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mTitleBarBackIcon'", ImageView.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'mCommentList'", ExpandableStickyListHeadersListView.class);
    target.mBottomBiew = Utils.findRequiredView(source, R.id.title_bar_bottom_line, "field 'mBottomBiew'");
    target.mFashionShowRefresh = Utils.findRequiredViewAsType(source, R.id.fashion_show_refresh, "field 'mFashionShowRefresh'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_contaier, "method 'onViewClicked'");
    view2131689718 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitleBarBackIcon = null;
    target.mTitleBarTitle = null;
    target.mCommentList = null;
    target.mBottomBiew = null;
    target.mFashionShowRefresh = null;

    view2131689718.setOnClickListener(null);
    view2131689718 = null;

    this.target = null;
  }
}
