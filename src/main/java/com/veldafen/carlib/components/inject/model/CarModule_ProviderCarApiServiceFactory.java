/*
 * Wraps CarModule.providerCarApiService in two ways: a static call that takes any module, and an
 * instance get that uses the module given at creation. Both throw with the same message if the
 * provider returns null.
 */
package com.veldafen.carlib.components.inject.model;

import com.veldafen.carlib.network.api.CarApiService;

import dagger.internal.Preconditions;

public final class CarModule_ProviderCarApiServiceFactory {
    private final CarModule module;

    public CarModule_ProviderCarApiServiceFactory(CarModule module) {
        this.module = module;
    }

    public static CarModule_ProviderCarApiServiceFactory create(CarModule module) {
        return new CarModule_ProviderCarApiServiceFactory(module);
    }

    public static CarApiService proxyProviderCarApiService(CarModule instance) {
        // DaggerCarComponent uses this path when it fills apiService.
        return Preconditions.checkNotNull(instance.providerCarApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public final CarApiService get() {
        return Preconditions.checkNotNull(module.providerCarApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
