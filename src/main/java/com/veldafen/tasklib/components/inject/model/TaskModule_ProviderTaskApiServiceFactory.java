package com.veldafen.tasklib.components.inject.model;

import a.a.a_2;

import com.veldafen.tasklib.network.api.TaskApiService;

/**
 * Links TaskModule.providerTaskApiService to the generated component.
 */
public final class TaskModule_ProviderTaskApiServiceFactory {
    private final TaskModule module;

    public TaskModule_ProviderTaskApiServiceFactory(TaskModule module) {
        this.module = module;
    }

    public static TaskModule_ProviderTaskApiServiceFactory create(
            TaskModule module) {
        return new TaskModule_ProviderTaskApiServiceFactory(module);
    }

    public static TaskApiService proxyProviderTaskApiService(TaskModule instance) {
        // As the message states, providerTaskApiService must not return null here.
        return a_2.a(instance.providerTaskApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the static proxy, but bound to the module given at creation.
     */
    public final TaskApiService get() {
        return a_2.a(module.providerTaskApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
