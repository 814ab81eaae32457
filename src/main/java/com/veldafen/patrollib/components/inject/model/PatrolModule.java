/*
 * Extends the base module with a patrol API provider, which creates a Retrofit service from the
 * client for the application held in the inherited app field.
 */
package com.veldafen.patrollib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.patrollib.network.api.PatrolApiService;

public class PatrolModule extends BaseModule {

    public PatrolModule(Application application) {
        super(application);
    }

    public PatrolApiService providerPatrolApiService() {
        return RetrofitClient.getInstance(app).create(PatrolApiService.class);
    }
}
