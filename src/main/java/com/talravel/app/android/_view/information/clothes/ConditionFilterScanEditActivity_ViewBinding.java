/*
 * Binds ConditionFilterScanEditActivity's views and buttons. The constructor finds the filter
 * list, the right-hand container, the title bar and the tag edit text, and assigns each to the
 * activity. It then gives the save, delete and cancel tag buttons debounced listeners that all
 * call one onViewClicked(View). That handler receives the pressed view, so it can branch on its
 * id. unbind clears the fields and detaches all three listeners, and throws if called twice.
 */
package com.talravel.app.android._view.information.clothes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;

public class ConditionFilterScanEditActivity_ViewBinding implements Unbinder {
  private ConditionFilterScanEditActivity target;

  /**
   * Each of these three fields holds one tag button. No activity field keeps them, so these
   * references are the only way unbind can remove their listeners.
   */
  private View view2131231138;

  private View view2131231139;

  private View view2131231140;

  @UiThread
  public ConditionFilterScanEditActivity_ViewBinding(ConditionFilterScanEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionFilterScanEditActivity_ViewBinding(final ConditionFilterScanEditActivity target,
                                                     View source) {
    this.target = target;

    View view;
    target.mFilterLeftColumn = Utils.findRequiredViewAsType(source, R.id.filter_left_column, "field 'mFilterLeftColumn'", ListView.class);
    target.mRightFilterOntainer = Utils.findRequiredViewAsType(source, R.id.right_filter_container, "field 'mRightFilterOntainer'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.filter_data_title_bar, "field 'titleBar'", FontIconView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'editText'", EditText.class);
    // The description names only the method because these buttons are not stored on the activity;
    // it is used in the error raised when a required view is missing.
    view = Utils.findRequiredView(source, R.id.bt_save_tag, "method 'onViewClicked'");
    view2131231138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one handler serve all three buttons.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_del_tag, "method 'onViewClicked'");
    view2131231139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancle_tag, "method 'onViewClicked'");
    view2131231140 = view;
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
    ConditionFilterScanEditActivity target = this.target;
    // Guards against clearing the bindings twice; target is nulled first so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterLeftColumn = null;
    target.mRightFilterOntainer = null;
    target.titleBar = null;
    target.editText = null;

    // Removing the listeners stops the buttons from calling back into the activity after unbind.
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231139.setOnClickListener(null);
    view2131231139 = null;
    view2131231140.setOnClickListener(null);
    view2131231140 = null;
  }
}
