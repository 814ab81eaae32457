/*
 * Extends the base module with an update API service, created from the shared RetrofitClient for
 * the stored application.
 */
package com.veldafen.updatelib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.updatelib.network.api.UpdateApiService;

public class UpdateModule extends BaseModule {
    public UpdateModule(Application application) {
        super(application);
    }

    /**
     * Creates a new service proxy on each call, using whatever Retrofit instance
     * RetrofitClient.getInstance returns for the app.
     */
    public UpdateApiService providerUpdateApiService() {
        return RetrofitClient.getInstance(this.app).create(UpdateApiService.class);
    }
}
