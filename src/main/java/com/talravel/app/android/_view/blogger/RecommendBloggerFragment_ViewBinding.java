/*
 * Connects the recommended-blogger fragment to its layout. The constructor looks up each required
 * view in the given root and stores it in a field of the fragment. It also attaches a debounced
 * click handler on the login view that calls the fragment's onViewClicked. unbind reverses this by
 * clearing every stored view and the listener, and may be called only once per binding.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendBloggerFragment_ViewBinding implements Unbinder {
    private RecommendBloggerFragment target;

    /**
     * Kept so unbind can detach the click listener it installs, because the anonymous listener
     * captures the fragment.
     */
    private View view2131232960;

    @UiThread
    public RecommendBloggerFragment_ViewBinding(final RecommendBloggerFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted
        // description names the field in that error.
        target.mBloggerRecTag = Utils.findRequiredViewAsType(source, R.id.blogger_rec_tag, "field 'mBloggerRecTag'", RecyclerView.class);
        target.mBloggerRecTagNew = Utils.findRequiredViewAsType(source, R.id.blogger_rec_tag_new, "field 'mBloggerRecTagNew'", RecyclerView.class);
        target.mBloggerList = Utils.findRequiredViewAsType(source, R.id.blogger_list, "field 'mBloggerList'", RecyclerView.class);
        target.mAllTag = Utils.findRequiredViewAsType(source, R.id.all_tag, "field 'mAllTag'", FontIconView.class);
        target.mBloggerRefresh = Utils.findRequiredViewAsType(source, R.id.blogger_refresh, "field 'mBloggerRefresh'", SmartRefreshLayout.class);
        target.mBloggerDataContainer = Utils.findRequiredViewAsType(source, R.id.blogger_data_container, "field 'mBloggerDataContainer'", RelativeLayout.class);
        target.mToTop = Utils.findRequiredViewAsType(source, R.id.to_top, "field 'mToTop'", ImageView.class);
        target.mServerNoData = Utils.findRequiredViewAsType(source, R.id.server_no_data, "field 'mServerNoData'", LinearLayout.class);
        target.filterNoData = Utils.findRequiredViewAsType(source, R.id.filter_no_data, "field 'filterNoData'", ImageView.class);
        target.emptyDenglu = Utils.findRequiredViewAsType(source, R.id.empty_denglu, "field 'emptyDenglu'", LinearLayout.class);
        target.itemFocusContainer = Utils.findRequiredViewAsType(source, R.id.item_focus_container, "field 'itemFocusContainer'", LinearLayout.class);
        // Only the click target is looked up here; no fragment field holds this view.
        view2131232960 = Utils.findRequiredView(source, R.id.to_login, "method 'onViewClicked'");
        // Rapid repeated taps arrive as a single onViewClicked call instead of several.
        view2131232960.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendBloggerFragment target = this.target;
        // A second unbind fails here rather than silently nulling fields of a fragment it no
        // longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, so later state checks see it as cleared even
        // while the fields below are still being reset.
        this.target = null;

        target.mBloggerRecTag = null;
        target.mBloggerRecTagNew = null;
        target.mBloggerList = null;
        target.mAllTag = null;
        target.mBloggerRefresh = null;
        target.mBloggerDataContainer = null;
        target.mToTop = null;
        target.mServerNoData = null;
        target.filterNoData = null;
        target.emptyDenglu = null;
        target.itemFocusContainer = null;

        // Removing the listener breaks the view's path back to the fragment through the captured
        // target.
        view2131232960.setOnClickListener(null);
        view2131232960 = null;
    }
}
