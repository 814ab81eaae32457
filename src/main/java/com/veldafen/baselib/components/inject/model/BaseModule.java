/*
 * Holds the Application and hands out shared objects built from it: the router, event bus, an API
 * service from the Retrofit client, the database helper, a Gson and the preference store. Most go
 * through a getInstance call, while providerGson makes a new Gson on each call.
 */
package com.veldafen.baselib.components.inject.model;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.preference.ImageLoader;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.baselib.network.api.BaseApiService;

/**
 * What the base component hands out; every module's own Dagger module extends it.
 */
public class BaseModule {

    public final Application app;

    public BaseModule(Application app) {
        this.app = app;
    }

    public ARouter providerARouter() {
        return ARouter.getInstance();
    }

    public BaseApiService providerBaseApiService() {
        return RetrofitClient.getInstance(app).create(BaseApiService.class);
    }

    public EventBus providerBus() {
        return EventBus.getInstance();
    }

    public Context providerContext() {
        return app;
    }

    public DaoHelper providerDaoHelper() {
        return DaoHelper.getInstance(app);
    }

    public Gson providerGson() {
        return new Gson();
    }

    public ImageLoader providerGuardPreference() {
        // ImageLoader keeps the first instance it creates, so this app context is used only if
        // nothing opened the store before.
        return ImageLoader.getInstance(app);
    }
}
