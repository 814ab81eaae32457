/*
 * Supplies the base dependencies from BaseModule and adds the Retrofit API service for
 * clue-dispose requests, using the Application given at construction.
 */
package com.veldafen.cluedisposelib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.cluedisposelib.network.api.ClueDisposeApiService;

/**
 * @description : Dagger-线索处置应用Module
 */
public class ClueDisposeModule extends BaseModule
{

    public ClueDisposeModule(Application app)
    {
        super(app);
    }

    public ClueDisposeApiService providerClueDisposeApiService()
    {
        // Retrofit's create returns a new implementation of the interface on each call, backed by
        // whatever client getInstance returns for app.
        return RetrofitClient.getInstance(app).create(ClueDisposeApiService.class);
    }
}
