/*
 * ButterKnife binding for EducationWebViewActivity. The constructor looks up each required view by
 * id in the source view, which is the window's decor view by default, and stores it in the
 * activity's field. It also wires the share button to onViewClicked through a debouncing click
 * listener. unbind nulls those fields and removes the listener, and it may run only once.
 */
package com.talravel.app.android.z_oldver_code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.MyProgressBar;

public class EducationWebViewActivity_ViewBinding implements Unbinder {
  private EducationWebViewActivity target;

  private View shareView;

  @UiThread
  public EducationWebViewActivity_ViewBinding(EducationWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationWebViewActivity_ViewBinding(final EducationWebViewActivity target, View source) {
    this.target = target;

    // findRequired* throws if an id is missing from the layout, so every bound field is non-null
    // after construction.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.markBar, "field 'mSeekBar'", MyProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'mWebView'", WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share, "field 'mShareHtml' and method 'onViewClicked'");
    target.mShareHtml = Utils.castView(view, R.id.share, "field 'mShareHtml'", ImageView.class);
    // Kept so that unbind can detach the click listener.
    shareView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationWebViewActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
    target.mWebView = null;
    target.mBack = null;
    target.mShareHtml = null;
    target.video_fullView = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
