/*
 * Butter Knife view binding for SjDetailActivity. The constructor finds the title bar, the
 * recycler view and the refresh layout by id in the given root view, or in the window's decor view
 * by default, and assigns them to the activity's fields. unbind clears those fields and the stored
 * target, so a second call throws instead of doing nothing.
 */
package com.talravel.app.android._view.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SjDetailActivity_ViewBinding implements Unbinder {
    private SjDetailActivity target;

    @UiThread
    public SjDetailActivity_ViewBinding(SjDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SjDetailActivity_ViewBinding(SjDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted
        // field name appears in that error.
        target.mTitlebar = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.title_bar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, com.talravel.app.android.R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SjDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
