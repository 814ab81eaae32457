/*
 * Extends the base module with the user-manager API service, built from the RetrofitClient
 * instance for the Application that BaseModule keeps in app.
 */
package com.veldafen.usermanagerlib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.usermanagerlib.network.api.UserManagerApiService;

public class UserManagerModule extends BaseModule {

    public UserManagerModule(Application app) {
        super(app);
    }

    public UserManagerApiService providerUserManagerApiService(){
        return RetrofitClient.getInstance(app).create(UserManagerApiService.class);
    }
}
