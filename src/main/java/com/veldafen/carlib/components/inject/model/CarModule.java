/*
 * Extends BaseModule with the Application and adds a provider that builds a CarApiService from the
 * RetrofitClient instance for the inherited app.
 */
package com.veldafen.carlib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.carlib.network.api.CarApiService;

public class CarModule extends BaseModule {
    public CarModule(Application application) {
        super(application);
    }

    public CarApiService providerCarApiService() {
        return RetrofitClient.getInstance(app).create(CarApiService.class);
    }
}
