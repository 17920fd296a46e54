/*
 * Binds the search activity's text box and list by id, and wires its back and search buttons to
 * onViewClicked, which tells the two apart by view id. The button views are kept so that unbind
 * can take their listeners off.
 */
package com.talravel.app.android._view.edu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

/**
 * View Binding
 */
public class EduCourseSearchActivity_ViewBinding implements Unbinder {
  private EduCourseSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View backBtnView;
  private View searchBtnView;

  @UiThread
  public EduCourseSearchActivity_ViewBinding(EduCourseSearchActivity target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduCourseSearchActivity_ViewBinding(final EduCourseSearchActivity target, View source) {
    this.target = target;
    target.mSearchTv = Utils.findRequiredViewAsType(source,R.id.search_tv, "field 'mSearchTv'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source,R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source,R.id.search_btn, "method 'onViewClicked'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EduCourseSearchActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSearchTv = null;
    target.mRecyclerView = null;

    // The listeners are removed so the buttons no longer call into the closed activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
