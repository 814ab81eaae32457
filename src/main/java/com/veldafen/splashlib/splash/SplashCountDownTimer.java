/*
 * Four-second countdown ticking once a second that writes the whole seconds left into the skip
 * text, and on finishing asks the presenter for the version check. For example, 2500 ms left shows
 * 2.
 */
package com.veldafen.splashlib.splash;

import android.os.CountDownTimer;

import com.veldafen.splashlib.R;
import com.veldafen.splashlib.splash.contract.SplashContract;

 final class SplashCountDownTimer extends CountDownTimer {

    final SplashActivity activity;

    SplashCountDownTimer(SplashActivity activity) {
        super(4000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.skipText.setText(activity.getString(R.string.splash_down_time, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        ((SplashContract.SplashPresenter)activity.presenter).checkVersion();
    }
}
