/*
 * Connects BloggerListFragment to its layout. It looks up views by id, stores them in the
 * fragment's fields and sends clicks on four views to onViewClicked. The constructor does all
 * binding at once, and unbind reverses it. Clicks go through DebouncingOnClickListener instances,
 * which the constructor installs and unbind removes. The view references are kept only so unbind
 * can remove those listeners.
 */
package com.talravel.app.android._view.blogger;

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

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloggerListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BloggerListFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View backBtnView;
  private View searchBtnView;
  private View bloggerFilterView;
  private View toLoginView;

  @UiThread
  public BloggerListFragment_ViewBinding(final BloggerListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back or search calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box gets a field only, with no click handler.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogger_selected_Tag_recycler_view, "field 'mTagsRecyclerView'", RecyclerView.class);
    target.mBloggerRecTagNew = Utils.findRequiredViewAsType(source, R.id.blogger_rec_tag_new, "field 'mBloggerRecTagNew'", RecyclerView.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogger_list_recycler_view, "field 'mListRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.blogger_serarch_title, "field 'mTitleContainer'", RelativeLayout.class);
    target.mServerNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mServerNoData'", LinearLayout.class);
    target.emptyDenglu = Utils.findRequiredViewAsType(source, R.id.empty_denglu, "field 'emptyDenglu'", LinearLayout.class);
    target.itemFocusContainer = Utils.findRequiredViewAsType(source, R.id.item_focus_container, "field 'itemFocusContainer'", LinearLayout.class);
    // blogger_filter and to_login have no field in the fragment, so they are kept here only for
    // listener cleanup.
    view = Utils.findRequiredView(source, R.id.blogger_filter, "method 'onViewClicked'");
    bloggerFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "method 'onViewClicked'");
    toLoginView = view;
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
    BloggerListFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields stops the fragment from holding views from a destroyed layout.
    target.mBackBtn = null;
    target.mSearchEt = null;
    target.mSearchBtn = null;
    target.mTagsRecyclerView = null;
    target.mBloggerRecTagNew = null;
    target.mListRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleContainer = null;
    target.mServerNoData = null;
    target.emptyDenglu = null;
    target.itemFocusContainer = null;

    // Removing each listener also frees the captured target, since every listener refers to the
    // fragment.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    bloggerFilterView.setOnClickListener(null);
    bloggerFilterView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
  }
}
