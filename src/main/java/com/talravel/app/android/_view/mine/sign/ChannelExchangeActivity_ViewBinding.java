/*
 * ButterKnife binding for ChannelExchangeActivity: the constructor finds the title bar, image and
 * exchange button in the source view and stores them in the activity's fields, and it wires both
 * buttons to onViewClicked. unbind reverses this and can run only once per binding.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @Package: com.talravel.app.android._view.mine.sign
 * @ClassName: ChannelExchangeActivity_ViewBinding
 */
public class ChannelExchangeActivity_ViewBinding implements Unbinder {
    private ChannelExchangeActivity target;

    private View view2131233030;
    private View view2131233041;

    @UiThread
    public ChannelExchangeActivity_ViewBinding(ChannelExchangeActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelExchangeActivity_ViewBinding(final ChannelExchangeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with this description text if the view is missing or has a
        // different type.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'onViewClicked'");
        target.mTvExchange = Utils.castView(view, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
        // Kept so that unbind can remove the listener; tv_go_mall below gets no field, only this
        // kind of reference.
        view2131233030 = view;
        // A DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // being handled, so a double tap cannot open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_mall, "method 'onViewClicked'");
        view2131233041 = view;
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
        ChannelExchangeActivity target = this.target;
        // target doubles as the already-unbound marker: it is cleared first, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mImageView = null;
        target.mTvExchange = null;

        // Clearing the listeners drops the anonymous classes that hold the activity.
        view2131233030.setOnClickListener(null);
        view2131233030 = null;
        view2131233041.setOnClickListener(null);
        view2131233041 = null;
    }
}
