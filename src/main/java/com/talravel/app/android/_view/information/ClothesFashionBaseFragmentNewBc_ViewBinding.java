/*
 * Connects a ClothesFashionBaseFragmentNewBc to the views of its inflated layout, and later
 * disconnects it. The constructor looks up twenty-three views under source by id and writes
 * twenty-two of them into fields of the fragment. Nine of these views get a click listener, and
 * each listener forwards to the fragment's single onViewClicked method. unbind reverses this: it
 * nulls every view field it set and then detaches the nine listeners using this binding's own
 * saved references. Fields become usable once the constructor returns, and unbind may run only
 * once, since a second call throws.
 */
package com.talravel.app.android._view.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.view.LayoutIndicatorLayout;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.view.cpager.CoustomBanner;
import com.facebook.drawee.view.SimpleDraweeView;

public class ClothesFashionBaseFragmentNewBc_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. unbind sets it to null, and that null is how a repeated
   * unbind call is detected.
   */
  private ClothesFashionBaseFragmentNewBc target;

  /**
   * The nine views that get click listeners are kept here so unbind can detach them. The
   * listeners capture target, so while they stay attached the views keep the fragment reachable.
   */
  private View view2131231776;

  private View view2131231774;

  private View view2131231775;

  private View view2131232560;

  private View view2131232566;

  private View view2131232481;

  private View view2131231832;

  private View view2131232173;

  private View view2131232070;

  @UiThread
  public ClothesFashionBaseFragmentNewBc_ViewBinding(final ClothesFashionBaseFragmentNewBc target,
      View source) {
    this.target = target;

    View view;
    target.mWomViewPager = Utils.findRequiredViewAsType(source, R.id.woman_view_pager, "field 'mWomViewPager'", CoustomBanner.class);
    target.mSubRecycler = Utils.findRequiredViewAsType(source, R.id.sub_column_recy, "field 'mSubRecycler'", RecyclerView.class);
    target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'mIndicatorContainer'", LinearLayout.class);
    // Clickable views are fetched as a plain View first and cast in a second step. That way one
    // reference serves the typed field, the saved view2131231776 slot and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.infomation_titlee_bar_search, "field 'mInfomationTitleeBarSearch' and method 'onViewClicked'");
    target.mInfomationTitleeBarSearch = Utils.castView(view, R.id.infomation_titlee_bar_search, "field 'mInfomationTitleeBarSearch'", LinearLayout.class);
    // This copy lets unbind reach the view after target and target.mInfomationTitleeBarSearch have
    // already been nulled.
    view2131231776 = view;
    // DebouncingOnClickListener drops further clicks until the main thread handles its next
    // message, so a quick double tap reaches onViewClicked once. Because all nine views share
    // onViewClicked, it must tell them apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that received the click, which is the same view found above.
        target.onViewClicked(p0);
      }
    });
    target.mZixunTitle = Utils.findRequiredViewAsType(source, R.id.zixun_title, "field 'mZixunTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.infomation_title_bar_channel, "field 'mInfomationTitleBarChannel' and method 'onViewClicked'");
    target.mInfomationTitleBarChannel = Utils.castView(view, R.id.infomation_title_bar_channel, "field 'mInfomationTitleBarChannel'", LinearLayout.class);
    view2131231774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.infomation_titlee_bar_filter, "field 'mInfomationTitleeBarFilter' and method 'onViewClicked'");
    target.mInfomationTitleeBarFilter = Utils.castView(view, R.id.infomation_titlee_bar_filter, "field 'mInfomationTitleeBarFilter'", LinearLayout.class);
    view2131231775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mZiXunTitleContainer = Utils.findRequiredViewAsType(source, R.id.zi_xun_title, "field 'mZiXunTitleContainer'", LinearLayout.class);
    target.mEducationTitle = Utils.findRequiredViewAsType(source, R.id.education_title, "field 'mEducationTitle'", RelativeLayout.class);
    target.mFiterIcon = Utils.findRequiredViewAsType(source, R.id.filter, "field 'mFiterIcon'", TextView.class);
    // show_scan_mode must be a FontIconView, otherwise castView below throws.
    view = Utils.findRequiredView(source, R.id.show_scan_mode, "field 'scanMode' and method 'onViewClicked'");
    target.scanMode = Utils.castView(view, R.id.show_scan_mode, "field 'scanMode'", FontIconView.class);
    view2131232560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scanModeContainer = Utils.findRequiredViewAsType(source, R.id.modeContainer, "field 'scanModeContainer'", LinearLayout.class);
    target.mShowNotice = Utils.findRequiredViewAsType(source, R.id.show_notice_title, "field 'mShowNotice'", SkipTextView.class);
    view = Utils.findRequiredView(source, R.id.show_status, "field 'mShowStatus' and method 'onViewClicked'");
    target.mShowStatus = Utils.castView(view, R.id.show_status, "field 'mShowStatus'", TextView.class);
    view2131232566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNoticeContainer = Utils.findRequiredViewAsType(source, R.id.notice_container, "field 'mNoticeContainer'", LinearLayout.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.education_container_, "field 'mFragmentContainer'", RelativeLayout.class);
    // net_error is bound as a LinearLayout and is also clickable, so a tap on it reaches
    // onViewClicked like the title bar items do.
    view = Utils.findRequiredView(source, R.id.net_error, "field 'mNetErrorContainer' and method 'onViewClicked'");
    target.mNetErrorContainer = Utils.castView(view, R.id.net_error, "field 'mNetErrorContainer'", LinearLayout.class);
    view2131232070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_contianer, "field 'searchContianer' and method 'onViewClicked'");
    target.searchContianer = Utils.castView(view, R.id.search_contianer, "field 'searchContianer'", LinearLayout.class);
    view2131232481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searHint = Utils.findRequiredViewAsType(source, R.id.filter_search, "field 'searHint'", TextView.class);
    target.indicatorNew = Utils.findRequiredViewAsType(source, R.id.indicator_new, "field 'indicatorNew'", LayoutIndicatorLayout.class);
    view = Utils.findRequiredView(source, R.id.image_view_search, "field 'imageViewSearch' and method 'onViewClicked'");
    target.imageViewSearch = Utils.castView(view, R.id.image_view_search, "field 'imageViewSearch'", ImageView.class);
    view2131231832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gifMenu = Utils.findRequiredViewAsType(source, R.id.gif_menu, "field 'gifMenu'", SimpleDraweeView.class);
    // person_service is bound only for its click. No fragment field receives it, so view2131232173
    // is the only reference this binding keeps, and the error text names just the method.
    view = Utils.findRequiredView(source, R.id.person_service, "method 'onViewClicked'");
    view2131232173 = view;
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
    ClothesFashionBaseFragmentNewBc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target does not silence clicks. Each listener captured the constructor's final
    // target parameter, so only the setOnClickListener(null) calls below cut the link from the
    // views to the fragment.
    this.target = null;

    // After these assignments, fragment code that reads any of these twenty-two fields gets null,
    // so it must not use them once unbind has run.
    target.mWomViewPager = null;
    target.mSubRecycler = null;
    target.mIndicatorContainer = null;
    target.mInfomationTitleeBarSearch = null;
    target.mZixunTitle = null;
    target.mInfomationTitleBarChannel = null;
    target.mInfomationTitleeBarFilter = null;
    target.mZiXunTitleContainer = null;
    target.mEducationTitle = null;
    target.mFiterIcon = null;
    target.scanMode = null;
    target.scanModeContainer = null;
    target.mShowNotice = null;
    target.mShowStatus = null;
    target.mNoticeContainer = null;
    target.mFragmentContainer = null;
    target.mNetErrorContainer = null;
    target.searchContianer = null;
    target.searHint = null;
    target.indicatorNew = null;
    target.imageViewSearch = null;
    target.gifMenu = null;

    // The saved slots are used here because the fragment's fields were nulled above. Each slot is
    // nulled right after its listener is removed, so the binding ends holding no view.
    view2131231776.setOnClickListener(null);
    view2131231776 = null;
    view2131231774.setOnClickListener(null);
    view2131231774 = null;
    view2131231775.setOnClickListener(null);
    view2131231775 = null;
    view2131232560.setOnClickListener(null);
    view2131232560 = null;
    view2131232566.setOnClickListener(null);
    view2131232566 = null;
    view2131232481.setOnClickListener(null);
    view2131232481 = null;
    view2131231832.setOnClickListener(null);
    view2131231832 = null;
    view2131232173.setOnClickListener(null);
    view2131232173 = null;
    view2131232070.setOnClickListener(null);
    view2131232070 = null;
  }
}
