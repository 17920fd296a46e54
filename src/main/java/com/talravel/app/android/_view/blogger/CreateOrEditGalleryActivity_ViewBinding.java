/*
 * Connects CreateOrEditGalleryActivity's bound fields and its onViewClicked handler to views found
 * under a root view, and undoes this in unbind. The one-argument constructor uses the window's
 * decor view as that root. Each of the three clickable views gets a debouncing listener that
 * forwards to onViewClicked, so a rapid repeated tap is ignored. Each clickable view is also kept
 * in a field so unbind can clear its listener.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class CreateOrEditGalleryActivity_ViewBinding implements Unbinder {
  private CreateOrEditGalleryActivity target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131231158;

  private View view2131231157;

  private View view2131231476;

  @UiThread
  public CreateOrEditGalleryActivity_ViewBinding(CreateOrEditGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrEditGalleryActivity_ViewBinding(final CreateOrEditGalleryActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, and the message names the field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mPicsRecyclerView = Utils.findRequiredViewAsType(source, R.id.pics_recycler_view, "field 'mPicsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choose_tag_btn, "field 'mChooseTagBtn' and method 'onViewClicked'");
    target.mChooseTagBtn = Utils.castView(view, R.id.choose_tag_btn, "field 'mChooseTagBtn'", TextView.class);
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_pis_btn, "field 'mChoosePisBtn' and method 'onViewClicked'");
    target.mChoosePisBtn = Utils.castView(view, R.id.choose_pis_btn, "field 'mChoosePisBtn'", TextView.class);
    view2131231157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_save_gallery, "method 'onViewClicked'");
    view2131231476 = view;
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
    CreateOrEditGalleryActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPicsRecyclerView = null;
    target.mChooseTagBtn = null;
    target.mChoosePisBtn = null;

    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231157.setOnClickListener(null);
    view2131231157 = null;
    view2131231476.setOnClickListener(null);
    view2131231476 = null;
  }
}
