/*
 * Extends the base module with a person API provider, which asks the Retrofit client for the
 * inherited application to create a PersonApiService implementation.
 */
package com.veldafen.personlib.components.inject.module;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.personlib.network.api.PersonApiService;

public class PersonModule extends BaseModule {

    public PersonModule(Application app) {
        super(app);
    }

    public PersonApiService providerPersonApiService() {
        return RetrofitClient.getInstance(app).create(PersonApiService.class);
    }
}
