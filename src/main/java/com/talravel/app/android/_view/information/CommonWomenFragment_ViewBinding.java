/*
 * Binds CommonWomenFragment's view fields to views looked up by id inside a source view, and
 * routes clicks on the reload view to target.onViewClicked. unbind clears those fields and
 * detaches the click listener, and can run only once per binding.
 */
package com.talravel.app.android._view.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonWomenFragment_ViewBinding implements Unbinder {
  private CommonWomenFragment target;

  /**
   * Kept so that unbind can remove the click listener it set on the reload view.
   */
  private View reloadView;

  @UiThread
  public CommonWomenFragment_ViewBinding(final CommonWomenFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is absent or the view has another type; the quoted
    // string names the field in that failure message.
    target.mRecyclerViewListRec = Utils.findRequiredViewAsType(source, R.id.fashion_show_list_rec, "field 'mRecyclerViewListRec'", RecyclerView.class);
    target.mFashionShowRefresh = Utils.findRequiredViewAsType(source, R.id.fashion_show_refresh, "field 'mFashionShowRefresh'", SmartRefreshLayout.class);
    target.mToTop = Utils.findRequiredViewAsType(source, R.id.image_set_top, "field 'mToTop'", ImageView.class);
    target.mNetErrorContainer = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetErrorContainer'", LinearLayout.class);
    target.mServerNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mServerNoData'", LinearLayout.class);
    target.mFilterNoContainer = Utils.findRequiredViewAsType(source, R.id.filter_no_container, "field 'mFilterNoContainer'", LinearLayout.class);
    target.mDataViewContianer = Utils.findRequiredViewAsType(source, R.id.data_view_contianer, "field 'mDataViewContianer'", RelativeLayout.class);
    target.mFilterNoData = Utils.findRequiredViewAsType(source, R.id.filter_no_data, "field 'mFilterNoData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    reloadView = view;
    // The debouncing listener ignores rapid repeated clicks, so onViewClicked is not run twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWomenFragment target = this.target;
    // target is set to null after the first unbind, so a second call throws here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewListRec = null;
    target.mFashionShowRefresh = null;
    target.mToTop = null;
    target.mNetErrorContainer = null;
    target.mServerNoData = null;
    target.mFilterNoContainer = null;
    target.mDataViewContianer = null;
    target.mFilterNoData = null;

    // Removing the listener drops the anonymous listener's hold on target.
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
