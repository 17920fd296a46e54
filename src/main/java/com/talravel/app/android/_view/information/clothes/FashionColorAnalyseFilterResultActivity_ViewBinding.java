/*
 * Connects the filter result activity's view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view, so it can run only after
 * the layout has been set. Each lookup throws if the id is missing or the view has another type.
 * After unbind the activity's view fields are null.
 */
package com.talravel.app.android._view.information.clothes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FashionColorAnalyseFilterResultActivity_ViewBinding implements Unbinder {
  private FashionColorAnalyseFilterResultActivity target;

  @UiThread
  public FashionColorAnalyseFilterResultActivity_ViewBinding(
      FashionColorAnalyseFilterResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FashionColorAnalyseFilterResultActivity_ViewBinding(
      FashionColorAnalyseFilterResultActivity target, View source) {
    this.target = target;

    // The description string names the field, so a layout that lacks this id or holds a different
    // view type reports which binding failed.
    target.mRecyclerViewListRec = Utils.findRequiredViewAsType(source, R.id.fashion_show_list_rec, "field 'mRecyclerViewListRec'", RecyclerView.class);
    target.mFashionShowRefresh = Utils.findRequiredViewAsType(source, R.id.fashion_show_refresh, "field 'mFashionShowRefresh'", SmartRefreshLayout.class);
    target.mToTop = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'mToTop'", ImageView.class);
    target.mNetErrorContainer = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetErrorContainer'", LinearLayout.class);
    target.mServerNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mServerNoData'", LinearLayout.class);
    target.mFilterNoContainer = Utils.findRequiredViewAsType(source, R.id.filter_no_data_contianer, "field 'mFilterNoContainer'", LinearLayout.class);
    target.mDataViewContianer = Utils.findRequiredViewAsType(source, R.id.data_view_container, "field 'mDataViewContianer'", RelativeLayout.class);
    target.mFilterNoData = Utils.findRequiredViewAsType(source, R.id.filter_no_data, "field 'mFilterNoData'", ImageView.class);
    // The title bar is looked up by id top, the same id the activity's @BindView uses for
    // titleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.top, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FashionColorAnalyseFilterResultActivity target = this.target;
    // A second unbind throws rather than passing silently. Clearing target first also drops this
    // object's reference to the activity.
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
    target.titleBar = null;
  }
}
