/*
 * Supplies the Gson from BaseModule.providerGson. It can be called statically with a module or
 * through get on an instance bound to one. Either way, a null from the provider becomes a
 * NullPointerException, and no instance is kept here.
 */
package com.veldafen.baselib.components.inject.model;

import dagger.internal.Preconditions;

import com.google.gson.Gson;

/**
 * dagger factory.
 *
 */
public final class BaseModule_ProviderGsonFactory {
    private final BaseModule module;

    public BaseModule_ProviderGsonFactory(BaseModule module) {
        this.module = module;
    }

    public static BaseModule_ProviderGsonFactory create(BaseModule module) {
        return new BaseModule_ProviderGsonFactory(module);
    }

    public static Gson proxyProviderGson(BaseModule instance) {
        return Preconditions.checkNotNull(instance.providerGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public Gson get() {
        return Preconditions.checkNotNull(module.providerGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
