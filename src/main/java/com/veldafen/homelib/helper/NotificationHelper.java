/*
 * Posts notifications through the system NotificationManager. On API 26 and above the constructor
 * registers a channel with id "default", and showNotification builds against that same id, so a
 * helper must be constructed before it posts. Below API 26 a builder without a channel is used
 * instead. Optional settings live in fields and are applied only when they differ from their
 * initial values, except that auto-cancel is always on.
 */
package com.veldafen.homelib.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public final class NotificationHelper extends ContextWrapper {

    /**
     * Stays null until the first call to getNotificationManager, which caches it, so read it only
     * through that method.
     */
    private NotificationManager notificationManager;

    private boolean alertOnce = false;

    private RemoteViews contentView = null;

    /**
     * When set, tapping the notification fires this intent, and auto-cancel then removes the
     * notification.
     */
    public PendingIntent contentIntent = null;

    private int defaults = 0;

    /**
     * Each entry is ORed into Notification.flags after build, which lets callers add flags the
     * builder does not set. Null or empty adds nothing.
     */
    private int[] extraFlags;

    private int number = 0;

    private boolean ongoing = false;

    private String tickerText = "";

    private Uri sound = null;

    /**
     * Zero means the builder's own timestamp is kept, because showNotification calls setWhen only
     * for non-zero values.
     */
    private long when = 0;

    public NotificationHelper(final Context context) {
        super(context);
        // The id "default" given here must match the channel id that showNotification passes to
        // the builder on the same API levels.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel appChannel = new NotificationChannel("default",
                    "Default_Channel", 3);
            appChannel.canBypassDnd();
            appChannel.enableLights(true);
            appChannel.setLockscreenVisibility(-1);
            appChannel.setLightColor(-65536);
            appChannel.canShowBadge();
            appChannel.enableVibration(true);                      //是否允许震动
            appChannel.getAudioAttributes();                       //获取系统通知响铃声音配置
            appChannel.getGroup();                                 //获取通知渠道组
            appChannel.setBypassDnd(true);                         //设置可以绕过，请勿打扰模式
            // Values are delay, vibrate and pause in milliseconds: wait 100, vibrate 100, then
            // pause 200.
            appChannel.setVibrationPattern(new long[]{100, 100, 200});
            appChannel.shouldShowLights();                        //是否会闪光
            // Uses the lazily fetched manager, which also sets the cached field for later posts.
            getNotificationManager().createNotificationChannel(appChannel);
        }
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public final void showNotification(final int id, final String title,
            final String text, final int icon) {
        NotificationCompat.Builder builder;
        // From API 26 a channel id is required, so the builder takes "default". Older versions
        // take no channel and get a priority instead.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(0);
        }
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(icon);
        builder.setNumber(number);
        builder.setOnlyAlertOnce(alertOnce);
        builder.setOngoing(ongoing);
        if (contentView != null) {
            builder.setContent(contentView);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        // The initial empty string fails the length check, so no ticker is set unless text was put
        // in the field.
        if (tickerText != null && tickerText.length() > 0) {
            builder.setTicker(tickerText);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            // setSound keeps the default stream type and, on API 21 and above, notification audio
            // attributes.
            builder.setSound(sound);
        }
        if (defaults != 0) {
            // setDefaults also sets the show-lights flag when default lights are requested.
            builder.setDefaults(defaults);
        }
        // Always on, so a tapped notification is dismissed whatever the other settings are.
        builder.setAutoCancel(true);

        Notification notification = builder.build();

        // Applied after build because these are raw Notification flags, ORed onto whatever the
        // builder already set.
        if (extraFlags != null && extraFlags.length > 0) {
            for (int extraFlag : extraFlags) {
                notification.flags |= extraFlag;
            }
        }

        // Posting again with an id that is already shown replaces that notification instead of
        // adding a second one.
        getNotificationManager().notify(id, notification);
    }
}
