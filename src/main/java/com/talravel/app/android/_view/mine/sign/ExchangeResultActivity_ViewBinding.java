/*
 * ButterKnife binding for ExchangeResultActivity: the constructor looks up the title bar, two text
 * views and two buttons in the source view and assigns them to the activity's fields. Both buttons
 * are wired through debouncing listeners to onViewClicked. unbind nulls the fields, detaches the
 * listeners and fails if called a second time.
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

/**
 * @Package: com.talravel.app.android._view.mine.sign
 * @ClassName: ExchangeResultActivity_ViewBinding
 */
public class ExchangeResultActivity_ViewBinding implements Unbinder {
    private ExchangeResultActivity target;

    private View view2131233031;
    private View view2131233035;

    @UiThread
    public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target) {
        // Searches from the window's decor view, so the activity's layout must be in place before
        // this runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeResultActivity_ViewBinding(final ExchangeResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with its description text if the view is missing or has a different
        // type, so the layout must contain every one of these ids.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mTvChanncl = Utils.findRequiredViewAsType(source, R.id.tv_channcl, "field 'mTvChanncl'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_finsh, "field 'mTvFinsh' and method 'onViewClicked'");
        target.mTvFinsh = Utils.castView(view, R.id.tv_finsh, "field 'mTvFinsh'", TextView.class);
        // The button references are kept only so that unbind can later remove their listeners.
        view2131233031 = view;
        // Debouncing drops a click that arrives while an earlier click is still being handled, so
        // the look button cannot post "start_scan" twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goToLook, "field 'mTvGoToLook' and method 'onViewClicked'");
        target.mTvGoToLook = Utils.castView(view, R.id.tv_goToLook, "field 'mTvGoToLook'", TextView.class);
        view2131233035 = view;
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
        ExchangeResultActivity target = this.target;
        // target is nulled first and checked here, so calling unbind twice throws instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mTvChanncl = null;
        target.mTvTime = null;
        target.mTvFinsh = null;
        target.mTvGoToLook = null;

        // Removing the listeners releases the anonymous classes that hold a reference to the
        // activity.
        view2131233031.setOnClickListener(null);
        view2131233031 = null;
        view2131233035.setOnClickListener(null);
        view2131233035 = null;
    }
}
