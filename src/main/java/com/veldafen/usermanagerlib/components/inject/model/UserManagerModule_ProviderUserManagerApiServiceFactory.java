/*
 * Wraps UserManagerModule's API service provider in two forms: get uses the module stored by the
 * constructor or create, while the static proxy takes a module on each call, and the component
 * uses the proxy. Both pass the result through checkNotNull, so a null service becomes a
 * NullPointerException with the given message instead of reaching the presenter.
 */
package com.veldafen.usermanagerlib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.usermanagerlib.network.api.UserManagerApiService;

public final class UserManagerModule_ProviderUserManagerApiServiceFactory {
    private final UserManagerModule module;

    public UserManagerModule_ProviderUserManagerApiServiceFactory(UserManagerModule userManagerModule) {
        this.module = userManagerModule;
    }

    public static UserManagerModule_ProviderUserManagerApiServiceFactory create(UserManagerModule userManagerModule) {
        return new UserManagerModule_ProviderUserManagerApiServiceFactory(userManagerModule);
    }

    public static UserManagerApiService proxyProviderUserManagerApiService(UserManagerModule userManagerModule) {
        return Preconditions.checkNotNull(userManagerModule.providerUserManagerApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public final UserManagerApiService get() {
        return Preconditions.checkNotNull(this.module.providerUserManagerApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
