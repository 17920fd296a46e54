/*
 * Binds ChannelExchangeActivity's annotated view fields to views under a given root and routes
 * clicks on tv_exchange to its onViewClicked. The constructor looks up each id and casts the view
 * to the field's type. It also keeps the clicked view so that unbind can detach its listener.
 * unbind reverses all of this: it clears the bound fields, removes the click listener and drops
 * the target, after which a second call throws.
 */
package com.talravel.app.android.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.SkipTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChannelExchangeActivity_ViewBinding<T extends ChannelExchangeActivity> implements Unbinder {

    /**
     * The activity whose fields are filled. It is null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;
    /**
     * The tv_exchange view, kept only so that unbind can remove the click listener set on it.
     */
    private View view2131689705;

    @UiThread
    public ChannelExchangeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has the wrong type, so layout ids and field types must stay in step.
        target.mTitleBarBackIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mTitleBarBackIcon'", ImageView.class);
        target.mTitleBarBackBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_back_btn, "field 'mTitleBarBackBtn'", LinearLayout.class);
        target.mTitleBarRightIcon = Utils.findRequiredViewAsType(source, R.id.title_bar_right_icon, "field 'mTitleBarRightIcon'", ImageView.class);
        target.mTitleBarRightClick = Utils.findRequiredViewAsType(source, R.id.title_bar_right_click, "field 'mTitleBarRightClick'", RelativeLayout.class);
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", SkipTextView.class);
        target.mChooseStyle = Utils.findRequiredViewAsType(source, R.id.choose_style, "field 'mChooseStyle'", ImageView.class);
        target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", LinearLayout.class);
        target.mTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'mTitleBarRightText'", TextView.class);
        target.mTitleBarBottomLine = Utils.findRequiredView(source, R.id.title_bar_bottom_line, "field 'mTitleBarBottomLine'");
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SimpleDraweeView.class);
        // tv_exchange is looked up once and serves both the field and the click handler, which is
        // why the description names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'onViewClicked'");
        target.mTvExchange = Utils.castView(view, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
        view2131689705 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself,
        // so a rapid double tap calls onViewClicked once.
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
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTitleBarBackIcon = null;
        target.mTitleBarBackBtn = null;
        target.mTitleBarRightIcon = null;
        target.mTitleBarRightClick = null;
        target.mTitleBarTitle = null;
        target.mChooseStyle = null;
        target.mTitleContainer = null;
        target.mTitleBarRightText = null;
        target.mTitleBarBottomLine = null;
        target.mTitleBar = null;
        target.mImageView = null;
        target.mTvExchange = null;




        view2131689705.setOnClickListener(null);
        view2131689705 = null;


        this.target = null;
    }
}
