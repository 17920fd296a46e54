/*
 * A pull-to-load footer view. It inflates the logo layout, an image above a line of text, and
 * shows the logo as a still image. While loading, it swaps the image to an auto-playing animated
 * load. The refresh layout drives it through onStateChanged, which sets the prompt text for each
 * state, and onFinish, which shows the finish text and restores the still image on success. Both
 * image helpers build a res: URI from the resource id and give the view a new Fresco controller,
 * so each call replaces the image set before it.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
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
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DXFooter extends LinearLayout implements RefreshFooter {

    /**
     * Prompt texts shown for each state. They are static and non-final, so a caller can replace
     * them for every footer instance before the state changes.
     */
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载数据";
    public static String REFRESH_FOOTER_REFRESHING = "正在刷新数据";
    public static String REFRESH_FOOTER_FINISH = "数据加载完成";

    /**
     * Stays null until setSpinnerStyle is called, and getSpinnerStyle returns it as stored.
     */
    private SpinnerStyle mSpinnerStyle;
    private SimpleDraweeView mGifImageView;
    private TextView mMNoticeText;


    public DXFooter(Context context) {
        super(context);
        initView(context);
    }

    public DXFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the shared logo layout into this view itself. The two child lookups must run after
     * the inflate, or they find nothing. The cached children are then used by every later state
     * callback.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.logo, this);

        mGifImageView = (SimpleDraweeView) findViewById(R.id.logo_image);
        mMNoticeText = (TextView) findViewById(R.id.logo_text);

        loadPicInApp(mGifImageView, R.mipmap.logo);

    }

    /**
     * Turns the resource id into a res: URI and enables auto-play, so an animated resource starts
     * once Fresco has loaded it.
     */
    public void loadGifPicInApp(@NonNull final SimpleDraweeView pDraweeView, @NonNull int pResId) {

        // A null view makes the call a no-op, and no controller is built.
        if (pDraweeView == null) return;

        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(pResId))
                .build();

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri).setAutoPlayAnimations(true)
                .build();

        pDraweeView.setController(draweeController);

    }

    /**
     * Uses the same URI as loadGifPicInApp but without auto-play, so an animated resource is not
     * started.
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

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, so onHorizontalDrag is left empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    /**
     * On success, shows the finish text and swaps back to the still logo. On failure, the text and
     * image stay as the loading state left them.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            mMNoticeText.setText(REFRESH_FOOTER_FINISH);
            loadPicInApp(mGifImageView, R.mipmap.logo);
        }
        // The returned 500 is the delay in milliseconds before the footer springs back.
        return 500;//延迟500毫秒之后再弹回
    }


    @Override
    public void onReleasing(float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int footerHeight, int extendHeight) {

        
    }

    @Override
    public void onPulling(float percent, int offset, int footerHeight, int extendHeight) {

    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // Loading and LoadReleased share a branch, so either state sets the animated logo and the
        // loading text. None and ReleaseToRefresh leave the view unchanged, and any state not
        // listed falls through the switch with no change.
        switch (newState) {
            case None:
                break;
            case PullUpToLoad:
                mMNoticeText.setText(REFRESH_FOOTER_PULLUP);
                break;
            case Loading:
            case LoadReleased:
                loadGifPicInApp(mGifImageView, R.mipmap.logo);
                mMNoticeText.setText(REFRESH_FOOTER_LOADING);
                break;
            case ReleaseToLoad:
                mMNoticeText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Refreshing:
                mMNoticeText.setText(REFRESH_FOOTER_REFRESHING);
                break;
            case ReleaseToRefresh:
                break;
        }

    }

    @NonNull
    @Override
    public View getView() {
        // The footer is itself the view that the refresh layout places.
        return this;
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public DXFooter setSpinnerStyle(SpinnerStyle mSpinnerStyle) {
        this.mSpinnerStyle = mSpinnerStyle;
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Ignores the flag and returns false.
        return false;
    }

}
