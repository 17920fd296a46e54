/*
 * Looks up the fragment's four views in the inflated layout, stores them into its fields, and
 * wires a debounced click on the back-to-top image to onViewClicked. unbind reverses this by
 * nulling the fields and detaching that listener.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FocusBloggerFragment_ViewBinding implements Unbinder {
    private FocusBloggerFragment target;

    private View toTopView;

    @UiThread
    public FocusBloggerFragment_ViewBinding(final FocusBloggerFragment target, View source) {
        this.target = target;

        target.mBloggerList = Utils.findRequiredViewAsType(source, R.id.blogger_list, "field 'mBloggerList'", RecyclerView.class);
        target.mFocusRefresh = Utils.findRequiredViewAsType(source, R.id.focus_refresh, "field 'mFocusRefresh'", SmartRefreshLayout.class);
        target.mBloggerDataContainer = Utils.findRequiredViewAsType(source, R.id.blogger_data_container, "field 'mBloggerDataContainer'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.to_top, "field 'mToTop' and method 'onViewClicked'");
        target.mToTop = Utils.castView(view, R.id.to_top, "field 'mToTop'", ImageView.class);
        // The view is kept here as well, so unbind can still clear its listener after the
        // fragment's field is nulled.
        toTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusBloggerFragment target = this.target;
        // Binding can be cleared only once: target is nulled just below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBloggerList = null;
        target.mFocusRefresh = null;
        target.mBloggerDataContainer = null;
        target.mToTop = null;

        // Detaching the listener stops a late click from calling into a fragment that has been
        // unbound.
        toTopView.setOnClickListener(null);
        toTopView = null;
    }
}
