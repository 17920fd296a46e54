/*
 * Looks up the title bar, indicator container and view pager of FashionColorDetailsActivity by id
 * and stores them in its fields; unbind clears them again. A second unbind throws.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class FashionColorDetailsActivity_ViewBinding implements Unbinder {
    private FashionColorDetailsActivity target;

    @UiThread
    public FashionColorDetailsActivity_ViewBinding(FashionColorDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FashionColorDetailsActivity_ViewBinding(FashionColorDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error.
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTopbar'", CommonTitleBar.class);
        target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.slideview, "field 'mIndicatorContainer'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.color_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FashionColorDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails the check above.
        this.target = null;

        target.mTopbar = null;
        target.mIndicatorContainer = null;
        target.mViewPager = null;
    }
}
