/*
 * Binds fourteen views of PanTongColorRelativeCollocationActivity's layout into its fields, each
 * looked up by id and cast to the field's type; no click listeners are attached here. The
 * two-argument constructor does the lookups under any root view, and the one-argument form uses
 * the activity window. unbind clears every field once, so the views are not held after the
 * activity is done with them.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

/**
 * Binds the @BindView fields of PanTongColorRelativeCollocationActivity by id and sends clicks on its @OnClick ids to
 * the annotated method. findRequiredView throws if an id is missing from the layout.
 */
public class PanTongColorRelativeCollocationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means this binding was already released.
   */
  private PanTongColorRelativeCollocationActivity target;

  @UiThread
  public PanTongColorRelativeCollocationActivity_ViewBinding(PanTongColorRelativeCollocationActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanTongColorRelativeCollocationActivity_ViewBinding(PanTongColorRelativeCollocationActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // given class, so a layout change shows up at bind time rather than as a later null.
    target.mPantongTet = Utils.findRequiredViewAsType(source, R.id.pantong_tet, "field 'mPantongTet'", TextView.class);
    target.mShowNotice = Utils.findRequiredViewAsType(source, R.id.show_notice, "field 'mShowNotice'", TextView.class);
    target.mShowStatus = Utils.findRequiredViewAsType(source, R.id.show_status, "field 'mShowStatus'", TextView.class);
    target.mPantongRecyclerView = Utils.findRequiredViewAsType(source, R.id.pantong_recycler_view, "field 'mPantongRecyclerView'", RecyclerView.class);
    target.mPantongRefresh = Utils.findRequiredViewAsType(source, R.id.pantong_refresh, "field 'mPantongRefresh'", SmartRefreshLayout.class);
    target.mNodata = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mNodata'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mLlContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'mLlContentContainer'", RelativeLayout.class);
    target.mToTop = Utils.findRequiredViewAsType(source, R.id.to_top, "field 'mToTop'", ImageView.class);
    // Ids and field names differ here and below: data_ontainer goes to mDataontainer and root_fafa
    // to root, so a layout rename must keep these ids.
    target.mDataontainer = Utils.findRequiredViewAsType(source, R.id.data_ontainer, "field 'mDataontainer'", RelativeLayout.class);
    target.pantong_tet_container = Utils.findRequiredViewAsType(source, R.id.pantong_tet_container, "field 'pantong_tet_container'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root_fafa, "field 'root'", LinearLayout.class);
    target.mNoticeContainer = Utils.findRequiredViewAsType(source, R.id.notice_container, "field 'mNoticeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanTongColorRelativeCollocationActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected while the activity object lives on; any use
    // of them after this sees null.
    target.mPantongTet = null;
    target.mShowNotice = null;
    target.mShowStatus = null;
    target.mPantongRecyclerView = null;
    target.mPantongRefresh = null;
    target.mNodata = null;
    target.mLlContent = null;
    target.mTitlebar = null;
    target.mLlContentContainer = null;
    target.mToTop = null;
    target.mDataontainer = null;
    target.pantong_tet_container = null;
    target.root = null;
    target.mNoticeContainer = null;
  }
}
