/*
 * Wraps TaskModule.providerTaskApiService for injection, either statically through
 * proxyProviderTaskApiService or through an instance bound to one module. Both paths throw if the
 * module returns null.
 */
package com.veldafen.tasklib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.tasklib.network.api.TaskApiService;

public final class TaskModule_ProviderTaskApiServiceFactory {
    private final TaskModule module;

    public TaskModule_ProviderTaskApiServiceFactory(TaskModule module) {
        this.module = module;
    }

    public static TaskModule_ProviderTaskApiServiceFactory create(
            TaskModule module) {
        return new TaskModule_ProviderTaskApiServiceFactory(module);
    }

    /**
     * DaggerTaskComponent calls this directly, without creating a factory instance.
     */
    public static TaskApiService proxyProviderTaskApiService(TaskModule instance) {
        return Preconditions.checkNotNull(instance.providerTaskApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public final TaskApiService get() {
        return Preconditions.checkNotNull(module.providerTaskApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
