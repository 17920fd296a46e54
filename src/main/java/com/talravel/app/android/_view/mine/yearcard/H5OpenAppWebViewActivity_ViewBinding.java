/*
 * Connects four fields of H5OpenAppWebViewActivity to views in its layout: a LinearLayout
 * container, a SkipTextView, a status TextView and a FontIconView. No listeners are attached, so
 * unbind only nulls the fields, and it throws if called a second time.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.view.SkipTextView;

public class H5OpenAppWebViewActivity_ViewBinding implements Unbinder {
    private H5OpenAppWebViewActivity target;

    @UiThread
    public H5OpenAppWebViewActivity_ViewBinding(H5OpenAppWebViewActivity target) {
        // With no explicit root, the search starts at the window's decor view, which covers all
        // the content the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5OpenAppWebViewActivity_ViewBinding(H5OpenAppWebViewActivity target, View source) {
        this.target = target;

                    // Each lookup throws if its id is missing or the view is not the expected
                    // type, so the layout must contain all four views.
                    target.v7_2_notice_container = Utils.findRequiredViewAsType(source, R.id.v7_2_notice_container, "field 'v7_2_notice_container'", LinearLayout.class);
                    target.v7_2_show_notice = Utils.findRequiredViewAsType(source, R.id.v7_2_show_notice, "field 'v7_2_show_notice'", SkipTextView.class);
                    target.v7_2_show_status = Utils.findRequiredViewAsType(source, R.id.v7_2_show_status, "field 'v7_2_show_status'", TextView.class);
                    target.phone_icon = Utils.findRequiredViewAsType(source, R.id.phone_icon, "field 'phone_icon'", FontIconView.class);
            }

    @Override
    @CallSuper
    public void unbind() {
        H5OpenAppWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields is what makes a repeated unbind fail at the
        // check above.
        this.target = null;

                    target.v7_2_notice_container = null;
                    target.v7_2_show_notice = null;
                    target.v7_2_show_status = null;
                    target.phone_icon = null;
            }
}
