/*
 * Wires a UserCenterPageFragment to the views of a layout it has inflated, then undoes that
 * wiring. The constructor looks up each required view by its R.id inside the given source view and
 * stores it in a field of the fragment. Seventeen of those views also get a click listener that
 * forwards the click to the fragment's single onViewClicked method. Each clickable view is also
 * kept in a field here, so that unbind can later clear both the fragment's view fields and those
 * listeners. The constructor must run once on the UI thread before the fragment touches its views,
 * and unbind at most once afterwards.
 */
package com.talravel.app.android._view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the link between one fragment and one inflated view tree; a new instance is needed for
 * each new view tree.
 */
public class UserCenterPageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private UserCenterPageFragment target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can remove that
   * listener later; views without a listener are not kept here.
   */
  private View view2131232080;

  private View view2131231700;

  private View view2131231165;

  private View view2131231164;

  private View view2131232532;

  private View view2131232531;

  private View view2131231496;

  private View view2131231495;

  private View view2131231188;

  private View view2131231176;

  private View view2131232058;

  private View view2131232054;

  private View view2131232040;

  private View view2131232045;

  private View view2131230745;

  private View view2131232525;

  private View view2131232523;

  /**
   * Binds in the order the lookups appear, and the first lookup that fails throws, leaving the
   * fields before it set and those after it untouched; the final target parameter is captured by
   * every anonymous listener below.
   */
  @UiThread
  public UserCenterPageFragment_ViewBinding(final UserCenterPageFragment target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, so a view is
    // looked up only once for the two uses.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not in source or the view
    // is not of the given class, and the quoted field description is used in that message; none of
    // these fields can therefore be left null.
    target.mPicClothesThemesTopLeft = Utils.findRequiredViewAsType(source, R.id.pic_clothes_themes_top_left, "field 'mPicClothesThemesTopLeft'", SimpleDraweeView.class);
    target.mPicClothesThemesTopRight = Utils.findRequiredViewAsType(source, R.id.pic_clothes_themes_top_right, "field 'mPicClothesThemesTopRight'", SimpleDraweeView.class);
    target.mPicClothesThemesBottomLeft = Utils.findRequiredViewAsType(source, R.id.pic_clothes_themes_bottom_left, "field 'mPicClothesThemesBottomLeft'", SimpleDraweeView.class);
    target.mPicClothesThemesBottomRight = Utils.findRequiredViewAsType(source, R.id.pic_clothes_themes_bottom_right, "field 'mPicClothesThemesBottomRight'", SimpleDraweeView.class);
    // The description names both the field and the method, so an error message shows everything
    // that depends on this view; castView then checks the type separately from the lookup.
    view = Utils.findRequiredView(source, R.id.nick_name, "field 'mNickName' and method 'onViewClicked'");
    target.mNickName = Utils.castView(view, R.id.nick_name, "field 'mNickName'", TextView.class);
    // Kept so unbind can later remove the listener added next, even after target.mNickName has
    // been cleared.
    view2131232080 = view;
    // The debouncing listener ignores a further click that arrives before its shared enabled flag
    // is reset on the main thread, so a quick double tap reaches onViewClicked once; the clicked
    // view is passed through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'mSignature'", TextView.class);
    // The head image is both a stored field and a click target, bound in the same two-step way as
    // the nickname.
    view = Utils.findRequiredView(source, R.id.head, "field 'mHead' and method 'onViewClicked'");
    target.mHead = Utils.castView(view, R.id.head, "field 'mHead'", SimpleDraweeView.class);
    view2131231700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Count labels are bound only as fields with no listener, so only the code that owns the
    // fragment writes to them.
    target.mClothesThemeCount = Utils.findRequiredViewAsType(source, R.id.clothes_theme_count, "field 'mClothesThemeCount'", TextView.class);
    target.mPicClothesPicsTopLeft = Utils.findRequiredViewAsType(source, R.id.pic_clothes_pics_top_left, "field 'mPicClothesPicsTopLeft'", SimpleDraweeView.class);
    target.mPicClothesPicsRight = Utils.findRequiredViewAsType(source, R.id.pic_clothes_pics_top_right, "field 'mPicClothesPicsRight'", SimpleDraweeView.class);
    target.mPicClothesPicsBottomLeft = Utils.findRequiredViewAsType(source, R.id.pic_clothes_pics_bottom_left, "field 'mPicClothesPicsBottomLeft'", SimpleDraweeView.class);
    target.mClothesPicCount = Utils.findRequiredViewAsType(source, R.id.clothes_pic_count, "field 'mClothesPicCount'", TextView.class);
    target.mPicShoesBagThemesTopLeft = Utils.findRequiredViewAsType(source, R.id.pic_shoes_bag_themes_top_left, "field 'mPicShoesBagThemesTopLeft'", SimpleDraweeView.class);
    target.mPicShoesBagThemesTopRight = Utils.findRequiredViewAsType(source, R.id.pic_shoes_bag_themes_top_right, "field 'mPicShoesBagThemesTopRight'", SimpleDraweeView.class);
    target.mPicShoesBagThemesBottomLeft = Utils.findRequiredViewAsType(source, R.id.pic_shoes_bag_themes_bottom_left, "field 'mPicShoesBagThemesBottomLeft'", SimpleDraweeView.class);
    target.mPicShoesBagThemesBottomRight = Utils.findRequiredViewAsType(source, R.id.pic_shoes_bag_themes_bottom_right, "field 'mPicShoesBagThemesBottomRight'", SimpleDraweeView.class);
    target.mShoesBagThemeCount = Utils.findRequiredViewAsType(source, R.id.shoes_bag_theme_count, "field 'mShoesBagThemeCount'", TextView.class);
    target.mPicShoesBagPicsTopLeft = Utils.findRequiredViewAsType(source, R.id.pic_shoes_bag_pics_top_left, "field 'mPicShoesBagPicsTopLeft'", SimpleDraweeView.class);
    target.mPicShoesBagPicsRight = Utils.findRequiredViewAsType(source, R.id.pic_shoes_bag_pics_top_right, "field 'mPicShoesBagPicsRight'", SimpleDraweeView.class);
    target.mPicShoesBagPicsBottomLeft = Utils.findRequiredViewAsType(source, R.id.pic_shoes_bag_pics_bottom_left, "field 'mPicShoesBagPicsBottomLeft'", SimpleDraweeView.class);
    target.mShoesBagPicCount = Utils.findRequiredViewAsType(source, R.id.shoes_bag_pic_count, "field 'mShoesBagPicCount'", TextView.class);
    // The refresh layout is looked up by the same rules, so a layout without refresh_view also
    // fails construction here.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mPicWritingsTopLeft = Utils.findRequiredViewAsType(source, R.id.pic_writings_top_left, "field 'mPicWritingsTopLeft'", SimpleDraweeView.class);
    target.mPicWritingsTopRight = Utils.findRequiredViewAsType(source, R.id.pic_writings_top_right, "field 'mPicWritingsTopRight'", SimpleDraweeView.class);
    target.mPicWritingsBottomLeft = Utils.findRequiredViewAsType(source, R.id.pic_writings_bottom_left, "field 'mPicWritingsBottomLeft'", SimpleDraweeView.class);
    target.mPicWritingsBottomRight = Utils.findRequiredViewAsType(source, R.id.pic_writings_bottom_right, "field 'mPicWritingsBottomRight'", SimpleDraweeView.class);
    target.mWritingsCount = Utils.findRequiredViewAsType(source, R.id.writings_count, "field 'mWritingsCount'", TextView.class);
    target.mPicVideosTop = Utils.findRequiredViewAsType(source, R.id.pic_videos_top, "field 'mPicVideosTop'", SimpleDraweeView.class);
    target.mPicVideosBottom = Utils.findRequiredViewAsType(source, R.id.pic_videos_bottom, "field 'mPicVideosBottom'", SimpleDraweeView.class);
    target.mVideosCount = Utils.findRequiredViewAsType(source, R.id.videos_count, "field 'mVideosCount'", TextView.class);
    // The tag rows are plain LinearLayouts and are not clickable here; only the RelativeLayout
    // blocks under them get listeners.
    target.mClothesTagView = Utils.findRequiredViewAsType(source, R.id.clothes_tag, "field 'mClothesTagView'", LinearLayout.class);
    // Every clickable block calls the same onViewClicked, so the fragment can tell them apart only
    // through the View argument it receives.
    view = Utils.findRequiredView(source, R.id.clothes_collection_themes, "field 'mClothesThemesView' and method 'onViewClicked'");
    target.mClothesThemesView = Utils.castView(view, R.id.clothes_collection_themes, "field 'mClothesThemesView'", RelativeLayout.class);
    view2131231165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clothes_collection_pics, "field 'mClothesPicsView' and method 'onViewClicked'");
    target.mClothesPicsView = Utils.castView(view, R.id.clothes_collection_pics, "field 'mClothesPicsView'", RelativeLayout.class);
    view2131231164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShoesBagTagView = Utils.findRequiredViewAsType(source, R.id.shoes_bag_tag, "field 'mShoesBagTagView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shoes_bag_collection_themes, "field 'mShoesBagThemesView' and method 'onViewClicked'");
    target.mShoesBagThemesView = Utils.castView(view, R.id.shoes_bag_collection_themes, "field 'mShoesBagThemesView'", RelativeLayout.class);
    view2131232532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoes_bag_collection_pics, "field 'mShoesBagPicsView' and method 'onViewClicked'");
    target.mShoesBagPicsView = Utils.castView(view, R.id.shoes_bag_collection_pics, "field 'mShoesBagPicsView'", RelativeLayout.class);
    view2131232531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same tag and two clickable blocks pattern used for clothes and shoes and bags is
    // repeated for the writings and videos group.
    target.mFashionCirlceTagView = Utils.findRequiredViewAsType(source, R.id.fashion_circle_tag, "field 'mFashionCirlceTagView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fashion_circle_collection_writings, "field 'mFashionCircleWitingsView' and method 'onViewClicked'");
    target.mFashionCircleWitingsView = Utils.castView(view, R.id.fashion_circle_collection_writings, "field 'mFashionCircleWitingsView'", RelativeLayout.class);
    view2131231496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fashion_circle_collection_videos, "field 'mFashionCircleVideosView' and method 'onViewClicked'");
    target.mFashionCircleVideosView = Utils.castView(view, R.id.fashion_circle_collection_videos, "field 'mFashionCircleVideosView'", RelativeLayout.class);
    view2131231495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView without a class does no cast, so these four fields are filled as plain View
    // and any View subclass in the layout is accepted.
    target.mExpandViewBg = Utils.findRequiredView(source, R.id.expand_view_bg, "field 'mExpandViewBg'");
    target.mCollapsViewBg = Utils.findRequiredView(source, R.id.collaps_view_bg, "field 'mCollapsViewBg'");
    // The app bar layout is found after the views it presumably contains, which does not matter
    // because every lookup searches the whole source tree.
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mExpandView = Utils.findRequiredView(source, R.id.expand_view, "field 'mExpandView'");
    target.mCollapsView = Utils.findRequiredView(source, R.id.collaps_view, "field 'mCollapsView'");
    // Both collapsed-state entries are clickable and are also stored as fields, unlike the
    // expanded-state entries further down.
    view = Utils.findRequiredView(source, R.id.collaps_about_us, "field 'mCollapsAboutUs' and method 'onViewClicked'");
    target.mCollapsAboutUs = Utils.castView(view, R.id.collaps_about_us, "field 'mCollapsAboutUs'", RelativeLayout.class);
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collaps_settings, "field 'mCollapsSettings' and method 'onViewClicked'");
    target.mCollapsSettings = Utils.castView(view, R.id.collaps_settings, "field 'mCollapsSettings'", RelativeLayout.class);
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCollapsNickName = Utils.findRequiredViewAsType(source, R.id.collaps_nick_name, "field 'mCollapsNickName'", TextView.class);
    // Only a listener is attached here: the description names just the method, no fragment field
    // is set, and the view is reachable afterwards only through view2131232058.
    view = Utils.findRequiredView(source, R.id.my_vip, "method 'onViewClicked'");
    view2131232058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_point, "method 'onViewClicked'");
    view2131232054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_course, "method 'onViewClicked'");
    view2131232040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_footprint, "method 'onViewClicked'");
    view2131232045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // about_us and settings below are separate ids from collaps_about_us and collaps_settings
    // above, so both copies route to onViewClicked independently.
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onViewClicked'");
    view2131230745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view2131232525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup; if it throws, all earlier listeners are already attached, because the
    // constructor performs no rollback.
    view = Utils.findRequiredView(source, R.id.settings, "method 'onViewClicked'");
    view2131232523 = view;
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
    // A local copy is read so the field can be nulled before the fragment's fields are cleared.
    UserCenterPageFragment target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call hits the check above even if an exception is
    // thrown further down.
    this.target = null;

    // Every field set in the constructor is reset to null, so the fragment holds no view
    // references after unbind; code that reads them afterwards sees null.
    target.mPicClothesThemesTopLeft = null;
    target.mPicClothesThemesTopRight = null;
    target.mPicClothesThemesBottomLeft = null;
    target.mPicClothesThemesBottomRight = null;
    target.mNickName = null;
    target.mSignature = null;
    target.mHead = null;
    target.mClothesThemeCount = null;
    target.mPicClothesPicsTopLeft = null;
    target.mPicClothesPicsRight = null;
    target.mPicClothesPicsBottomLeft = null;
    target.mClothesPicCount = null;
    target.mPicShoesBagThemesTopLeft = null;
    target.mPicShoesBagThemesTopRight = null;
    target.mPicShoesBagThemesBottomLeft = null;
    target.mPicShoesBagThemesBottomRight = null;
    target.mShoesBagThemeCount = null;
    target.mPicShoesBagPicsTopLeft = null;
    target.mPicShoesBagPicsRight = null;
    target.mPicShoesBagPicsBottomLeft = null;
    target.mShoesBagPicCount = null;
    target.mRefreshView = null;
    target.mPicWritingsTopLeft = null;
    target.mPicWritingsTopRight = null;
    target.mPicWritingsBottomLeft = null;
    target.mPicWritingsBottomRight = null;
    target.mWritingsCount = null;
    target.mPicVideosTop = null;
    target.mPicVideosBottom = null;
    target.mVideosCount = null;
    target.mClothesTagView = null;
    target.mClothesThemesView = null;
    target.mClothesPicsView = null;
    target.mShoesBagTagView = null;
    target.mShoesBagThemesView = null;
    target.mShoesBagPicsView = null;
    target.mFashionCirlceTagView = null;
    target.mFashionCircleWitingsView = null;
    target.mFashionCircleVideosView = null;
    target.mExpandViewBg = null;
    target.mCollapsViewBg = null;
    target.mAppbarLayout = null;
    target.mExpandView = null;
    target.mCollapsView = null;
    target.mCollapsAboutUs = null;
    target.mCollapsSettings = null;
    target.mCollapsNickName = null;

    // Removing each listener matters because every anonymous listener captures target; while a
    // listener is attached, its view keeps the fragment reachable. Each view field is then nulled
    // so this binding does not keep the view alive either.
    view2131232080.setOnClickListener(null);
    view2131232080 = null;
    view2131231700.setOnClickListener(null);
    view2131231700 = null;
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131231164.setOnClickListener(null);
    view2131231164 = null;
    view2131232532.setOnClickListener(null);
    view2131232532 = null;
    view2131232531.setOnClickListener(null);
    view2131232531 = null;
    view2131231496.setOnClickListener(null);
    view2131231496 = null;
    view2131231495.setOnClickListener(null);
    view2131231495 = null;
    // The two collapsed-state views are cleared in a different order than they were bound, which
    // is harmless because each pair of steps touches only its own view.
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
    view2131232058.setOnClickListener(null);
    view2131232058 = null;
    view2131232054.setOnClickListener(null);
    view2131232054 = null;
    view2131232040.setOnClickListener(null);
    view2131232040 = null;
    view2131232045.setOnClickListener(null);
    view2131232045 = null;
    view2131230745.setOnClickListener(null);
    view2131230745 = null;
    view2131232525.setOnClickListener(null);
    view2131232525 = null;
    // After the last pair, this binding holds no references, and only the exception above marks
    // that unbind already ran.
    view2131232523.setOnClickListener(null);
    view2131232523 = null;
  }
}
