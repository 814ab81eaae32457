/*
 * Receives broadcasts and reads each intent's action, but does nothing further with it.
 */
package com.veldafen.baselib.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器
 **/
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
    }
}
