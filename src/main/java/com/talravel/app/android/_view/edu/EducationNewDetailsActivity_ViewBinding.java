/*
 * Connects EducationNewDetailsActivity to its layout by looking up each view by id and storing it
 * in the matching activity field. Five clickable views, the learning button, back, share and two
 * start-learning buttons, are routed to the single onViewClicked method through butterknife's
 * debouncing listener. Those five views are kept in fields here so unbind can detach their
 * listeners; unbind also nulls each activity field and throws if called twice.
 */
package com.talravel.app.android._view.edu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.newadd.JZMp3Player;

import com.talravel.app.android.R;
import com.talravel.app.android.view.tablayout.TabLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class EducationNewDetailsActivity_ViewBinding implements Unbinder {
  private EducationNewDetailsActivity target;

  private View view7f08028f;

  private View view7f080314;

  private View view7f080315;

  private View view7f08028d;

  private View view7f08029a;

  @UiThread
  public EducationNewDetailsActivity_ViewBinding(EducationNewDetailsActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationNewDetailsActivity_ViewBinding(final EducationNewDetailsActivity target,
      View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    // findRequiredViewAsType throws, naming the field, if the layout lacks the view or it has
    // another type.
    target.mEducationDetailsNewTitle = Utils.findRequiredViewAsType(source, R.id.education_details_new_title, "field 'mEducationDetailsNewTitle'", TextView.class);
    target.mEducationDetailsNewTablayout = Utils.findRequiredViewAsType(source, R.id.education_details_new_tablayout, "field 'mEducationDetailsNewTablayout'", TabLayout.class);
    target.mEducationDetailsNewViewPager = Utils.findRequiredViewAsType(source, R.id.education_details_new_view_pager, "field 'mEducationDetailsNewViewPager'", ViewPager.class);
    target.mPayCourse = Utils.findRequiredViewAsType(source, R.id.course_learn_now, "field 'mPayCourse'", LinearLayout.class);
    target.mVipFreeCourse = Utils.findRequiredViewAsType(source, R.id.course_view_leanr_now, "field 'mVipFreeCourse'", LinearLayout.class);
    // course_learning is both stored in mCourseLearning and given a click listener, so it is
    // looked up untyped first and then cast.
    view = Utils.findRequiredView(source, R.id.course_learning, "field 'mCourseLearning' and method 'onViewClicked'");
    target.mCourseLearning = Utils.castView(view, R.id.course_learning, "field 'mCourseLearning'", TextView.class);
    view7f08028f = view;
    // Every click goes to onViewClicked, which must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDetailsVideoPlayer = Utils.findRequiredViewAsType(source, R.id.details_video_player, "field 'mDetailsVideoPlayer'", JZVideoPlayerStandard.class);
    target.mPlayerMP3 = Utils.findRequiredViewAsType(source, R.id.details_video_player_mp3, "field 'mPlayerMP3'", JZMp3Player.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.detials_cover_image, "field 'mCover'", SimpleDraweeView.class);
    // Back, share and the two start buttons get listeners only and no activity field.
    view = Utils.findRequiredView(source, R.id.education_details_new_back, "method 'onViewClicked'");
    view7f080314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_details_new_share, "method 'onViewClicked'");
    view7f080315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_learn_beginning, "method 'onViewClicked'");
    view7f08028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_vip_learn_beginning, "method 'onViewClicked'");
    view7f08029a = view;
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
    EducationNewDetailsActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the activity drop its references to the layout.
    target.mEducationDetailsNewTitle = null;
    target.mEducationDetailsNewTablayout = null;
    target.mEducationDetailsNewViewPager = null;
    target.mPayCourse = null;
    target.mVipFreeCourse = null;
    target.mCourseLearning = null;
    target.mDetailsVideoPlayer = null;
    target.mPlayerMP3 = null;
    target.mCover = null;

    // Listeners are removed so the views no longer hold a path back to the activity.
    view7f08028f.setOnClickListener(null);
    view7f08028f = null;
    view7f080314.setOnClickListener(null);
    view7f080314 = null;
    view7f080315.setOnClickListener(null);
    view7f080315 = null;
    view7f08028d.setOnClickListener(null);
    view7f08028d = null;
    view7f08029a.setOnClickListener(null);
    view7f08029a = null;
  }
}
