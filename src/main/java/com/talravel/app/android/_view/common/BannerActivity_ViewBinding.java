/*
 * Connects BannerActivity's three view fields and its click handler to the views under a given
 * root. The constructor looks up each view by id and stores it in the activity. It gives the
 * banner image and the skip button a click listener that forwards the clicked view to
 * onViewClicked. unbind later reverses all of this.
 */
package com.talravel.app.android._view.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerActivity_ViewBinding implements Unbinder {
    private BannerActivity target;

    private View view2131230814;
    private View view2131231040;

    @UiThread
    public BannerActivity_ViewBinding(BannerActivity target) {
        // With only an activity given, the window's decor view is the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BannerActivity_ViewBinding(final BannerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.banner_bg, "field 'mBannerBg' and method 'onViewClicked'");
        target.mBannerBg = Utils.castView(view, R.id.banner_bg, "field 'mBannerBg'", SimpleDraweeView.class);
        // The clickable views are kept in these fields so unbind can detach their listeners after
        // clearing the activity's fields.
        view2131230814 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_skip, "field 'mBtnSkip' and method 'onViewClicked'");
        target.mBtnSkip = Utils.castView(view, R.id.btn_skip, "field 'mBtnSkip'", TextView.class);
        view2131231040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The countdown text has no click handler, so it is only looked up and cast.
        target.mViewCountdown = Utils.findRequiredViewAsType(source, R.id.view_countdown, "field 'mViewCountdown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerActivity target = this.target;
        // unbind may run once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerBg = null;
        target.mBtnSkip = null;
        target.mViewCountdown = null;

        view2131230814.setOnClickListener(null);
        view2131230814 = null;
        view2131231040.setOnClickListener(null);
        view2131231040 = null;
    }
}
