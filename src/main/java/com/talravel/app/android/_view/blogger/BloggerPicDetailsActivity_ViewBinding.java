/*
 * Binds BloggerPicDetailsActivity's three @BindView fields to views found by id, either in the
 * activity's decor view or in a given root, and unbind() clears them once.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class BloggerPicDetailsActivity_ViewBinding implements Unbinder {
    private BloggerPicDetailsActivity target;

    @UiThread
    public BloggerPicDetailsActivity_ViewBinding(BloggerPicDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BloggerPicDetailsActivity_ViewBinding(BloggerPicDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has another view type, naming the
        // field in its message.
        target.mBloggerDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.blogger_details_view_pager, "field 'mBloggerDetailsViewPager'", ViewPager.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.blogger_back, "field 'mBack'", ImageView.class);
        target.mDown = Utils.findRequiredViewAsType(source, R.id.blogger_down, "field 'mDown'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloggerPicDetailsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBloggerDetailsViewPager = null;
        target.mBack = null;
        target.mDown = null;
    }
}
