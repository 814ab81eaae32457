/*
 * Extends BaseModule, whose providers the component also calls with this module, and adds the
 * splash API service.
 */
package com.veldafen.splashlib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.splashlib.api.SplashApiService;

public class SplashModule extends BaseModule {


    public SplashModule(Application application) {
        super(application);
    }

    /**
     * Called once for each injected presenter, using the application stored by BaseModule.
     */
    public SplashApiService providerSplashApiService(){
        return RetrofitClient.getInstance(app).create(SplashApiService.class);
    }

}
