/*
 * Retry handler for the no-network dialog. It checks again whether the mobile or Wi-Fi network is
 * connected; if so, it shows the skip text and starts the splash countdown on the activity. If
 * not, it shows the same dialog again with a new RetryListener, so the user loops until a
 * connection appears or chooses exit.
 */
package com.veldafen.splashlib.splash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.veldafen.baselib.widget.dialog.PromptDialog;

 final class RetryListener implements PromptDialog.PositiveListener {

    final SplashActivity activity;

    RetryListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only mobile and Wi-Fi are examined; any other network type counts as disconnected.
        boolean isConnect = (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
        if (isConnect) {
            activity.skipText.setVisibility(View.VISIBLE);
            // Stored on the activity so that its skip tap and onDestroy can cancel the timer.
            activity.countDownTimer = new SplashCountDownTimer(activity).start();
        } else {
            new PromptDialog(activity)
                    .setMessageText("网络异常请检查网络设置")
                    .setPositiveButton("重试", new RetryListener(activity))
                    .setNegativeButton("退出", new ExitListener(activity))
                    .show();
        }
    }
}
