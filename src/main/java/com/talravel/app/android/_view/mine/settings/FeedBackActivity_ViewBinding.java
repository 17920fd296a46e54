/*
 * Looks up the feedback screen's title bar, text field and counter by id and stores them in the
 * activity's fields, and routes commit-button clicks to onViewClicked. Unbind reverses both steps:
 * it clears the fields and detaches the listener.
 */
package com.talravel.app.android._view.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Holds the commit button so unbind can detach its click listener.
     */
    private View view2131231577;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type; the quoted text names the
        // field in that error.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mFeedBackContent = Utils.findRequiredViewAsType(source, R.id.feed_back_content, "field 'mFeedBackContent'", EditText.class);
        target.mFeedBackCount = Utils.findRequiredViewAsType(source, R.id.feed_back_count, "field 'mFeedBackCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feed_back_commit, "method 'onViewClicked'");
        view2131231577 = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not submit
        // twice.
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
        FeedBackActivity target = this.target;
        // Target is set to null on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mFeedBackContent = null;
        target.mFeedBackCount = null;

        view2131231577.setOnClickListener(null);
        view2131231577 = null;
    }
}
