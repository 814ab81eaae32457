/*
 * Adds the sign library's Retrofit API service to the providers that BaseModule supplies, building
 * it over the Application passed in.
 */
package com.veldafen.signlib.components.inject.module;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.signlib.network.api.SignApiService;

public class SignModule extends BaseModule {


    public SignModule(Application app) {
        super(app);
    }

    public SignApiService providerSignApiService() {
        return RetrofitClient.getRetrofit(app).create(SignApiService.class);
    }
}
