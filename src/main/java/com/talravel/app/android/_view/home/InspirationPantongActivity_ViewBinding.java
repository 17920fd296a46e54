/*
 * Binds eighteen views of an activity's layout to the activity's fields and clears them again on
 * unbind; nothing here installs listeners. The one-argument constructor searches the window's
 * decor view and delegates to the two-argument one. That constructor looks up every id and fails
 * if any is absent or of the wrong class. unbind works once and leaves the activity holding no
 * views from the layout.
 */
package com.talravel.app.android._view.home;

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
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Non-null from construction until unbind, and null afterwards.
 */
public class InspirationPantongActivity_ViewBinding implements Unbinder {
  private InspirationPantongActivity target;

  /**
   * Searching the decor view finds the layout's ids only if the activity's content view has
   * already been set; called earlier, the first lookup throws.
   */
  @UiThread
  public InspirationPantongActivity_ViewBinding(InspirationPantongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is typed to the class given in its lookup. A layout that swaps a view's class, say
   * an ImageView for a TextView, fails here with a message naming the field.
   */
  @UiThread
  public InspirationPantongActivity_ViewBinding(InspirationPantongActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.top, "field 'titleBar'", CommonTitleBar.class);
    target.mSpirationPantongTitle = Utils.findRequiredViewAsType(source, R.id.spiration_pantong_title, "field 'mSpirationPantongTitle'", RecyclerView.class);
    // viewSep is bound as a plain View, so any view class is accepted for that id.
    target.viewSep = Utils.findRequiredView(source, R.id.spiration_pantong_title_sep, "field 'viewSep'");
    target.mFashionShowListRec = Utils.findRequiredViewAsType(source, R.id.fashion_show_list_rec, "field 'mFashionShowListRec'", RecyclerView.class);
    target.mFashionShowRefresh = Utils.findRequiredViewAsType(source, R.id.fashion_show_refresh, "field 'mFashionShowRefresh'", SmartRefreshLayout.class);
    target.mToTop = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'mToTop'", ImageView.class);
    target.mDataViewContainer = Utils.findRequiredViewAsType(source, R.id.data_view_container, "field 'mDataViewContainer'", RelativeLayout.class);
    target.mReload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'mReload'", ImageView.class);
    target.mNetError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetError'", LinearLayout.class);
    target.mFilterNoData = Utils.findRequiredViewAsType(source, R.id.filter_no_data, "field 'mFilterNoData'", ImageView.class);
    target.mFilterNoDataContainer = Utils.findRequiredViewAsType(source, R.id.filter_no_data_contianer, "field 'mFilterNoDataContainer'", LinearLayout.class);
    target.mServerNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mServerNoData'", LinearLayout.class);
    target.mSearhContainer = Utils.findRequiredViewAsType(source, R.id.title_bar_container, "field 'mSearhContainer'", LinearLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mSeachIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSeachIcon'", ImageView.class);
    target.mDeleterSeach = Utils.findRequiredViewAsType(source, R.id.btn_delete_search_key, "field 'mDeleterSeach'", ImageView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEdit'", EditText.class);
    target.mCancleSeach = Utils.findRequiredViewAsType(source, R.id.cancle_search, "field 'mCancleSeach'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before clearing the fields makes a repeated unbind throw at the check
    // above instead of running twice.
    InspirationPantongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every field set in the constructor is null, so activity code that runs after
    // unbind must not dereference them.
    target.titleBar = null;
    target.mSpirationPantongTitle = null;
    target.viewSep = null;
    target.mFashionShowListRec = null;
    target.mFashionShowRefresh = null;
    target.mToTop = null;
    target.mDataViewContainer = null;
    target.mReload = null;
    target.mNetError = null;
    target.mFilterNoData = null;
    target.mFilterNoDataContainer = null;
    target.mServerNoData = null;
    target.mSearhContainer = null;
    target.mBack = null;
    target.mSeachIcon = null;
    target.mDeleterSeach = null;
    target.mSearchEdit = null;
    target.mCancleSeach = null;
  }
}
