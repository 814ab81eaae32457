/*
 * Extends the shared base module with a provider for this module's API service, created from the
 * RetrofitClient instance for the stored application.
 */
package com.veldafen.registerchecklib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.registerchecklib.network.api.RegisterCheckApiService;

/**
 * Dagger模块
 *  
 */
public class RegisterCheckModule extends BaseModule {


    public RegisterCheckModule(Application application) {
        super(application);
    }

    public RegisterCheckApiService providerRegisterCheckApiService() {
        // Calls create on every invocation, so each injection receives its own service object
        // rather than a reused one.
        return RetrofitClient.getInstance(app).create(RegisterCheckApiService.class);
    }
}
