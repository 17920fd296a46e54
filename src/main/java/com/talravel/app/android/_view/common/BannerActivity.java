/*
 * Shows a banner image from the logged-in user's info, runs a countdown, then opens MainActivity.
 * A Timer ticks once a second after a one-second delay and hops to the UI thread to update the
 * countdown text. When the count reaches one, or the user taps skip, goToMainActivity pushes
 * MainActivity and cancels the timer. Tapping the image instead opens MainActivity with the
 * banner's H5 URL. Every exit path, including onDestroy, cancels and clears the same timer field.
 */
package com.talravel.app.android._view.common;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Timer;
import java.util.TimerTask;

public class BannerActivity extends BaseActivity {

    @BindView(R.id.banner_bg)
    SimpleDraweeView mBannerBg;
    @BindView(R.id.btn_skip)
    TextView mBtnSkip;
    @BindView(R.id.view_countdown)
    TextView mViewCountdown;
    /**
     * Seconds left. Each tick decrements it before display, so the text runs 4S, 3S, 2S, 1S, and
     * the fourth tick, about four seconds in, leaves the screen.
     */
    private int time = 5;
    private Timer timer;

    @Override
    protected int setLayout() {
        return R.layout.activity_banner;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        timer = new Timer();
        UserInfo userInfo = AppManager.getInstance().getUserInfo();

        String imageUrl = userInfo.getBanner_image_url();
        String bannerH5Url = userInfo.getBanner_h5_url();

        LogUtils.e("banner_logs_image:", imageUrl);
        LogUtils.e("banner_logs_url:", bannerH5Url);

        PrintUtilsJava.pringtLog("mImageUrl--->" + imageUrl);
        ImageLoadUtils.loadImage(mBannerBg, imageUrl);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the view update and the
                // navigation are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        // Guarded because unbind in the binding class sets this field to null, and
                        // a tick may already be queued.
                        if (mViewCountdown != null) {
                            mViewCountdown.setText(time + "S");
                        }
                        if (time <= 1) {
                            goToMainActivity();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isUseDefaultStatusBarColor() {
        return false;
    }


    @OnClick({R.id.banner_bg, R.id.btn_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.banner_bg://进入banner图
                Intent intent = new Intent(BannerActivity.this, MainActivity.class);
                // The flag and the H5 URL go to MainActivity as extras; the URL is read again from
                // AppManager at tap time.
                intent.putExtra("is_come_from_banner", true);
                intent.putExtra("banner_h5_url", AppManager.getInstance().getUserInfo().getBanner_h5_url());
                startActivity(intent);
                // Stops the countdown so it does not also push MainActivity after the banner tap
                // has started it. This path also finishes this activity.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                finish();
                break;
            case R.id.btn_skip://跳过
                goToMainActivity();
                break;
        }
    }

    /**
     * 首页
     */
    private void goToMainActivity() {
        pushActivity(MainActivity.class, true);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer if no exit path already did, so no tick runs against a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * 防止back键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and up events of the back key, so the system never
        // acts on it; all other keys pass to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
