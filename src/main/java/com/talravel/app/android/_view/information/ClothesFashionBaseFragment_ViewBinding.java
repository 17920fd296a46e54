/*
 * Binds five views of a ClothesFashionBaseFragment layout into the fragment's fields and clears
 * them again in unbind. No click listeners are installed, so the binding keeps only target.
 */
package com.talravel.app.android._view.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class ClothesFashionBaseFragment_ViewBinding implements Unbinder {
  private ClothesFashionBaseFragment target;

  @UiThread
  public ClothesFashionBaseFragment_ViewBinding(ClothesFashionBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent under source or the view is not
    // of the given class. For example, R.id.indicator must hold a Gallery.
    target.mCoustomBanner = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCoustomBanner'", Gallery.class);
    target.mWomanViewPager = Utils.findRequiredViewAsType(source, R.id.woman_view_pager, "field 'mWomanViewPager'", ViewPager.class);
    target.mSubRecycler = Utils.findRequiredViewAsType(source, R.id.sub_column_recy, "field 'mSubRecycler'", RecyclerView.class);
    target.mEducationTitle = Utils.findRequiredViewAsType(source, R.id.education_title, "field 'mEducationTitle'", RelativeLayout.class);
    target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'mIndicatorContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClothesFashionBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the first unbind the five fields read as null. A second unbind finds target null and
    // throws.
    this.target = null;

    target.mCoustomBanner = null;
    target.mWomanViewPager = null;
    target.mSubRecycler = null;
    target.mEducationTitle = null;
    target.mIndicatorContainer = null;
  }
}
