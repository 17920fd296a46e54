/*
 * Butter Knife binding for SearchActivity. The constructor looks up each required view by id,
 * assigns it to the activity's field, and sends clicks on six views to onViewClicked through
 * debouncing listeners. The clickable views are also kept here so that unbind can detach their
 * listeners. unbind may run only once after construction; it nulls the activity's fields and the
 * kept views.
 */
package com.talravel.app.android._view.mine.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.flowlayout.FlowTagLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the bindings as already cleared.
   */
  private SearchActivity target;

  private View ivBackView;
  private View ivImageSearchView;
  private View tvSearchView;
  private View tvUpdateView;
  private View tvDeleteView;
  private View clearView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the window's decor view, so every id may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a removed
    // or renamed view shows up as an error naming the field and method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Debouncing listeners ignore a second tap that arrives before the first is handled, so a
    // double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no click handling are looked up and cast straight to their field type.
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_image_search, "field 'mIvImageSearch' and method 'onViewClicked'");
    target.mIvImageSearch = Utils.castView(view, R.id.iv_image_search, "field 'mIvImageSearch'", ImageView.class);
    ivImageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'onViewClicked'");
    target.mTvUpdate = Utils.castView(view, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlowlayoutHot = Utils.findRequiredViewAsType(source, R.id.flowlayout_hot, "field 'mFlowlayoutHot'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlowlayoutOld = Utils.findRequiredViewAsType(source, R.id.flowlayout_old, "field 'mFlowlayoutOld'", FlowTagLayout.class);
    target.mMatchKeyContainer = Utils.findRequiredViewAsType(source, R.id.ll_match_key_container, "field 'mMatchKeyContainer'", LinearLayout.class);
    target.mMatchKeyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_match_key, "field 'mMatchKeyRecyclerView'", RecyclerView.class);
    // The clear icon has no field, only the click method, so its view is kept here only for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    clearView = view;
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
    SearchActivity target = this.target;
    // A second call to unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEditSearch = null;
    target.mIvImageSearch = null;
    target.mTvSearch = null;
    target.mTvUpdate = null;
    target.mFlowlayoutHot = null;
    target.mTvDelete = null;
    target.mFlowlayoutOld = null;
    target.mMatchKeyContainer = null;
    target.mMatchKeyRecyclerView = null;

    // Detaching the listeners drops their references to the activity, so it can be collected after
    // unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivImageSearchView.setOnClickListener(null);
    ivImageSearchView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
