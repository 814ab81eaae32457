/*
 * Wraps LoginModule.providerCtidApiService and turns a null result into an error. get serves a
 * held module, while the static proxy serves any module passed to it.
 */
package com.veldafen.loginlib.components.inject.model;

import com.veldafen.loginlib.network.api.CtidApiService;

import dagger.internal.Preconditions;

public final class LoginModule_ProviderCtidApiServiceFactory {
  private final LoginModule module;

  public LoginModule_ProviderCtidApiServiceFactory(LoginModule module) {  
    this.module = module;
  }

  public CtidApiService get() {  
    // Throws NullPointerException with this message when the provider returns null, for example
    // when the cache key is empty.
    return Preconditions.checkNotNull(module.providerCtidApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginModule_ProviderCtidApiServiceFactory create(LoginModule module) {  
    return new LoginModule_ProviderCtidApiServiceFactory(module);
  }

  public static CtidApiService proxyProviderCtidApiService(LoginModule instance) {  
    return Preconditions.checkNotNull(instance.providerCtidApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
