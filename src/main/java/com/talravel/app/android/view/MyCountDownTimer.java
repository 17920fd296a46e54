package com.talravel.app.android.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: the button is disabled and shows the seconds left, and comes back enabled when
 * the time is up.
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView button;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("获取验证码");
    }
}
