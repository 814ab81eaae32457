/*
 * Extends the shared base module, built from the Application, and adds the task API service.
 */
package com.veldafen.tasklib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.tasklib.network.api.TaskApiService;

/**
 * <pre>
 *     desc   : 提供任务模块中的依赖项获取方法
 * </pre>
 */
public class TaskModule extends BaseModule {

    public TaskModule(Application app) {
        super(app);
    }

    /**
     * Takes the RetrofitClient for app and creates a TaskApiService from it on each call.
     */
    public TaskApiService providerTaskApiService() {
        return RetrofitClient.getInstance(app).create(TaskApiService.class);
    }
}
