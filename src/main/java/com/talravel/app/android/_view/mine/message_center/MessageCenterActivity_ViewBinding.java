/*
 * Binds MessageCenterActivity's twelve view fields and routes taps on the push, system and comment
 * containers to its onViewClicked(View). The constructor looks up each id under the given root,
 * casting where a typed field needs it. It keeps each tapped view so that unbind can remove its
 * listener and drop all references.
 */
package com.talravel.app.android._view.mine.message_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

/**
 * Binds the @BindView fields of MessageCenterActivity by id and sends clicks on its @OnClick ids to
 * the annotated method. findRequiredView throws if an id is missing from the layout.
 */
public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  /**
   * These three hold the views given click listeners (push, system and comment container, in that
   * order), only so unbind can detach them.
   */
  private View view2131233517;

  private View view2131233521;

  private View view2131233511;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mMsgTopBar = Utils.findRequiredViewAsType(source, R.id.msg_top_bar, "field 'mMsgTopBar'", CommonTitleBar.class);
    target.mSysMsgText = Utils.findRequiredViewAsType(source, R.id.sys_msg_text, "field 'mSysMsgText'", TextView.class);
    // The separator fields are bound as plain View, so no cast is made.
    target.mSysMsgSper = Utils.findRequiredView(source, R.id.sys_msg_sper, "field 'mSysMsgSper'");
    target.mCmMsgText = Utils.findRequiredViewAsType(source, R.id.cm_msg_text, "field 'mCmMsgText'", TextView.class);
    target.mCmMsgSper = Utils.findRequiredView(source, R.id.cm_msg_sper, "field 'mCmMsgSper'");
    target.mMsgViewPage = Utils.findRequiredViewAsType(source, R.id.msg_view_page, "field 'mMsgViewPage'", ViewPager.class);
    target.mPushMsgText = Utils.findRequiredViewAsType(source, R.id.push_msg_text, "field 'mPushMsgText'", TextView.class);
    target.mPushMsgSper = Utils.findRequiredView(source, R.id.push_msg_sper, "field 'mPushMsgSper'");
    target.mSystemRead = Utils.findRequiredViewAsType(source, R.id.system_read, "field 'mSystemRead'", TextView.class);
    target.mCommentRead = Utils.findRequiredViewAsType(source, R.id.comment_read, "field 'mCommentRead'", TextView.class);
    target.mPushRead = Utils.findRequiredViewAsType(source, R.id.push_read, "field 'mPushRead'", TextView.class);
    // push_container is both a field and a click target, so it is found once and then cast for the
    // field; sys_container and cm_container below are click targets only and get no field.
    view = Utils.findRequiredView(source, R.id.push_container, "field 'mPushContainer' and method 'onViewClicked'");
    target.mPushContainer = Utils.castView(view, R.id.push_container, "field 'mPushContainer'", LinearLayout.class);
    view2131233517 = view;
    // Butterknife's debouncing listener drops a tap that arrives before the main thread has run
    // the reset it posted after the previous tap, so a double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three containers call the same method, which has to tell them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_container, "method 'onViewClicked'");
    view2131233521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cm_container, "method 'onViewClicked'");
    view2131233511 = view;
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
    MessageCenterActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgTopBar = null;
    target.mSysMsgText = null;
    target.mSysMsgSper = null;
    target.mCmMsgText = null;
    target.mCmMsgSper = null;
    target.mMsgViewPage = null;
    target.mPushMsgText = null;
    target.mPushMsgSper = null;
    target.mSystemRead = null;
    target.mCommentRead = null;
    target.mPushRead = null;
    target.mPushContainer = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable; the saved views are set by a completed constructor.
    view2131233517.setOnClickListener(null);
    view2131233517 = null;
    view2131233521.setOnClickListener(null);
    view2131233521 = null;
    view2131233511.setOnClickListener(null);
    view2131233511 = null;
  }
}
