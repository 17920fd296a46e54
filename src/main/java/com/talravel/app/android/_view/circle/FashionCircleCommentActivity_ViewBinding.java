/*
 * Connects the comment-list activity to its layout. The one-argument constructor uses the window's
 * decor view as the root, and the two-argument form looks up six required views and stores them in
 * the activity's fields. unbind clears those fields. It may run only once and never touches
 * listeners, because none are set here.
 */
package com.talravel.app.android._view.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FashionCircleCommentActivity_ViewBinding implements Unbinder {
    private FashionCircleCommentActivity target;

    @UiThread
    public FashionCircleCommentActivity_ViewBinding(FashionCircleCommentActivity target) {
        // The decor view is the root of the whole window, so any id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FashionCircleCommentActivity_ViewBinding(FashionCircleCommentActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the view is missing or has another type,
        // so a layout without one of these ids fails during binding.
        target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackIcon'", LinearLayout.class);
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'submit'", TextView.class);
        target.mCommentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'mCommentList'", ExpandableStickyListHeadersListView.class);
        target.mFashionShowRefresh = Utils.findRequiredViewAsType(source, R.id.fashion_show_refresh, "field 'mFashionShowRefresh'", SmartRefreshLayout.class);
        target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_contaier, "field 'commentContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FashionCircleCommentActivity target = this.target;
        // Unbinding twice throws instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are dropped; the activity itself is left in place.
        target.mTitleBarBackIcon = null;
        target.mTitleBarTitle = null;
        target.submit = null;
        target.mCommentList = null;
        target.mFashionShowRefresh = null;
        target.commentContainer = null;
    }
}
