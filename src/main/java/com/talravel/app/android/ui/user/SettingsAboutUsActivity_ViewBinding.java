/*
 * Binds the views of an about-us layout to fields of a SettingsAboutUsActivity target and sends
 * clicks on three of them to the target's onViewClicked. The constructor looks up each view in the
 * given root and keeps the clickable ones in private fields so that unbind can detach their
 * listeners later. unbind clears every target field and listener, and it can run only once.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class SettingsAboutUsActivity_ViewBinding<T extends SettingsAboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept only so that unbind can remove the click listeners. The target's own fields are
   * cleared separately.
   */
  private View backView, aboutDictionView, dictionProductsView;

  @UiThread
  public SettingsAboutUsActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View v0;
    // findRequiredView throws if the id is absent from the layout, so a missing view fails at bind
    // time rather than later as a null field.
    v0 = Utils.findRequiredView(view, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(v0, R.id.back, "field 'mBack'", ImageView.class);
    backView = v0;
    // DebouncingOnClickListener ignores repeat clicks that come in quickly one after another, so a
    // double tap reaches onViewClicked once.
    v0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // findRequiredViewAsType looks up the view and checks its type in one step; a view of another
    // class throws here.
    target.mAboutText = Utils.findRequiredViewAsType(view, R.id.about_text, "field 'mAboutText'", TextView.class);
    target.mAboutLine = Utils.findRequiredView(view, R.id.about_line, "field 'mAboutLine'");

    v0 = Utils.findRequiredView(view, R.id.about_diction, "field 'mAboutDiction' and method 'onViewClicked'");
    target.mAboutDiction = Utils.castView(v0, R.id.about_diction, "field 'mAboutDiction'", LinearLayout.class);
    aboutDictionView = v0;
    v0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.mProductsText = Utils.findRequiredViewAsType(view, R.id.products_text, "field 'mProductsText'", TextView.class);
    target.mProductsLine = Utils.findRequiredView(view, R.id.products_line, "field 'mProductsLine'");
    
    v0 = Utils.findRequiredView(view, R.id.diction_products, "field 'mDictionProducts' and method 'onViewClicked'");
    target.mDictionProducts = Utils.castView(v0, R.id.diction_products, "field 'mDictionProducts'", LinearLayout.class);
    dictionProductsView = v0;
    v0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.mContentPager = Utils.findRequiredViewAsType(view, R.id.content_pager, "field 'mContentPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails at once instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mAboutText = null;
    target.mAboutLine = null;
    target.mAboutDiction = null;
    target.mProductsText = null;
    target.mProductsLine = null;
    target.mDictionProducts = null;
    target.mContentPager = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    backView.setOnClickListener(null);
    backView = null;

    aboutDictionView.setOnClickListener(null);
    aboutDictionView = null;

    dictionProductsView.setOnClickListener(null);
    dictionProductsView = null;

    this.target = null;
  }
}
