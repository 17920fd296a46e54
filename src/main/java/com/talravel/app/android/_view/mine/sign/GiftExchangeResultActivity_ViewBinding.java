/*
 * Wires the result screen's title bar, description text and back view into the activity's fields,
 * and forwards taps on the back view to onViewClicked through a debouncing listener. Lookups run
 * against a root view, which is the window's decor view by default, and throw if an id is missing
 * or the view has the wrong type. The back view is kept in view1334 so unbind can remove its
 * listener. unbind nulls the target before clearing the fields, so calling it twice throws rather
 * than running again.
 */
package com.talravel.app.android._view.mine.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class GiftExchangeResultActivity_ViewBinding implements Unbinder {
    private GiftExchangeResultActivity target;

    private View view1334;

    @UiThread
    public GiftExchangeResultActivity_ViewBinding(GiftExchangeResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftExchangeResultActivity_ViewBinding(final GiftExchangeResultActivity target, View source) {
        this.target = target;

        View view;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        // One lookup serves both the mTvBack field and the click listener, which is why it is done
        // untyped and cast afterwards.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
        view1334 = view;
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
        GiftExchangeResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mTvDesc = null;
        target.mTvBack = null;

        // Clearing the listener releases the captured activity along with the stored view.
        view1334.setOnClickListener(null);
        view1334 = null;
    }
}
