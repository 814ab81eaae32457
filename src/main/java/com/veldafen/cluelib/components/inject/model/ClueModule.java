/*
 * Extends the base module with a provider for the clue API service, created by the Retrofit client
 * obtained for the application held in the base module's app field.
 */
package com.veldafen.cluelib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.cluelib.network.api.ClueApiService;

public class ClueModule extends BaseModule{
    public ClueModule(Application application) {
        super(application);
    }

    public ClueApiService providerClueApiService() {
        return RetrofitClient.getInstance(app).create(ClueApiService.class);
    }
}
