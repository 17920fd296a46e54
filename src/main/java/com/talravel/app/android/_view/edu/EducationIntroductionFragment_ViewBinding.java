/*
 * Binds the WebView with id content_webview to the introduction fragment's mContentWebview, and
 * clears it again on unbind.
 */
package com.talravel.app.android._view.edu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

/**
 * View Binding
 */
public class EducationIntroductionFragment_ViewBinding implements Unbinder {
  private EducationIntroductionFragment target;

  @UiThread
  public EducationIntroductionFragment_ViewBinding(EducationIntroductionFragment target, View source) {
    this.target = target;
    // Throws an exception naming the field if the view under source is missing or is not a
    // WebView.
    target.mContentWebview = Utils.findRequiredViewAsType(source,R.id.content_webview, "field 'mContentWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationIntroductionFragment target = this.target;
    // Unbinding twice is an error.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mContentWebview = null;
  }
}
