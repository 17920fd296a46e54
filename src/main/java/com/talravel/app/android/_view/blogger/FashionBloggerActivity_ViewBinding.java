/*
 * Wires the activity's @BindView fields and its @OnClick handler to the layout, using
 * ButterKnife's Utils to find each view by id and cast it to the field's type. The constructor
 * fills the fields and gives every clickable view a DebouncingOnClickListener that forwards to
 * onViewClicked. It also keeps those clickable views so unbind can detach their listeners and
 * clear the fields. unbind works once, and a second call throws.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.view.SkipTextView;

public class FashionBloggerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FashionBloggerActivity target;

  /**
   * Only views that got a click listener are kept here, so unbind can remove those listeners
   * later.
   */
  private View view2131230837;

  private View view2131230840;

  private View view2131230841;

  private View view2131230838;

  private View view2131230839;

  private View view2131230842;

  private View view2131230844;

  private View view2131230843;

  private View view2131230887;

  @UiThread
  public FashionBloggerActivity_ViewBinding(FashionBloggerActivity target) {
    // Passing the decor view makes every lookup search the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FashionBloggerActivity_ViewBinding(final FashionBloggerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and the
    // method so that error identifies which binding failed.
    view = Utils.findRequiredView(source, R.id.blogger_rec, "field 'mBloggerRec' and method 'onViewClicked'");
    target.mBloggerRec = Utils.castView(view, R.id.blogger_rec, "field 'mBloggerRec'", TextView.class);
    view2131230887 = view;
    // ButterKnife's debouncing listener drops later clicks on debounced views until its posted
    // reset runs on the main thread. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bloger_focus, "field 'mBlogerFocus' and method 'onViewClicked'");
    target.mBlogerFocus = Utils.castView(view, R.id.bloger_focus, "field 'mBlogerFocus'", TextView.class);
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bloger_tuji, "field 'mGalley' and method 'onViewClicked'");
    target.mGalley = Utils.castView(view, R.id.bloger_tuji, "field 'mGalley'", TextView.class);
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bloger_issue, "field 'mTopic' and method 'onViewClicked'");
    target.mTopic = Utils.castView(view, R.id.bloger_issue, "field 'mTopic'", TextView.class);
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bloger_video, "field 'mBloggerViedo' and method 'onViewClicked'");
    target.mBloggerViedo = Utils.castView(view, R.id.bloger_video, "field 'mBloggerViedo'", TextView.class);
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bloger_search, "field 'mSearchIcon' and method 'onViewClicked'");
    target.mSearchIcon = Utils.castView(view, R.id.bloger_search, "field 'mSearchIcon'", FontIconView.class);
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bloger_collect, "field 'mCollectionIcon' and method 'onViewClicked'");
    target.mCollectionIcon = Utils.castView(view, R.id.bloger_collect, "field 'mCollectionIcon'", FontIconView.class);
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blogger_add_gallery, "field 'mAddGallery' and method 'onViewClicked'");
    target.mAddGallery = Utils.castView(view, R.id.blogger_add_gallery, "field 'mAddGallery'", FontIconView.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only need a field and have no click handler, so they are not kept for
    // unbind.
    target.mNOticeContainer = Utils.findRequiredViewAsType(source, R.id.blogger_notice_container, "field 'mNOticeContainer'", LinearLayout.class);
    target.mNoticeTect = Utils.findRequiredViewAsType(source, R.id.blogger_notice_info, "field 'mNoticeTect'", SkipTextView.class);
    target.mStatue = Utils.findRequiredViewAsType(source, R.id.blogger_statue, "field 'mStatue'", LinearLayout.class);
    // The back button has no field, only a click listener, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.bloger_back, "method 'onViewClicked'");
    view2131230837 = view;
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
    FashionBloggerActivity target = this.target;
    // Clearing target first makes a second call fail here instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mBloggerRec = null;
    target.mBlogerFocus = null;
    target.mGalley = null;
    target.mTopic = null;
    target.mBloggerViedo = null;
    target.mSearchIcon = null;
    target.mCollectionIcon = null;
    target.mAddGallery = null;
    target.mNOticeContainer = null;
    target.mNoticeTect = null;
    target.mStatue = null;

    // Each listener captures target, so removing it keeps the views from keeping the activity
    // reachable.
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
  }
}
