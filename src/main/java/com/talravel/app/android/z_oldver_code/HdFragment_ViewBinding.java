/*
 * Binds HdFragment's banner and content layout from the inflated view and clears both fields again
 * on unbind.
 */
package com.talravel.app.android.z_oldver_code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.youth.banner.Banner;

public class HdFragment_ViewBinding implements Unbinder {
  private HdFragment target;

  @UiThread
  public HdFragment_ViewBinding(HdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and it
    // names the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.find_page_banner, "field 'mViewPager'", Banner.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdFragment target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRlContent = null;
  }
}
