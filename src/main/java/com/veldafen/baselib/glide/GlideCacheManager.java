/*
 * A lazily created singleton whose inner task clears Glide's disk cache off the main thread and
 * then shows a success toast. ClearCacheTask is an inner, non-static class, so it is created
 * through the manager, as in getInstance().new ClearCacheTask(ctx).execute().
 */
package com.veldafen.baselib.glide;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.veldafen.baselib.R;
import com.veldafen.baselib.utils.ToastUtils;

public class GlideCacheManager {

    private static GlideCacheManager instance;

    public static GlideCacheManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (GlideCacheManager.class) {
                if (instance == null) {
                    instance = new GlideCacheManager();
                }
            }
        }
        return instance;
    }

    public final class ClearCacheTask extends AsyncTask {
        Context context;

        public ClearCacheTask(Context context) {
            this.context = context;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // doInBackground runs on a worker thread, as clearDiskCache requires; onPostExecute
            // then shows the toast on the main thread.
            Glide glide = Glide.get(context);
            // 清除磁盘缓存
            glide.clearDiskCache();
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            ToastUtils.showShort(context, R.string.clear_success);
        }
    }
}
