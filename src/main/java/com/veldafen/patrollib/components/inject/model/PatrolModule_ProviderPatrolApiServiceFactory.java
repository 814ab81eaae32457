/*
 * Exposes PatrolModule's patrol API provider in two ways: as a static call on a given module, and
 * through an instance bound to one module. Both paths call providerPatrolApiService and throw with
 * a message if it returns null.
 */
package com.veldafen.patrollib.components.inject.model;

import com.veldafen.patrollib.network.api.PatrolApiService;

import dagger.internal.Preconditions;

public final class PatrolModule_ProviderPatrolApiServiceFactory {
    private final PatrolModule module;

    public PatrolModule_ProviderPatrolApiServiceFactory(PatrolModule module) {
        this.module = module;
    }

    public static PatrolModule_ProviderPatrolApiServiceFactory create(PatrolModule module) {
        return new PatrolModule_ProviderPatrolApiServiceFactory(module);
    }

    /**
     * This static path is the one DaggerPatrolComponent uses when injecting presenters.
     */
    public static PatrolApiService proxyProviderPatrolApiService(PatrolModule instance) {
        return Preconditions.checkNotNull(instance.providerPatrolApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public final PatrolApiService get() {
        return Preconditions.checkNotNull(module.providerPatrolApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
