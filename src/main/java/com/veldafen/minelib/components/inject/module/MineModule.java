/*
 * Extends BaseModule with the application and adds one provider: the mine API service, created
 * from RetrofitClient's instance for the application held by BaseModule.
 */
package com.veldafen.minelib.components.inject.module;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.minelib.network.api.MineApiService;

public class MineModule extends BaseModule {

    public MineModule(Application app) {
        super(app);
    }

    public MineApiService providerMineApiService() {
        return RetrofitClient.getInstance(app).create(MineApiService.class);
    }
}
