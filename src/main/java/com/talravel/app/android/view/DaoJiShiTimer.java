/*
 * Counts down for a resend-code button. Each tick writes the whole seconds left into the button,
 * and on finish the button is enabled again with its prompt text restored. isSetBg switches
 * between two background drawables for counting and idle, and setIsShowBtn makes onFinish reveal
 * showOrHideView when it is INVISIBLE. Both callbacks dereference button, so the five-argument
 * constructor is the one to use.
 */
package com.talravel.app.android.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;

/**
 * 倒计时
 */
public class DaoJiShiTimer extends CountDownTimer {
    private TextView button;
    private View showOrHideView;//希望什么时候显示 传进来
    private boolean isShowBtn;
    private boolean isSetBg;//是否需要修改背景

    public DaoJiShiTimer(long millisInFuture, long countDownInterval, TextView btn, View showOrHideView, boolean isSetBg) {
        this(millisInFuture, countDownInterval);
        this.button = btn;
        this.showOrHideView = showOrHideView;
        this.isSetBg = isSetBg;
    }

    public DaoJiShiTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (isSetBg) {
            button.setBackgroundResource(R.drawable.corner_radius_20dp_aaaaaa_bg);
        }
        // Integer division drops the fraction: 59500 ms left shows as 59s.
        button.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("获取验证码");
        if (isSetBg) {
            button.setBackgroundResource(R.drawable.corner_radius_20dp_ff8023_bg);
        }
        // isShowBtn starts false, so the extra view is revealed only after setIsShowBtn(true), and
        // a view that is GONE stays GONE.
        if (!isShowBtn) return;
        if (showOrHideView != null) {
            if (showOrHideView.getVisibility() == View.INVISIBLE) {
                showOrHideView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setIsShowBtn(boolean isShowBtn) {
        this.isShowBtn = isShowBtn;
    }
}
