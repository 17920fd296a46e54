/*
 * Binds five views of a ModifyTradeActivity into its fields and wires the shoes-bag and
 * girl-clothes row containers to its onViewClicked method. Both rows are kept in view2131232700
 * and view2131231744 so unbind can remove their listeners. unbind then clears every field and may
 * run only once.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class ModifyTradeActivity_ViewBinding implements Unbinder {
  private ModifyTradeActivity target;

  private View view2131232700;

  private View view2131231744;

  @UiThread
  public ModifyTradeActivity_ViewBinding(ModifyTradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyTradeActivity_ViewBinding(final ModifyTradeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mShoesBag = Utils.findRequiredViewAsType(source, R.id.shoes_bag, "field 'mShoesBag'", TextView.class);
    target.mShoesBagIcon = Utils.findRequiredViewAsType(source, R.id.shoes_bag_icon, "field 'mShoesBagIcon'", ImageView.class);
    target.mGirlClothes = Utils.findRequiredViewAsType(source, R.id.girl_colthes, "field 'mGirlClothes'", TextView.class);
    target.mGirlClothesIcon = Utils.findRequiredViewAsType(source, R.id.girl_colthes_icon, "field 'mGirlClothesIcon'", ImageView.class);
    // The lookup throws if the id is absent from the layout, so a layout without these rows fails
    // at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.shoes_bag_view, "method 'onViewClicked'");
    view2131232700 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl_clothes_view, "method 'onViewClicked'");
    view2131231744 = view;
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
    ModifyTradeActivity target = this.target;
    // Nulling target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mShoesBag = null;
    target.mShoesBagIcon = null;
    target.mGirlClothes = null;
    target.mGirlClothesIcon = null;

    // Removing the listeners stops the rows from holding the anonymous listeners, which keep a
    // reference to the activity.
    view2131232700.setOnClickListener(null);
    view2131232700 = null;
    view2131231744.setOnClickListener(null);
    view2131231744 = null;
  }
}
