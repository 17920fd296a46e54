/*
 * Binds fourteen views of an activity's layout to its fields, and unbind sets them back to null
 * once; no click handling is attached. Lookups go through the window's decor view unless a source
 * view is given. Each required id must be present with the stated class.
 */
package com.talravel.app.android._view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InspriationActivity_ViewBinding implements Unbinder {
  private InspriationActivity target;

  /**
   * The content view must be set first; otherwise the ids are not under the decor view and the
   * first lookup throws.
   */
  @UiThread
  public InspriationActivity_ViewBinding(InspriationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspriationActivity_ViewBinding(InspriationActivity target, View source) {
    this.target = target;

    // back must be a FontIconView in the layout; any other view class there makes this lookup
    // throw.
    target.back = Utils.findRequiredViewAsType(source, R.id.sprit_back, "field 'back'", FontIconView.class);
    // The spiration_pantong_title id is bound here as mTitleRecycler and must resolve to a
    // RecyclerView.
    target.mTitleRecycler = Utils.findRequiredViewAsType(source, R.id.spiration_pantong_title, "field 'mTitleRecycler'", RecyclerView.class);
    target.mFashionShowListRec = Utils.findRequiredViewAsType(source, R.id.fashion_show_list_rec, "field 'mFashionShowListRec'", RecyclerView.class);
    target.mFashionShowRefresh = Utils.findRequiredViewAsType(source, R.id.fashion_show_refresh, "field 'mFashionShowRefresh'", SmartRefreshLayout.class);
    target.mToTop = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'mToTop'", ImageView.class);
    target.mDataViewContainer = Utils.findRequiredViewAsType(source, R.id.data_view_container, "field 'mDataViewContainer'", RelativeLayout.class);
    target.mReload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'mReload'", ImageView.class);
    target.mNetError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetError'", LinearLayout.class);
    target.mFilterNoData = Utils.findRequiredViewAsType(source, R.id.filter_no_data, "field 'mFilterNoData'", ImageView.class);
    target.mFilterNoDataContainer = Utils.findRequiredViewAsType(source, R.id.filter_no_data_contianer, "field 'mFilterNoDataContainer'", LinearLayout.class);
    target.mServerNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mServerNoData'", LinearLayout.class);
    target.mShowNotice = Utils.findRequiredViewAsType(source, R.id.show_notice, "field 'mShowNotice'", TextView.class);
    target.mShowStatus = Utils.findRequiredViewAsType(source, R.id.show_status, "field 'mShowStatus'", TextView.class);
    target.mNoticeContainer = Utils.findRequiredViewAsType(source, R.id.no_notice_container, "field 'mNoticeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // allows one call only.
    InspriationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound in the constructor, so the activity no longer references the
    // layout's views.
    target.back = null;
    target.mTitleRecycler = null;
    target.mFashionShowListRec = null;
    target.mFashionShowRefresh = null;
    target.mToTop = null;
    target.mDataViewContainer = null;
    target.mReload = null;
    target.mNetError = null;
    target.mFilterNoData = null;
    target.mFilterNoDataContainer = null;
    target.mServerNoData = null;
    target.mShowNotice = null;
    target.mShowStatus = null;
    target.mNoticeContainer = null;
  }
}
