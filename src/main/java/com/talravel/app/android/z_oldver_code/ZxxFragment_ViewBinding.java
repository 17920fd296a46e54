/*
 * Assigns ZxxFragment's mViewPager from the inflated view and fails if the viewPager id is missing
 * or is not a VerticalViewPager. unbind clears the field, and a second call throws because target
 * is already null.
 */
package com.talravel.app.android.z_oldver_code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.VerticalViewPager;

public class ZxxFragment_ViewBinding implements Unbinder {
	private ZxxFragment target;

	@UiThread
	public ZxxFragment_ViewBinding(ZxxFragment target, View source) {
		this.target = target;

		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", VerticalViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ZxxFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
	}
}
