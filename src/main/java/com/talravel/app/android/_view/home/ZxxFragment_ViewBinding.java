/*
 * Binds ZxxFragment's single pager field to the view with id viewPager, checking that it is a
 * VerticalViewPager, and nulls that field on unbind.
 */
package com.talravel.app.android._view.home;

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
        // Unbind is allowed once; the cleared target field marks the binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }


}
