/*
 * Supplies the EventBus from BaseModule.providerBus. The static proxy method takes the module per
 * call, while get uses the one fixed at construction. Both reject a null result with
 * NullPointerException, and nothing is stored between calls.
 */
package com.veldafen.baselib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.baselib.components.bus.EventBus;

/**
 * dagger factory.
 *
 */
public final class BaseModule_ProviderBusFactory {
    private final BaseModule module;

    public BaseModule_ProviderBusFactory(BaseModule module) {
        this.module = module;
    }

    public static BaseModule_ProviderBusFactory create(BaseModule module) {
        return new BaseModule_ProviderBusFactory(module);
    }

    public static EventBus proxyProviderBus(BaseModule instance) {
        return Preconditions.checkNotNull(instance.providerBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public EventBus get() {
        return Preconditions.checkNotNull(module.providerBus(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
