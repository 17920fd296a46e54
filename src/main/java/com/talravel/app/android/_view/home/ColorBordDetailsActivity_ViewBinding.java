/*
 * Binds ColorBordDetailsActivity's annotated fields to views looked up by id under a root view,
 * which is the window's decor view when only the activity is given. Clicks on seven views are
 * routed to the activity's onViewClicked through debouncing listeners. Each clickable view is also
 * kept in its own field so that unbind can detach its listener. unbind nulls the target's view
 * fields and those references, and a second call throws IllegalStateException.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.view.SkipTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ColorBordDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind sets it back to null to record that the
   * bindings are cleared.
   */
  private ColorBordDetailsActivity target;

  /**
   * Each of these fields holds one clickable view, so unbind can remove its listener without
   * looking the id up again.
   */
  private View view2131230904;

  private View view2131231248;

  private View view2131231472;

  private View view2131231471;

  private View view2131231477;

  private View view2131231474;

  private View view2131231667;

  @UiThread
  public ColorBordDetailsActivity_ViewBinding(ColorBordDetailsActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorBordDetailsActivity_ViewBinding(final ColorBordDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or has the wrong type, and the description
    // string names the field in the error.
    target.mTopBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'mTopBg'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", SkipTextView.class);
    target.mColorBordName = Utils.findRequiredViewAsType(source, R.id.color_bord_name, "field 'mColorBordName'", TextView.class);
    // Clickable views are found once and then cast, so a single lookup serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.color_bord_container, "field 'mColorBordContainer' and method 'onViewClicked'");
    target.mColorBordContainer = Utils.castView(view, R.id.color_bord_container, "field 'mColorBordContainer'", LinearLayout.class);
    view2131231248 = view;
    // The debouncing base class suppresses rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mColorAttachPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.color_attach_pic_recycler_view, "field 'mColorAttachPicRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.do_fav, "field 'mDoFav' and method 'onViewClicked'");
    target.mDoFav = Utils.castView(view, R.id.do_fav, "field 'mDoFav'", ImageView.class);
    view2131231472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_download, "field 'mDoDownload' and method 'onViewClicked'");
    target.mDoDownload = Utils.castView(view, R.id.do_download, "field 'mDoDownload'", FontIconView.class);
    view2131231471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_share, "field 'mDoShare' and method 'onViewClicked'");
    target.mDoShare = Utils.castView(view, R.id.do_share, "field 'mDoShare'", FontIconView.class);
    view2131231477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_look_attach_infos, "field 'mDoLookAttachInfos' and method 'onViewClicked'");
    target.mDoLookAttachInfos = Utils.castView(view, R.id.do_look_attach_infos, "field 'mDoLookAttachInfos'", TextView.class);
    view2131231474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", LinearLayout.class);
    target.mTopHeight = Utils.findRequiredViewAsType(source, R.id.top_height, "field 'mTopHeight'", RelativeLayout.class);
    // Bound as a plain View with no cast.
    target.dljfdlsdj = Utils.findRequiredView(source, R.id.dljfdlsdj, "field 'dljfdlsdj'");
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", FontIconView.class);
    view2131231667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mDoApplyBtn = Utils.findRequiredViewAsType(source, R.id.do_apply_btn, "field 'mDoApplyBtn'", TextView.class);
    target.mApplyView = Utils.findRequiredViewAsType(source, R.id.apply_view, "field 'mApplyView'", RelativeLayout.class);
    // Only the listener is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.board_back, "method 'onViewClicked'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before being nulled, so the fields below can still be
    // cleared. The null check makes a second unbind fail fast.
    ColorBordDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBg = null;
    target.mName = null;
    target.mColorBordName = null;
    target.mColorBordContainer = null;
    target.mDesc = null;
    target.mColorAttachPicRecyclerView = null;
    target.mDoFav = null;
    target.mDoDownload = null;
    target.mDoShare = null;
    target.mDoLookAttachInfos = null;
    target.mBottomView = null;
    target.mTopHeight = null;
    target.dljfdlsdj = null;
    target.share = null;
    target.mDoApplyBtn = null;
    target.mApplyView = null;

    // The listeners are detached because the anonymous listeners hold the activity. Clearing them
    // stops the views from keeping the activity reachable after unbind.
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231472.setOnClickListener(null);
    view2131231472 = null;
    view2131231471.setOnClickListener(null);
    view2131231471 = null;
    view2131231477.setOnClickListener(null);
    view2131231477 = null;
    view2131231474.setOnClickListener(null);
    view2131231474 = null;
    view2131231667.setOnClickListener(null);
    view2131231667 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
  }
}
