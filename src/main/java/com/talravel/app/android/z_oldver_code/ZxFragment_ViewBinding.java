/*
 * Connects ZxFragment's annotated view fields to views in the inflated layout, and clears them
 * again. The constructor looks up each id in source. Butter Knife's findRequiredView throws if an
 * id is missing, and the AsType variant also checks the view's class. unbind nulls the same fields
 * and the stored target.
 */
package com.talravel.app.android.z_oldver_code;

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
	private ZxFragment target;

	@UiThread
	public ZxFragment_ViewBinding(ZxFragment target, View source) {
		this.target = target;

		target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SimpleDraweeView.class);
		// Plain View fields need no class check, so the untyped lookup is used.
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
		// A null target means the bindings were already released, so a second unbind throws
		// instead of silently doing nothing.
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
