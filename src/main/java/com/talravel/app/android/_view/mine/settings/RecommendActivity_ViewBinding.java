/*
 * Binding for RecommendActivity: the constructor finds the title bar and background image by id,
 * stores them in the activity's fields, and attaches a debouncing click listener to the share
 * button that calls onViewClicked. unbind clears those fields and removes the listener, and it can
 * run only once.
 */
package com.talravel.app.android._view.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

@SuppressWarnings("unchecked")
public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * Kept so that unbind can detach the click listener from the share button.
   */
  private View view2131231036;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // The window's decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    // findRequired calls throw if an id is missing or has the wrong type, naming the field in the
    // message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRecommendBg = Utils.findRequiredViewAsType(source, R.id.recommend_bg, "field 'mRecommendBg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.recommend_share, "method 'onViewClicked'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecommendBg = null;

    // Removing the listener stops the button from holding a reference to the activity.
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
  }
}
