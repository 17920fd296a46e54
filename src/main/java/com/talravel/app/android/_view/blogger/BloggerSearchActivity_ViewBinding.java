/*
 * Wires BloggerSearchActivity's views from a root view. It looks up each required id, stores the
 * cast view in the activity's field, and attaches debounced click listeners to the back button,
 * search button and filter view, all routing to the activity's onViewClicked. The three clicked
 * views are also kept in this object's fields so unbind can detach their listeners. unbind clears
 * everything and may be called only once.
 */
package com.talravel.app.android._view.blogger;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloggerSearchActivity_ViewBinding implements Unbinder {
  private BloggerSearchActivity target;

  private View view2131230801;

  private View view2131232622;

  private View view2131230864;

  @UiThread
  public BloggerSearchActivity_ViewBinding(BloggerSearchActivity target) {
    // Uses the activity window's decor view as the lookup root, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloggerSearchActivity_ViewBinding(final BloggerSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view and is used in the
    // error raised when the id is missing. The required lookup fails rather than returning null.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    view2131230801 = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    view2131232622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogger_selected_Tag_recycler_view, "field 'mTagsRecyclerView'", RecyclerView.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogger_list_recycler_view, "field 'mListRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mServerNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mServerNoData'", LinearLayout.class);
    // The filter view is bound only for its click and has no field on the activity. Only
    // view2131230864 keeps it, so its listener can still be removed in unbind.
    view = Utils.findRequiredView(source, R.id.blogger_filter, "method 'onViewClicked'");
    view2131230864 = view;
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
    BloggerSearchActivity target = this.target;
    // The first unbind nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchEt = null;
    target.mSearchBtn = null;
    target.mTagsRecyclerView = null;
    target.mListRecyclerView = null;
    target.mRefreshLayout = null;
    target.mServerNoData = null;

    // Listeners are removed through the stored views rather than the activity's fields, because
    // those fields were just nulled and the filter view never had one.
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131232622.setOnClickListener(null);
    view2131232622 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
  }
}
