/*
 * Background service with no binding that starts the shared upload queue; its fields are filled by
 * the upload module's dagger component in onCreate.
 */
package com.veldafen.uploadlib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.preference.ImageLoader;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.uploadlib.components.inject.UploadDagger;
import com.veldafen.uploadlib.network.api.UploadApiService;
import com.veldafen.uploadlib.network.callback.UploadManager;

/**
 * 后台上传服务：启动时把等待上传的记录交给上传队列，队列空了由UploadManager停止本服务
 */
public class UploadService extends Service {

    public Context context;
    public DaoHelper daoHelper;
    public EventBus bus;
    public ImageLoader guardPreference;
    public UploadApiService uploadApiService;
    public Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();
        UploadDagger.getDaggerComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every startService, so each record queued from a form or the draft box goes
        // through start again; START_NOT_STICKY leaves the service stopped if the system kills it.
        UploadManager.getInstance().start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
