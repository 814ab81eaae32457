/*
 * Supplies the Context from BaseModule.providerContext. DaggerBaseComponent calls the static proxy
 * method for three of its targets. get does the same against the module captured by create or the
 * constructor. A null result throws NullPointerException.
 */
package com.veldafen.baselib.components.inject.model;

import dagger.internal.Preconditions;

import android.content.Context;

/**
 * dagger factory.
 *
 */
public final class BaseModule_ProviderContextFactory {
    private final BaseModule module;

    public BaseModule_ProviderContextFactory(BaseModule module) {
        this.module = module;
    }

    public static BaseModule_ProviderContextFactory create(BaseModule module) {
        return new BaseModule_ProviderContextFactory(module);
    }

    public static Context proxyProviderContext(BaseModule instance) {
        return Preconditions.checkNotNull(instance.providerContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public Context get() {
        return Preconditions.checkNotNull(module.providerContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
