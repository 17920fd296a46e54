/*
 * Binds nine views of the offline course detail screen (course name, teacher, time and address,
 * user name, phone, address and position, and a QR code image) into the target activity's fields,
 * and clears them again on unbind. The constructor resolves each view from the source by id as a
 * required lookup with the expected widget type. The unbind method nulls every field and then the
 * target itself, so a binding can be released only once.
 */
package com.talravel.app.android.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class OffLineCurriculumDetailActivity_ViewBinding<T extends OffLineCurriculumDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public OffLineCurriculumDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string is the field description that ButterKnife reports when a required view is missing
    // or has the wrong type.
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mCourseTeacher = Utils.findRequiredViewAsType(source, R.id.course_teacher, "field 'mCourseTeacher'", TextView.class);
    target.mCourseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'mCourseTime'", TextView.class);
    target.mCourseAddress = Utils.findRequiredViewAsType(source, R.id.course_address, "field 'mCourseAddress'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'mUserAddress'", TextView.class);
    target.mUserPosition = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'mUserPosition'", TextView.class);
    target.mQrcodePic = Utils.findRequiredViewAsType(source, R.id.qrcode_pic, "field 'mQrcodePic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here with an exception, because the end of the first call nulls
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCourseName = null;
    target.mCourseTeacher = null;
    target.mCourseTime = null;
    target.mCourseAddress = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserAddress = null;
    target.mUserPosition = null;
    target.mQrcodePic = null;

    // Dropping the reference last means the null check above catches any later unbind.
    this.target = null;
  }
}
