/*
 * Adds home-specific dependencies on top of BaseModule, which receives the Application and exposes
 * it as the inherited app field.
 */
package com.veldafen.homelib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.homelib.network.api.HomeApiService;

/**
 * Home 模块
 */

public class HomeModule extends BaseModule {

    public HomeModule(Application app) {
        super(app);
    }

    /**
     * Asks RetrofitClient for its instance for app and creates a HomeApiService proxy from it on
     * every call.
     */
    public HomeApiService providerHomeApiService() {
        return RetrofitClient.getInstance(app).create(HomeApiService.class);
    }
}
