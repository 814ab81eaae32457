/*
 * Shows one reused, centered Toast from any thread and cancels it with a scheduled runnable,
 * updating the text of the existing Toast rather than creating a new one on each call. showShort
 * and showLong both go through showInternal, which reschedules the cancel and then has showToast
 * run on the main thread.
 */
package com.veldafen.baselib.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public final class ToastUtils {

    private static Toast toast;

    private static Runnable cancelRunnable = new Runnable() {
        @Override
        public final void run() {
            if (toast != null)
                toast.cancel();
        }
    };

    public static void showShort(final Context context, int strId) {
        if (context == null) {
            return;
        }

        String text = context.getString(strId);
        showInternal(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(final Context context, final CharSequence message) {
        showInternal(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(final Context context, final CharSequence message) {
        showInternal(context, message, Toast.LENGTH_LONG);
    }

    private static void showInternal(final Context context, final CharSequence message, final int duration) {
        if (context == null || TextUtils.isEmpty(message))
            return;

        // Removing before reposting keeps only one pending cancel, timed from the latest call: a
        // long toast shown at 0 ms and another message at 1000 ms is cancelled at 4000 ms.
        MainThreadUtils.removeFromMain(cancelRunnable);
        MainThreadUtils.postToMainDelayed(cancelRunnable, duration == Toast.LENGTH_LONG
                ? 3000 : 2000);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(context, message, duration);
        } else {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showToast(context, message, duration);
                }
            });
        }
    }

    private static void showToast(Context context, CharSequence message, int duration) {
        if (toast != null) {
            // A reused Toast keeps the duration it was created with; only the scheduled cancel
            // reflects the duration passed on later calls.
            toast.setText(message);
        } else {
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
