package com.veldafen.baselib.components.service;

import android.app.Service;

import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.components.inject.BaseDagger;
import com.veldafen.baselib.network.api.BaseApiService;

/**
 * Base of the app's services: gets the base API service and the event bus when it is created.
 */
public abstract class BaseService extends Service {

    public BaseApiService apiService;

    public EventBus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseDagger.getBaseDaggerComponent().inject(this);
    }
}
