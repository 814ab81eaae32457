/*
 * Extends the base module with one provider that builds the upload Retrofit service from the
 * shared RetrofitClient, using the Application passed to the base constructor.
 */
package com.veldafen.uploadlib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.uploadlib.network.api.UploadApiService;

/**
 * 上传类库的Dagger Module,提供API接口服务类
 */
public class UploadModule extends BaseModule {

    public UploadModule(Application app) {
        super(app);
    }

    public UploadApiService providerUploadApiService() {
        return RetrofitClient.getInstance(app).create(UploadApiService.class);
    }
}
