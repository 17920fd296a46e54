/*
 * Binds the gift exchange screen's views into its activity fields and routes taps on the submit
 * view to the activity's onViewClicked. Construction looks up each view by id under a root view,
 * which defaults to the window's decor view, and fails fast if a required view is absent or has
 * the wrong type. The submit view is kept in view1334 so unbind can detach its listener. unbind
 * clears the target reference first, so a second call throws instead of nulling the fields again.
 */
package com.talravel.app.android._view.mine.sign;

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

public class GiftExchangeActivity_ViewBinding implements Unbinder {
    private GiftExchangeActivity target;

    private View view1334;

    @UiThread
    public GiftExchangeActivity_ViewBinding(GiftExchangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftExchangeActivity_ViewBinding(final GiftExchangeActivity target, View source) {
        this.target = target;

        View view;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mEdName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mEdName'", EditText.class);
        target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mEdPhone'", EditText.class);
        target.mEdAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'mEdAddress'", EditText.class);
        // The submit view is fetched untyped first because the same reference is both cast into
        // the field and given the click listener below.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        view1334 = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread next runs
        // its queue, so a rapid double tap calls onViewClicked only once.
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
        GiftExchangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mEdName = null;
        target.mEdPhone = null;
        target.mEdAddress = null;
        target.mTvSubmit = null;

        // Removing the listener drops the anonymous listener's hold on the activity, which it
        // captured as the final target parameter.
        view1334.setOnClickListener(null);
        view1334 = null;
    }
}
