/*
 * Binds GalleryDetailsActivity's title, back, list, edit, notice and status views by id from a
 * source view. Utils throws, naming the field, when a required view is missing or has the wrong
 * type. The back, edit and status views get debouncing click listeners that forward to
 * onViewClicked. Those three views are kept so that unbind can detach their listeners. unbind
 * nulls every bound field and may run once; a second call throws.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.view.SkipTextView;

public class GalleryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GalleryDetailsActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View view2131231703;

  private View view2131231704;

  private View view2131232729;

  @UiThread
  public GalleryDetailsActivity_ViewBinding(GalleryDetailsActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryDetailsActivity_ViewBinding(final GalleryDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.galleryDetailsTitle = Utils.findRequiredViewAsType(source, R.id.gallery_details_title, "field 'galleryDetailsTitle'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.gallery_details_back, "field 'galleryDetailsBack' and method 'onViewClicked'");
    target.galleryDetailsBack = Utils.castView(view, R.id.gallery_details_back, "field 'galleryDetailsBack'", FontIconView.class);
    view2131231703 = view;
    // The debouncing listener drops a click that follows another too closely, which keeps one tap
    // from opening two screens or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.galleyDetailsList = Utils.findRequiredViewAsType(source, R.id.galley_details_list, "field 'galleyDetailsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.gallery_details_edit, "field 'galleryDetailsEdit' and method 'onViewClicked'");
    target.galleryDetailsEdit = Utils.castView(view, R.id.gallery_details_edit, "field 'galleryDetailsEdit'", FontIconView.class);
    view2131231704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.showNotice = Utils.findRequiredViewAsType(source, R.id.show_notice, "field 'showNotice'", SkipTextView.class);
    view = Utils.findRequiredView(source, R.id.show_status, "field 'showStatus' and method 'onViewClicked'");
    target.showStatus = Utils.castView(view, R.id.show_status, "field 'showStatus'", TextView.class);
    view2131232729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noticeContainer = Utils.findRequiredViewAsType(source, R.id.notice_container, "field 'noticeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryDetailsActivity target = this.target;
    // Nulling target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryDetailsTitle = null;
    target.galleryDetailsBack = null;
    target.galleyDetailsList = null;
    target.galleryDetailsEdit = null;
    target.showNotice = null;
    target.showStatus = null;
    target.noticeContainer = null;

    // Removing the listeners drops their references to the activity.
    view2131231703.setOnClickListener(null);
    view2131231703 = null;
    view2131231704.setOnClickListener(null);
    view2131231704 = null;
    view2131232729.setOnClickListener(null);
    view2131232729 = null;
  }
}
