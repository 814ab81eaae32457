/*
 * Yields the ImageLoader returned by BaseModule.providerGuardPreference, which DaggerBaseComponent
 * stores in a presenter's guardPreference field. The static proxy method takes the module as an
 * argument, while get uses the module fixed at construction. Both throw NullPointerException when
 * the provider returns null.
 */
package com.veldafen.baselib.components.inject.model;

import dagger.internal.Preconditions;

import com.preference.ImageLoader;

/**
 * dagger factory.
 *
 */
public final class BaseModule_ProviderGuardPreferenceFactory {
    private final BaseModule module;

    public BaseModule_ProviderGuardPreferenceFactory(BaseModule module) {
        this.module = module;
    }

    public static BaseModule_ProviderGuardPreferenceFactory create(BaseModule module) {
        return new BaseModule_ProviderGuardPreferenceFactory(module);
    }

    public static ImageLoader proxyProviderGuardPreference(BaseModule instance) {
        return Preconditions.checkNotNull(instance.providerGuardPreference(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ImageLoader get() {
        return Preconditions.checkNotNull(module.providerGuardPreference(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
