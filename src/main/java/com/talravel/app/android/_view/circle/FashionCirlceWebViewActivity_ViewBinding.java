/*
 * Links the comment page's view fields to the views with matching ids under a root view, and
 * clears those links again. The one-argument constructor passes the window's decor view as that
 * root, so every view in the activity window can be found. The two-argument constructor stores the
 * target, then fills each field with Utils.findRequiredViewAsType, which fails if the id is
 * missing or the view has another type. The quoted field name in each call is the text shown in
 * that failure. unbind() may run once per binding, because a second call finds the target already
 * null and throws.
 */
package com.talravel.app.android._view.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.MyProgressBar;

public class FashionCirlceWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null means the bindings are already cleared.
   */
  private FashionCirlceWebViewActivity target;

  @UiThread
  public FashionCirlceWebViewActivity_ViewBinding(FashionCirlceWebViewActivity target) {
    // Needs the activity's content view already set; otherwise the decor view holds none of these
    // ids and the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FashionCirlceWebViewActivity_ViewBinding(FashionCirlceWebViewActivity target, View source) {
    this.target = target;

    // Views are looked up in the source view passed in, so any view whose id is absent from the
    // inflated layout stops construction here.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.markBar, "field 'mSeekBar'", MyProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'mWebView'", WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mBack'", ImageView.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    target.gotoConment = Utils.findRequiredViewAsType(source, R.id.set_comment, "field 'gotoConment'", TextView.class);
    target.mLikeHtml = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLikeHtml'", ImageView.class);
    target.mLikeContainer = Utils.findRequiredViewAsType(source, R.id.like_container, "field 'mLikeContainer'", LinearLayout.class);
    target.mShareHtml = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShareHtml'", ImageView.class);
    target.mShareContaier = Utils.findRequiredViewAsType(source, R.id.share_contaier, "field 'mShareContaier'", LinearLayout.class);
    target.mFashionCommentNum = Utils.findRequiredViewAsType(source, R.id.fashion_comment_num, "field 'mFashionCommentNum'", ImageView.class);
    target.mMPageComment = Utils.findRequiredViewAsType(source, R.id.text_comment_number, "field 'mMPageComment'", TextView.class);
    target.mAllComment = Utils.findRequiredViewAsType(source, R.id.all_comment, "field 'mAllComment'", RelativeLayout.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // repeated call fails at the check instead of clearing twice.
    FashionCirlceWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so the view tree is not
    // kept alive through this activity after unbind.
    target.mSeekBar = null;
    target.mWebView = null;
    target.mBack = null;
    target.video_fullView = null;
    target.gotoConment = null;
    target.mLikeHtml = null;
    target.mLikeContainer = null;
    target.mShareHtml = null;
    target.mShareContaier = null;
    target.mFashionCommentNum = null;
    target.mMPageComment = null;
    target.mAllComment = null;
    target.mBottomContainer = null;
  }
}
