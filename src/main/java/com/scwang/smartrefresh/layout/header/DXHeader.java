/*
 * A pull-to-refresh header built like the footer. It inflates the logo layout, shows the logo
 * still, and swaps to an auto-playing animated load while refreshing. onStateChanged sets the
 * prompt text for each state and picks the image. onFinish restores the still image before setting
 * the success text. loadGifPicInApp stores its controller and that controller's Animatable in
 * fields, so the Refreshing branch can start the animation. loadPicInApp leaves those fields
 * alone, so they keep the last animated controller.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DXHeader extends LinearLayout implements RefreshHeader {
    private SpinnerStyle mSpinnerStyle;
    private SimpleDraweeView mGifImageView;
    private TextView mMNoticeText;
    /**
     * Captured by loadGifPicInApp. It may be null, which the Refreshing branch checks before
     * starting it.
     */
    private Animatable mAnimatable;
    private DraweeController mDraweeController;

    public DXHeader(Context context) {
        super(context);
        initView(context);
    }

    public DXHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Inflates the logo layout into this view and caches its image and text children, then shows
     * the still logo.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.logo,this);

        mGifImageView = (SimpleDraweeView)findViewById(R.id.logo_image);
        mMNoticeText = (TextView)findViewById(R.id.logo_text);

        loadPicInApp(mGifImageView,R.mipmap.logo);

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, final int headerHeight, final int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The still logo is restored on both success and failure, while the text changes only on
        // success.
        loadPicInApp(mGifImageView,R.mipmap.logo);
        if (success) {
            mMNoticeText.setText("数据刷新成功");
        }
        // The returned 500 is the spring-back delay in milliseconds.
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // None and PullDownToRefresh share one branch that resets both image and text, so
        // returning to idle also restores the still logo. States not listed leave the view
        // unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                loadPicInApp(mGifImageView,R.mipmap.logo);
                mMNoticeText.setText("下拉即可刷新");
                break;
            case Refreshing:

                // Sets the text first, then loads the animated logo and starts its Animatable if
                // one was captured.
                mMNoticeText.setText("正在刷新数据");
                loadGifPicInApp(mGifImageView,R.mipmap.logo);
                if(mAnimatable != null){
                    mAnimatable.start();
                }
                break;
            case ReleaseToRefresh:
                mMNoticeText.setText("释放立即刷新");
                break;
        }

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Reports Translate as a constant.
        return SpinnerStyle.Translate;
    }

    /**
     * Stores the style and returns this for chaining.
     */
    public DXHeader setSpinnerStyle(SpinnerStyle mSpinnerStyle) {
        this.mSpinnerStyle = mSpinnerStyle;
        return this;
    }


    /**
     * Unlike the footer's version, keeps the new controller and its Animatable in fields. The
     * Animatable is read right after build, so it holds whatever the controller reports at that
     * moment.
     */
    public void loadGifPicInApp(@NonNull final SimpleDraweeView pDraweeView, @NonNull int pResId) {

        if (pDraweeView == null) return;

        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(pResId))
                .build();

        mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri).setAutoPlayAnimations(true)
                .build();

        mAnimatable = mDraweeController.getAnimatable();


        pDraweeView.setController(mDraweeController);

    }

    /**
     * Builds a new controller without auto-play and leaves mDraweeController and mAnimatable
     * unchanged.
     */
    public void loadPicInApp(@NonNull final SimpleDraweeView pDraweeView, @NonNull int pResId) {

        if (pDraweeView == null) return;

        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(pResId))
                .build();

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .build();

        pDraweeView.setController(draweeController);
    }


}
