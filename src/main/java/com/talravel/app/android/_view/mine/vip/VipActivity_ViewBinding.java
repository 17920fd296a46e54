/*
 * Connects VipActivity to its layout. It fills three fields by resource id and sends taps on the
 * buy button to the activity's no-argument onViewClicked. The button is kept in a field of its own
 * so unbind can remove the listener, and unbind clears the target first, so a second call throws.
 */
package com.talravel.app.android._view.mine.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class VipActivity_ViewBinding implements Unbinder {
    private VipActivity target;

    /**
     * Holds the buy button so unbind can detach its listener.
     */
    private View view2131231070;

    @UiThread
    public VipActivity_ViewBinding(VipActivity target) {
        // The window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipActivity_ViewBinding(final VipActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws at once, naming the quoted field.
        target.mCurrentVip = Utils.findRequiredViewAsType(source, R.id.current_vip, "field 'mCurrentVip'", TextView.class);
        target.mVipContainer = Utils.findRequiredViewAsType(source, R.id.vip_container, "field 'mVipContainer'", RecyclerView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", CommonTitleBar.class);
        // The buy button gets no field on the activity; it is looked up only so it can get a
        // listener.
        view = Utils.findRequiredView(source, R.id.buy_now, "method 'onViewClicked'");
        view2131231070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no view, so the tapped view is not passed on; the debouncing
                // listener suppresses quick repeat taps.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes any later unbind call fail at the check above.
        this.target = null;

        target.mCurrentVip = null;
        target.mVipContainer = null;
        target.mTitleBar = null;

        // Removing the listener releases the captured activity before the field is cleared.
        view2131231070.setOnClickListener(null);
        view2131231070 = null;
    }
}
