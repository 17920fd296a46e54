/*
 * Binds the ZxFragment view fields to views found under a given root by resource id, and clears
 * them again on unbind. The constructor looks up each required view, checking its class where a
 * specific type is needed, and stores it on the target. unbind may run once; after it, the binding
 * keeps no reference to the fragment and the fragment's view fields are null.
 */
package com.talravel.app.android._view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ZxFragment_ViewBinding implements Unbinder {

    /**
     * Held only until unbind; a null value here is how a repeated unbind is detected.
     */
    private ZxFragment target;


    @UiThread
    public ZxFragment_ViewBinding(ZxFragment target, View source) {

        this.target = target;
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SimpleDraweeView.class);
        // Plain View lookups with no class check, stored as returned.
        target.mViewCenter = Utils.findRequiredView(source, R.id.v_center, "field 'mViewCenter'");
        target.mRlImageView = Utils.findRequiredViewAsType(source, R.id.rl_imageView, "field 'mRlImageView'", RelativeLayout.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        target.mViewTop = Utils.findRequiredView(source, R.id.v_top, "field 'mViewTop'");
        target.mViewBot = Utils.findRequiredView(source, R.id.v_bot, "field 'mViewBot'");
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        ZxFragment target = this.target;
        // A second call fails here instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContent = null;
        target.mTvTitle = null;
        target.mImageView = null;
        target.mViewCenter = null;
        target.mRlImageView = null;
        target.mTvDes = null;
        target.mViewTop = null;
        target.mViewBot = null;
        target.mRlContent = null;
    }


}
