/*
 * Wires OffLineCourseDetailActivity to its layout. Nine views are looked up and cast to the
 * TextView or ImageView type of their fields. The back and course_introduce views get debouncing
 * click listeners that both call onViewClicked, which has to tell them apart by id. unbind nulls
 * the fields and removes both listeners, and it can run only once.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

/**
 * Binds the @BindView fields of OffLineCourseDetailActivity by id and sends clicks on its @OnClick ids to
 * the annotated method. findRequiredView throws if an id is missing from the layout.
 */
public class OffLineCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * This field is set by the constructor and nulled by unbind. A null value makes a second unbind
   * throw.
   */
  private OffLineCourseDetailActivity target;

  /**
   * This and the next view field hold the two clickable views. Inside this class they are read
   * only by unbind, which detaches their listeners.
   */
  private View view2131233202;

  private View view2131233600;

  @UiThread
  public OffLineCourseDetailActivity_ViewBinding(OffLineCourseDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLineCourseDetailActivity_ViewBinding(final OffLineCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each of these calls throws if the id is absent or the view is not of the given class, so the
    // layout must provide all nine views.
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mCourseTeacher = Utils.findRequiredViewAsType(source, R.id.course_teacher, "field 'mCourseTeacher'", TextView.class);
    target.mCourseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'mCourseTime'", TextView.class);
    target.mCourseAddress = Utils.findRequiredViewAsType(source, R.id.course_address, "field 'mCourseAddress'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'mUserAddress'", TextView.class);
    target.mUserPosition = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'mUserPosition'", TextView.class);
    target.mQrcodePic = Utils.findRequiredViewAsType(source, R.id.qrcode_pic, "field 'mQrcodePic'", ImageView.class);
    // Click-only views are not stored on the activity. Only this class keeps them, so it can clear
    // their listeners later.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131233202 = view;
    // The debouncing listener ignores a second tap until it is re-enabled on a later main-thread
    // pass, so back is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_introduce, "method 'onViewClicked'");
    view2131233600 = view;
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
    OffLineCourseDetailActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice throws instead of failing
    // on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseName = null;
    target.mCourseTeacher = null;
    target.mCourseTime = null;
    target.mCourseAddress = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserAddress = null;
    target.mUserPosition = null;
    target.mQrcodePic = null;

    // Removing the listeners drops the anonymous classes that hold the activity through the final
    // target parameter.
    view2131233202.setOnClickListener(null);
    view2131233202 = null;
    view2131233600.setOnClickListener(null);
    view2131233600 = null;
  }
}
