/*
 * Wires the views of the activity's layout into its fields and routes clicks on six of them to the
 * activity's single onViewClicked handler. The constructor looks up each id under a root view,
 * assigns typed references to the activity, and keeps its own reference to every clickable view.
 * unbind later clears both sets. The layout must be inflated before construction, and unbind may
 * run only once per instance.
 */
package com.talravel.app.android._view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SwitchView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

public class CreateColorBordActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound references. unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private CreateColorBordActivity target;

  /**
   * Private references to each view given a click listener, kept so unbind can detach the
   * listeners. This includes views with no field on the activity, such as the auto-discover and
   * choose-color views.
   */
  private View switchPublicOrPrivateView;

  private View selectedPicView;

  private View selectedColorBordView;

  private View addPicView;

  private View autoDiscoverColorView;

  private View chooseColorView;

  @UiThread
  public CreateColorBordActivity_ViewBinding(CreateColorBordActivity target) {
    // Searches the window's decor view, so any id in the whole window is reachable. The content
    // view must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateColorBordActivity_ViewBinding(final CreateColorBordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source. The typed variant also throws
    // if the view is not of the given class, and the quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtTitleNumber = Utils.findRequiredViewAsType(source, R.id.et_title_number, "field 'mEtTitleNumber'", TextView.class);
    target.mAddColorBordContainer = Utils.findRequiredViewAsType(source, R.id.add_color_bord_container, "field 'mAddColorBordContainer'", LinearLayout.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    target.mEtDescNumber = Utils.findRequiredViewAsType(source, R.id.et_desc_number, "field 'mEtDescNumber'", TextView.class);
    target.mTvPublicOrPrivate = Utils.findRequiredViewAsType(source, R.id.tv_public_or_private, "field 'mTvPublicOrPrivate'", TextView.class);
    // Views that are both fields and click targets are found untyped first, then cast. The same
    // view object then serves the field, the listener and the private reference used by unbind.
    view = Utils.findRequiredView(source, R.id.btn_switch_public_or_private, "field 'mBtnSwitchPublicOrPrivate' and method 'onViewClicked'");
    target.mBtnSwitchPublicOrPrivate = Utils.castView(view, R.id.btn_switch_public_or_private, "field 'mBtnSwitchPublicOrPrivate'", SwitchView.class);
    switchPublicOrPrivateView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding. onViewClicked receives
    // the clicked view, so it must tell its six sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPicsRecyclerView = Utils.findRequiredViewAsType(source, R.id.pics_recyclerView, "field 'mPicsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.selected_pic, "field 'mSelectedPic' and method 'onViewClicked'");
    target.mSelectedPic = Utils.castView(view, R.id.selected_pic, "field 'mSelectedPic'", SimpleDraweeView.class);
    selectedPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSelectedPicContainer = Utils.findRequiredViewAsType(source, R.id.selected_pic_container, "field 'mSelectedPicContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.selected_color_bord, "field 'mSelectedColorBord' and method 'onViewClicked'");
    target.mSelectedColorBord = Utils.castView(view, R.id.selected_color_bord, "field 'mSelectedColorBord'", LinearLayout.class);
    selectedColorBordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSelectedColorBordContainer = Utils.findRequiredViewAsType(source, R.id.selected_color_bord_container, "field 'mSelectedColorBordContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_pic, "field 'mBtnAddPic' and method 'onViewClicked'");
    target.mBtnAddPic = Utils.castView(view, R.id.btn_add_pic, "field 'mBtnAddPic'", RelativeLayout.class);
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a LinearLayout with no click listener, unlike EditColorBordActivity_ViewBinding's
    // handling of the same id.
    target.mBtnAddColorBord = Utils.findRequiredViewAsType(source, R.id.btn_add_color_bord, "field 'mBtnAddColorBord'", LinearLayout.class);
    target.mDeliverLine = Utils.findRequiredView(source, R.id.deliver_line, "field 'mDeliverLine'");
    target.mTvPublicDesc = Utils.findRequiredViewAsType(source, R.id.tv_public_desc, "field 'mTvPublicDesc'", TextView.class);
    // Only a click target: no activity field holds it, so the private reference is the sole handle
    // unbind has to clear its listener.
    view = Utils.findRequiredView(source, R.id.auto_discover_color, "method 'onViewClicked'");
    autoDiscoverColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_color, "method 'onViewClicked'");
    chooseColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the lines below can still null its
    // fields after this instance is marked unbound.
    CreateColorBordActivity target = this.target;
    // A second unbind on the same instance ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtTitle = null;
    target.mEtTitleNumber = null;
    target.mAddColorBordContainer = null;
    target.mEtDesc = null;
    target.mEtDescNumber = null;
    target.mTvPublicOrPrivate = null;
    target.mBtnSwitchPublicOrPrivate = null;
    target.mPicsRecyclerView = null;
    target.mSelectedPic = null;
    target.mSelectedPicContainer = null;
    target.mSelectedColorBord = null;
    target.mSelectedColorBordContainer = null;
    target.mBtnAddPic = null;
    target.mBtnAddColorBord = null;
    target.mDeliverLine = null;
    target.mTvPublicDesc = null;

    // Each anonymous listener captured the activity, so removing it stops the views from keeping
    // the activity reachable.
    switchPublicOrPrivateView.setOnClickListener(null);
    switchPublicOrPrivateView = null;
    selectedPicView.setOnClickListener(null);
    selectedPicView = null;
    selectedColorBordView.setOnClickListener(null);
    selectedColorBordView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    autoDiscoverColorView.setOnClickListener(null);
    autoDiscoverColorView = null;
    chooseColorView.setOnClickListener(null);
    chooseColorView = null;
  }
}
