/*
 * Binds a fragment's views to its fields and sends taps on twelve views to one handler. The
 * constructor looks up each required id inside the supplied view tree and stores the result on the
 * fragment. For each clickable view, it keeps its own reference and installs a debounced listener
 * that forwards to target.onViewClicked. unbind reverses all of this: it clears the fragment's
 * fields, detaches every listener and drops the stored views. The constructor must run before
 * unbind, and unbind can succeed only once.
 */
package com.talravel.app.android._view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.youth.banner.SizeBanner;

/**
 * Holds the bound fragment until unbind; a null target marks a binding that has already been
 * cleared.
 */
public class FindPageFragment_ViewBinding implements Unbinder {
  private FindPageFragment target;

  /**
   * Each of the twelve View fields below holds one clickable view found in the constructor. It is
   * kept only so unbind can remove the listener installed on it; this class does not hand these
   * views to the fragment.
   */
  private View findPageRiliView;
  private View findPageSpirationView;
  private View findPagePantongColorView;
  private View findPageBloggerView;
  private View findPageLabColorView;
  private View view2131231184;
  private View collapsCalendarView;
  private View collapsPangtongView;
  private View collapsSecaiView;
  private View view2131231179;
  private View view2131231480;
  private View view2131231477;

  /**
   * source must be the fragment's inflated layout, since every id is searched for under it.
   * findRequiredView and findRequiredViewAsType throw when an id is missing, with the quoted text
   * in the message. The AsType form also fails when the found view is not of the given class, so a
   * layout change breaks binding here rather than later.
   */
  @UiThread
  public FindPageFragment_ViewBinding(final FindPageFragment target, View source) {
    this.target = target;

    // Scratch variable: each clickable view is fetched into it, copied to its own field, then
    // given a listener.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.find_page_banner, "field 'mViewPager'", SizeBanner.class);
    target.mExpandViewBg = Utils.findRequiredView(source, R.id.find_page_expand_view_bg, "field 'mExpandViewBg'");
    target.mCollapsViewBg = Utils.findRequiredView(source, R.id.find_page_collaps_view_bg, "field 'mCollapsViewBg'");
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.find_page_appbar, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mExpandView = Utils.findRequiredView(source, R.id.find_page_expand_view, "field 'mExpandView'");
    target.mCollapsView = Utils.findRequiredView(source, R.id.find_page_collaps_view, "field 'mCollapsView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.container_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBannerPointView = Utils.findRequiredViewAsType(source, R.id.banner_point, "field 'mBannerPointView'", LinearLayout.class);
    target.mCollaplsLayout = Utils.findRequiredViewAsType(source, R.id.collaps_layout, "field 'mCollaplsLayout'", CollapsingToolbarLayout.class);
    target.mExpandMessageTag = Utils.findRequiredView(source, R.id.find_page_expand_message_tag, "field 'mExpandMessageTag'");
    target.mCollapsMessageTag = Utils.findRequiredView(source, R.id.collaps_message_tag, "field 'mCollapsMessageTag'");
    target.mOftenTitleContainer = Utils.findRequiredView(source, R.id.often_title_container, "field 'mOftenTitleContainer'");
    target.mOftenRecyclerView = Utils.findRequiredViewAsType(source, R.id.often_recycler_view, "field 'mOftenRecyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.find_page_root_view, "field 'rootView'", CoordinatorLayout.class);
    // All twelve listeners call the same target.onViewClicked, so the handler can tell them apart
    // only by the view it is passed. DebouncingOnClickListener drops any tap, on any of these
    // views, that arrives before the previous tap's re-enable has been posted back to the main
    // thread, so a double tap does not fire twice.
    view = Utils.findRequiredView(source, R.id.find_page_rili, "method 'onViewClicked'");
    findPageRiliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed straight through.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_page_spiration, "method 'onViewClicked'");
    findPageSpirationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_page_pantong_color, "method 'onViewClicked'");
    findPagePantongColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_page_blogger, "method 'onViewClicked'");
    findPageBloggerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_page_lab_color, "method 'onViewClicked'");
    findPageLabColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collaps_scan, "method 'onViewClicked'");
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collaps_calendar, "method 'onViewClicked'");
    collapsCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collaps_pangtong, "method 'onViewClicked'");
    collapsPangtongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collaps_secai, "method 'onViewClicked'");
    collapsSecaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collaps_message, "method 'onViewClicked'");
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_page_expand_scan, "method 'onViewClicked'");
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_page_expand_message, "method 'onViewClicked'");
    view2131231477 = view;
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
    // The field is copied to a local and this.target is nulled before any clearing, so a second
    // call fails at the null check with IllegalStateException instead of touching the views again.
    FindPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no references to views from this layout.
    target.mViewPager = null;
    target.mExpandViewBg = null;
    target.mCollapsViewBg = null;
    target.mToolbarLayout = null;
    target.mAppbarLayout = null;
    target.mExpandView = null;
    target.mCollapsView = null;
    target.mRecyclerView = null;
    target.mBannerPointView = null;
    target.mCollaplsLayout = null;
    target.mExpandMessageTag = null;
    target.mCollapsMessageTag = null;
    target.mOftenTitleContainer = null;
    target.mOftenRecyclerView = null;
    target.rootView = null;

    // Each listener is removed before its field is dropped. The anonymous listeners capture target
    // and would otherwise keep the fragment reachable from any view that still holds one.
    findPageRiliView.setOnClickListener(null);
    findPageRiliView = null;
    findPageSpirationView.setOnClickListener(null);
    findPageSpirationView = null;
    findPagePantongColorView.setOnClickListener(null);
    findPagePantongColorView = null;
    findPageBloggerView.setOnClickListener(null);
    findPageBloggerView = null;
    findPageLabColorView.setOnClickListener(null);
    findPageLabColorView = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
    collapsCalendarView.setOnClickListener(null);
    collapsCalendarView = null;
    collapsPangtongView.setOnClickListener(null);
    collapsPangtongView = null;
    collapsSecaiView.setOnClickListener(null);
    collapsSecaiView = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231477.setOnClickListener(null);
    view2131231477 = null;
  }
}
