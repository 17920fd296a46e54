/*
 * Looks up the views of PalletEditActivity's layout, stores fifteen of them in the activity's
 * fields, and routes clicks on eight views to the activity's single onViewClicked handler. Each
 * lookup throws if the id is absent or the view has the wrong type, so construction must happen
 * after the activity's content view exists. The view fields hold the clickable views only so that
 * unbind can detach their listeners later. unbind clears the activity's fields and those
 * listeners, and can succeed only once per binding.
 */
package com.talravel.app.android._view.mine.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class PalletEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private PalletEditActivity target;

  /**
   * Holds the clicked view only so unbind can remove its listener; the seven other view fields
   * below serve the same purpose for their views.
   */
  private View view2131231895;

  private View view2131231502;

  private View view2131233008;

  private View view2131233016;

  private View view2131233001;

  private View view2131231893;

  private View view2131233079;

  private View view2131232622;

  @UiThread
  public PalletEditActivity_ViewBinding(PalletEditActivity target) {
    // Searches the window's decor view, so any view the activity has put into its window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PalletEditActivity_ViewBinding(final PalletEditActivity target, View source) {
    this.target = target;

    View view;
    // The description text only appears in the exception thrown when iv_cancel is absent or has the
    // wrong type.
    view = Utils.findRequiredView(source, com.talravel.app.android.R.id.iv_cancel, "field 'mIvBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView and throws with the description
    // text if not.
    target.mIvBack = Utils.castView(view, com.talravel.app.android.R.id.iv_cancel, "field 'mIvBack'", ImageView.class);
    view2131231895 = view;
    // ButterKnife's debouncing listener drops a click that arrives before click handling is
    // re-enabled on the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onViewClicked, so the activity must tell the clicked
        // view apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // This id comes from com.luck.picture.lib.R rather than the app's R class used for the other
    // lookups.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The title field is both stored and clickable, so taps on it also reach onViewClicked.
    view = Utils.findRequiredView(source, com.talravel.app.android.R.id.edit_title, "field 'mEditTitle' and method 'onViewClicked'");
    target.mEditTitle = Utils.castView(view, com.talravel.app.android.R.id.edit_title, "field 'mEditTitle'", EditText.class);
    view2131231502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talravel.app.android.R.id.tv_channcl, "field 'mTvChanncl' and method 'onViewClicked'");
    target.mTvChanncl = Utils.castView(view, com.talravel.app.android.R.id.tv_channcl, "field 'mTvChanncl'", TextView.class);
    view2131233008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talravel.app.android.R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, com.talravel.app.android.R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131233016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlSelectColor = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.rl_selectColor, "field 'mRlSelectColor'", RelativeLayout.class);
    target.mRvLeft = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.rv_left, "field 'mRvLeft'", RecyclerView.class);
    target.mRvRight = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.rv_right, "field 'mRvRight'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.talravel.app.android.R.id.tv_back, "field 'back' and method 'onViewClicked'");
    // back is stored as a plain View without a cast, so any view type with the tv_back id is
    // accepted.
    target.back = view;
    view2131233001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Without a type argument the result is a plain View, which is what mTopLine, mSearchLine and
    // mColorContainer hold.
    target.mTopLine = Utils.findRequiredView(source, com.talravel.app.android.R.id.top_line, "field 'mTopLine'");
    target.mSearchEt = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mSearchList = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.rv_search, "field 'mSearchList'", RecyclerView.class);
    target.mSearchLine = Utils.findRequiredView(source, com.talravel.app.android.R.id.search_line, "field 'mSearchLine'");
    target.mColorContainer = Utils.findRequiredView(source, com.talravel.app.android.R.id.color_container, "field 'mColorContainer'");
    // iv_add, tv_save and search_btn get only a click handler; no activity field refers to them,
    // so the view fields here are their only reference.
    view = Utils.findRequiredView(source, com.talravel.app.android.R.id.iv_add, "method 'onViewClicked'");
    view2131231893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talravel.app.android.R.id.tv_save, "method 'onViewClicked'");
    view2131233079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talravel.app.android.R.id.search_btn, "method 'onViewClicked'");
    view2131232622 = view;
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
    PalletEditActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be released once the activity is done with
    // them.
    target.mIvBack = null;
    target.mLlContent = null;
    target.mRecyclerView = null;
    target.mEditTitle = null;
    target.mTvChanncl = null;
    target.mTvConfirm = null;
    target.mRlSelectColor = null;
    target.mRvLeft = null;
    target.mRvRight = null;
    target.back = null;
    target.mTopLine = null;
    target.mSearchEt = null;
    target.mSearchList = null;
    target.mSearchLine = null;
    target.mColorContainer = null;

    // Removing each listener releases the anonymous listener, which holds the activity through the
    // captured target.
    view2131231895.setOnClickListener(null);
    view2131231895 = null;
    view2131231502.setOnClickListener(null);
    view2131231502 = null;
    view2131233008.setOnClickListener(null);
    view2131233008 = null;
    view2131233016.setOnClickListener(null);
    view2131233016 = null;
    view2131233001.setOnClickListener(null);
    view2131233001 = null;
    view2131231893.setOnClickListener(null);
    view2131231893 = null;
    view2131233079.setOnClickListener(null);
    view2131233079 = null;
    view2131232622.setOnClickListener(null);
    view2131232622 = null;
  }
}
