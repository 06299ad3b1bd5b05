/*
 * Drives a countdown on a button: every tick keeps the button disabled and shows the whole seconds
 * left, and the finish callback enables it again with the get-code text; the owner must call
 * start().
 */
package com.pelrenor.waimaibiz.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.pelrenor.waimaibiz.R;

/**
 * Countdown on the get-code button: disabled with the seconds left while running, enabled again
 * at the end.
 */
public class TimeCount extends CountDownTimer {
    private final Button button;
    private final Activity activity;

    public TimeCount(long millisInFuture, long countDownInterval, Button button, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on each tick, not just once, so the button stays off for the whole run whatever
        // state it had at start().
        button.setEnabled(false);
        // Integer division drops the fraction: 59999 ms left shows 59, and the last tick before
        // finishing can show 0.
        button.setText(activity.getString(R.string.秒后重发, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(R.string.获取验证码);
    }
}
