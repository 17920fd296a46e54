/*
 * Binds seven SearchResultActivity views. Clicks on show_status and to_top go to onViewClicked
 * through debouncing listeners, which matches the activity's @OnClick ids. unbind nulls those
 * fields, removes both listeners and clears the target, so the activity's views are usable only
 * between construction and unbind.
 */
package com.talravel.app.android._view.mine.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; once unbind sets it to null, a second unbind throws.
     */
    private SearchResultActivity target;

    /**
     * The status and to-top views are kept so unbind can remove their click listeners after the
     * activity's fields are cleared.
     */
    private View view2131232729;
    private View view2131232962;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        // With only the activity given, the decor view is the root, so the lookup searches the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws at bind time if its id is missing or the view has another
        // type, so activity_search_result must contain all seven ids.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mShowNotice = Utils.findRequiredViewAsType(source, R.id.show_notice, "field 'mShowNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.show_status, "field 'mShowStatus' and method 'onViewClicked'");
        target.mShowStatus = Utils.castView(view, R.id.show_status, "field 'mShowStatus'", TextView.class);
        view2131232729 = view;
        // Rapid repeat taps are dropped, and both clickable views share the one onViewClicked
        // switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNoticeContainer = Utils.findRequiredViewAsType(source, R.id.notice_container, "field 'mNoticeContainer'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.to_top, "field 'mToTop' and method 'onViewClicked'");
        target.mToTop = Utils.castView(view, R.id.to_top, "field 'mToTop'", ImageView.class);
        view2131232962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultActivity target = this.target;
        // A second unbind throws instead of working on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mShowNotice = null;
        target.mShowStatus = null;
        target.mNoticeContainer = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mToTop = null;

        // The listeners are removed through the saved views because the target fields were nulled
        // above.
        view2131232729.setOnClickListener(null);
        view2131232729 = null;
        view2131232962.setOnClickListener(null);
        view2131232962 = null;
    }
}
