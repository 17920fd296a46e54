/*
 * Uses ButterKnife to bind the fragment's list and no-data image by id when it is constructed, and
 * clears both fields on unbind. A missing view fails at bind time, and unbinding twice throws
 * IllegalStateException.
 */
package com.talravel.app.android._view.edu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class EducationRecommentFragment_ViewBinding implements Unbinder {
  private EducationRecommentFragment target;

  @UiThread
  public EducationRecommentFragment_ViewBinding(EducationRecommentFragment target, View source) {
    this.target = target;

    target.mRecyclerDetails = Utils.findRequiredViewAsType(source, R.id.recycler_details, "field 'mRecyclerDetails'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationRecommentFragment target = this.target;
    // target is set to null on the first unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerDetails = null;
    target.noData = null;
  }
}
