/*
 * Binds the views of the edit layout to the activity's fields and sends clicks on five of them to
 * its onViewClicked method. The constructor resolves each id under a root view, storing typed
 * references on the activity and holding its own reference to each clickable view. unbind clears
 * the activity's fields, detaches the five listeners and drops those references. It expects an
 * inflated layout and allows a single unbind per instance.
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

public class EditColorBordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private EditColorBordActivity target;

  /**
   * Kept only for unbind, which detaches each click listener through these references.
   */
  private View switchPublicOrPrivateView;

  private View selectedPicView;

  private View selectedColorBordView;

  private View addPicView;

  private View addColorBordView;

  @UiThread
  public EditColorBordActivity_ViewBinding(EditColorBordActivity target) {
    // Uses the window's decor view as the search root, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditColorBordActivity_ViewBinding(final EditColorBordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of a different class than the one given, makes the lookup throw. The
    // quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtTitleNumber = Utils.findRequiredViewAsType(source, R.id.et_title_number, "field 'mEtTitleNumber'", TextView.class);
    target.mAddColorBordContainer = Utils.findRequiredViewAsType(source, R.id.add_color_bord_container, "field 'mAddColorBordContainer'", LinearLayout.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    target.mEtDescNumber = Utils.findRequiredViewAsType(source, R.id.et_desc_number, "field 'mEtDescNumber'", TextView.class);
    target.mTvPublicOrPrivate = Utils.findRequiredViewAsType(source, R.id.tv_public_or_private, "field 'mTvPublicOrPrivate'", TextView.class);
    // Found untyped first, so the same view can be cast into the field, given a listener and
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.btn_switch_public_or_private, "field 'mBtnSwitchPublicOrPrivate' and method 'onViewClicked'");
    target.mBtnSwitchPublicOrPrivate = Utils.castView(view, R.id.btn_switch_public_or_private, "field 'mBtnSwitchPublicOrPrivate'", SwitchView.class);
    switchPublicOrPrivateView = view;
    // The debouncing wrapper ignores rapid repeat clicks. Every clickable view forwards here, so
    // onViewClicked must branch on the view it receives.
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
    // Unlike CreateColorBordActivity_ViewBinding, this binding casts the id to a RelativeLayout
    // and also makes it a click target. A layout whose view here is not a RelativeLayout makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.btn_add_color_bord, "field 'mBtnAddColorBord' and method 'onViewClicked'");
    target.mBtnAddColorBord = Utils.castView(view, R.id.btn_add_color_bord, "field 'mBtnAddColorBord'", RelativeLayout.class);
    addColorBordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View, so no cast or type check is made.
    target.mStatusChooseContainer = Utils.findRequiredView(source, R.id.status_choose_container, "field 'mStatusChooseContainer'");
    target.mTvPublicDesc = Utils.findRequiredViewAsType(source, R.id.tv_public_desc, "field 'mTvPublicDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held in a local so the fields below can still be cleared after this binding is marked
    // unbound.
    EditColorBordActivity target = this.target;
    // A second unbind lands here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view tree be released even if the activity object
    // outlives it.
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
    target.mStatusChooseContainer = null;
    target.mTvPublicDesc = null;

    // Each anonymous listener captured the final target, so clearing it stops the views from
    // keeping the activity reachable. The private reference is then dropped.
    switchPublicOrPrivateView.setOnClickListener(null);
    switchPublicOrPrivateView = null;
    selectedPicView.setOnClickListener(null);
    selectedPicView = null;
    selectedColorBordView.setOnClickListener(null);
    selectedColorBordView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    addColorBordView.setOnClickListener(null);
    addColorBordView = null;
  }
}
