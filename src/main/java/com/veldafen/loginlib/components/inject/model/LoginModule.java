package com.veldafen.loginlib.components.inject.model;

import android.app.Application;
import android.text.TextUtils;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.baselib.network.manager.ServiceManager;
import com.veldafen.loginlib.network.api.CtidApiService;
import com.veldafen.loginlib.network.api.LoginApiService;

import okhttp3.OkHttpClient;

public class LoginModule extends BaseModule {
    public LoginModule(Application app){super(app);}

    /**
     * Asks RetrofitClient for a new service on every call; nothing is cached here.
     */
    public LoginApiService providerLoginApiService() {
        return RetrofitClient.getInstance(app).create(LoginApiService.class);
    }

    /**
     * Shares one CtidApiService through ServiceManager's map. The first call builds it on the
     * shared client with the identity-check server's address (CtidApiService.baseUrl), and later
     * calls return that same object.
     */
    public CtidApiService providerCtidApiService() {
        RetrofitClient retrofitClient = RetrofitClient.getInstance(app);
        ServiceManager serviceManager = ServiceManager.getInstance();
        OkHttpClient client = retrofitClient.getClient();
        String simpleName = CtidApiService.class.getSimpleName();
        Object service;
        // services are cached by their simple class name
        if (!TextUtils.isEmpty(simpleName)) {
            if (serviceManager.serviceCache.containsKey(simpleName)) {
                service = serviceManager.serviceCache.get(simpleName);
            } else {
                service = ServiceManager.createService(CtidApiService.class, CtidApiService.baseUrl, client);
                serviceManager.serviceCache.put(simpleName, service);
            }
        } else {
            // A named interface always has a non-empty simple name, so this branch does not run. A
            // null here would make the factory throw.
            service = null;
        }
        return (CtidApiService) service;
    }
}
