/*
 * Assigns EducationListFragment's list view from the inflated layout, and on unbind clears that
 * field; unbinding a second time throws because the target reference is already gone.
 */
package com.talravel.app.android._view.edu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class EducationListFragment_ViewBinding implements Unbinder {
  private EducationListFragment target;

  @UiThread
  public EducationListFragment_ViewBinding(EducationListFragment target, View source) {
    this.target = target;

    target.mListContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'mListContent'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind fail fast.
    this.target = null;

    target.mListContent = null;
  }
}
