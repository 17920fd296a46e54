/*
 * Wires SettingsActivity to its layout. Seven activity fields are looked up and cast to their
 * declared types. Thirteen views get a debouncing click listener that forwards to the single
 * onViewClicked method, which has to tell them apart by view id. Three views (btnSwich,
 * distroy_number, pictureMode) are both a field and a click target. Each clickable view is kept in
 * a private field only so that unbind can remove its listener. unbind then clears every field, and
 * the binding cannot be used again afterwards.
 */
package com.talravel.app.android._view.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SwitchView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

/**
 * Binds the @BindView fields of SettingsActivity by id and sends clicks on its @OnClick ids to
 * the annotated method. findRequiredView throws if an id is missing from the layout.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * This field is set by the constructor and nulled by unbind. A null value marks the binding as
   * already cleared.
   */
  private SettingsActivity target;

  /**
   * Each view field in this series holds one clickable view. Inside this class it is read only by
   * unbind, which detaches the listener.
   */
  private View view2131233718;

  private View view2131233720;

  private View view2131233721;

  private View view2131233700;

  private View view2131233697;

  private View view2131233702;

  private View view2131233724;

  private View view2131233719;

  private View view2131233699;

  private View view2131233717;

  private View view2131233701;

  private View view2131233723;

  private View view2131233722;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // This local is reused for every view that is both looked up and given a click listener.
    View view;
    // The description string names the field and the method, so a missing view or a view of the
    // wrong type produces a readable error.
    view = Utils.findRequiredView(source, R.id.btn_switch_public_or_private_, "field 'btnSwich' and method 'onViewClicked'");
    // castView checks the found view against SwitchView, so the layout must use that class for
    // this id.
    target.btnSwich = Utils.castView(view, R.id.btn_switch_public_or_private_, "field 'btnSwich'", SwitchView.class);
    view2131233718 = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on a later
    // main-thread pass, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are found and type-checked in a single call.
    target.mCashSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'mCashSize'", TextView.class);
    target.mPictureQualityText = Utils.findRequiredViewAsType(source, R.id.picture_quality_text, "field 'mPictureQualityText'", TextView.class);
    target.mRecommendPhone = Utils.findRequiredViewAsType(source, R.id.recommend_phone, "field 'mRecommendPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.distroy_count, "field 'distroy_number' and method 'onViewClicked'");
    target.distroy_number = Utils.castView(view, R.id.distroy_count, "field 'distroy_number'", RelativeLayout.class);
    view2131233720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitlebar'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.first_picture_start, "field 'pictureMode' and method 'onViewClicked'");
    target.pictureMode = Utils.castView(view, R.id.first_picture_start, "field 'pictureMode'", SwitchView.class);
    view2131233721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only ids are fetched with findRequiredView and are never stored in an activity field.
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onViewClicked'");
    view2131233700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onViewClicked'");
    view2131233697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back, "method 'onViewClicked'");
    view2131233702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_friends, "method 'onViewClicked'");
    view2131233724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us, "method 'onViewClicked'");
    view2131233719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_psw, "method 'onViewClicked'");
    view2131233699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_update, "method 'onViewClicked'");
    view2131233717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    view2131233701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_people_phone, "method 'onViewClicked'");
    view2131233723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_quality, "method 'onViewClicked'");
    view2131233722 = view;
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
    SettingsActivity target = this.target;
    // A second call to unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the bound activity fields are null, so any activity code that touches them
    // after unbind gets a NullPointerException.
    target.btnSwich = null;
    target.mCashSize = null;
    target.mPictureQualityText = null;
    target.mRecommendPhone = null;
    target.distroy_number = null;
    target.mTitlebar = null;
    target.pictureMode = null;

    // Removing each listener drops an anonymous listener that holds the activity through the final
    // target parameter.
    view2131233718.setOnClickListener(null);
    view2131233718 = null;
    view2131233720.setOnClickListener(null);
    view2131233720 = null;
    view2131233721.setOnClickListener(null);
    view2131233721 = null;
    view2131233700.setOnClickListener(null);
    view2131233700 = null;
    view2131233697.setOnClickListener(null);
    view2131233697 = null;
    view2131233702.setOnClickListener(null);
    view2131233702 = null;
    view2131233724.setOnClickListener(null);
    view2131233724 = null;
    view2131233719.setOnClickListener(null);
    view2131233719 = null;
    view2131233699.setOnClickListener(null);
    view2131233699 = null;
    view2131233717.setOnClickListener(null);
    view2131233717 = null;
    view2131233701.setOnClickListener(null);
    view2131233701 = null;
    view2131233723.setOnClickListener(null);
    view2131233723 = null;
    view2131233722.setOnClickListener(null);
    view2131233722 = null;
  }
}
