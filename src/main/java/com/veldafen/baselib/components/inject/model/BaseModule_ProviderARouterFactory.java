/*
 * Wraps BaseModule.providerARouter. The static proxy method calls it on a module passed in, while
 * an instance made by create or the constructor calls it on its stored module through get. Both
 * paths turn a null result into a NullPointerException with a fixed message, and neither keeps the
 * value.
 */
package com.veldafen.baselib.components.inject.model;

import dagger.internal.Preconditions;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * dagger factory.
 *
 */
public final class BaseModule_ProviderARouterFactory {
    private final BaseModule module;

    public BaseModule_ProviderARouterFactory(BaseModule module) {
        this.module = module;
    }

    public static BaseModule_ProviderARouterFactory create(BaseModule module) {
        return new BaseModule_ProviderARouterFactory(module);
    }

    public static ARouter proxyProviderARouter(BaseModule instance) {
        return Preconditions.checkNotNull(instance.providerARouter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ARouter get() {
        return Preconditions.checkNotNull(module.providerARouter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
