/*
 * Wraps LoginModule.providerLoginApiService and rejects a null result. Each get or proxy call runs
 * the provider again, which asks RetrofitClient.create for the service.
 */
package com.veldafen.loginlib.components.inject.model;

import com.veldafen.loginlib.network.api.LoginApiService;

import dagger.internal.Preconditions;

public final class LoginModule_ProviderLoginApiServiceFactory {
  private final LoginModule module;

  public LoginModule_ProviderLoginApiServiceFactory(LoginModule module) {  
    this.module = module;
  }

  public LoginApiService get() {  
    return Preconditions.checkNotNull(module.providerLoginApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginModule_ProviderLoginApiServiceFactory create(LoginModule module) {  
    return new LoginModule_ProviderLoginApiServiceFactory(module);
  }

  public static LoginApiService proxyProviderLoginApiService(LoginModule instance) {  
    // DaggerLoginComponent calls this for every presenter it fills, passing its single module.
    return Preconditions.checkNotNull(instance.providerLoginApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
