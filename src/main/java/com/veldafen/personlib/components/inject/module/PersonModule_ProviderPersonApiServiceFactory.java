/*
 * Wraps PersonModule's API-service provider in a null check. Both get and the static proxy call
 * providerPersonApiService on each use and throw a NullPointerException with the given message if
 * it returns null. The component shown uses only the static proxy.
 */
package com.veldafen.personlib.components.inject.module;

import dagger.internal.Preconditions;

import com.veldafen.personlib.network.api.PersonApiService;

public final class PersonModule_ProviderPersonApiServiceFactory{
    private final PersonModule module;

    public PersonModule_ProviderPersonApiServiceFactory(PersonModule module) {
        this.module = module;
    }

    public final PersonApiService get() {
        return Preconditions.checkNotNull(
                module.providerPersonApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PersonModule_ProviderPersonApiServiceFactory create(PersonModule module) {
        return new PersonModule_ProviderPersonApiServiceFactory(module);
    }

    public static PersonApiService proxyProviderPersonApiService(PersonModule instance) {
        return Preconditions.checkNotNull(
                instance.providerPersonApiService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
