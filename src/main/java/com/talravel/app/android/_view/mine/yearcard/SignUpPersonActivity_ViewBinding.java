/*
 * Connects SignUpPersonActivity's annotated fields to its layout's views and routes clicks on five
 * of them to onViewClicked. The constructor finds each view by id under the root, casts it, stores
 * it in the activity, and for clickable views also keeps its own reference and sets a listener.
 * unbind clears the activity's six fields, detaches and drops the five listeners, and throws if it
 * is called a second time.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class SignUpPersonActivity_ViewBinding implements Unbinder {
  private SignUpPersonActivity target;

  /**
   * These five references exist so unbind can remove each click listener. The recycler view gets
   * no listener, so it has no such field.
   */
  private View titleBarBackBtnView;

  private View ivDeleteView;

  private View ivAddView;

  private View tvGoToAboutView;

  private View tvSubmitView;

  @UiThread
  public SignUpPersonActivity_ViewBinding(SignUpPersonActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpPersonActivity_ViewBinding(final SignUpPersonActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing under source; castView then throws if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn' and method 'onViewClicked'");
    target.mTitleBarBackBtn = Utils.castView(view, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
    titleBarBackBtnView = view;
    // All five listeners forward to the same onViewClicked method. Each debounces rapid repeat
    // taps until a posted task re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookup and cast, with no click handler attached.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_goTo_about, "field 'mTvGoToAbout' and method 'onViewClicked'");
    target.mTvGoToAbout = Utils.castView(view, R.id.tv_goTo_about, "field 'mTvGoToAbout'", TextView.class);
    tvGoToAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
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
    SignUpPersonActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the view
    // references that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBackBtn = null;
    target.mIvDelete = null;
    target.mIvAdd = null;
    target.mRecyclerView = null;
    target.mTvGoToAbout = null;
    target.mTvSubmit = null;

    // Removing each listener drops its captured reference to the activity before the view
    // reference itself is cleared.
    titleBarBackBtnView.setOnClickListener(null);
    titleBarBackBtnView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvGoToAboutView.setOnClickListener(null);
    tvGoToAboutView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
