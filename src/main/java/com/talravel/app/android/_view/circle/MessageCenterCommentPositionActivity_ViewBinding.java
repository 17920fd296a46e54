/*
 * Connects the comment-position activity's fields to views in its layout and disconnects them
 * again through ButterKnife's Unbinder contract. Each view is looked up by resource id under a
 * root view. Construction must come before unbind. Unbind may run only once: it clears its own
 * target reference and then nulls the same six fields the constructor filled.
 */
package com.talravel.app.android._view.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageCenterCommentPositionActivity_ViewBinding implements Unbinder {
  private MessageCenterCommentPositionActivity target;

  @UiThread
  public MessageCenterCommentPositionActivity_ViewBinding(
      MessageCenterCommentPositionActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterCommentPositionActivity_ViewBinding(
      MessageCenterCommentPositionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under the root or the view is not of the requested
    // class; the quoted field name goes into the error message.
    target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackIcon'", LinearLayout.class);
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'submit'", TextView.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'mCommentList'", ExpandableStickyListHeadersListView.class);
    target.mFashionShowRefresh = Utils.findRequiredViewAsType(source, R.id.fashion_show_refresh, "field 'mFashionShowRefresh'", SmartRefreshLayout.class);
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_contaier, "field 'commentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterCommentPositionActivity target = this.target;
    // A second call finds the target already cleared and throws, so a double unbind surfaces as an
    // error instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBackIcon = null;
    target.mTitleBarTitle = null;
    target.submit = null;
    target.mCommentList = null;
    target.mFashionShowRefresh = null;
    target.commentContainer = null;
  }
}
