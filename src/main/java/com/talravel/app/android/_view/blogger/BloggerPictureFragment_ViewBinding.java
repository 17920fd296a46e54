/*
 * Binds the refresh layout and picture list of a BloggerPictureFragment onto the fragment's
 * fields, and clears them again on unbind.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloggerPictureFragment_ViewBinding implements Unbinder {
    private BloggerPictureFragment target;

    @UiThread
    public BloggerPictureFragment_ViewBinding(BloggerPictureFragment target, View source) {
        // Kept so that unbind can reach the fragment; findRequiredViewAsType throws if an id is
        // missing from the layout or names a view of another type.
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogger_pics_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloggerPictureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second unbind hits the check above and throws.
        this.target = null;

        target.smartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
