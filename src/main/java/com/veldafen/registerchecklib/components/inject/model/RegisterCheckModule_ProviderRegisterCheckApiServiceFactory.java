/*
 * Exposes RegisterCheckModule's API-service provider in two ways: as a Factory instance holding
 * the module and answering get, or as a static proxy taking the module per call. Both paths reject
 * a null service through checkNotNull, which throws a NullPointerException with the given message.
 * The component above uses the static proxy.
 */
package com.veldafen.registerchecklib.components.inject.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.veldafen.registerchecklib.network.api.RegisterCheckApiService;

public final class RegisterCheckModule_ProviderRegisterCheckApiServiceFactory
        implements Factory<RegisterCheckApiService> {
  /**
   * Fixed at creation; each get call asks this module anew, so nothing is cached between calls.
   */
  private final RegisterCheckModule module;

  public RegisterCheckModule_ProviderRegisterCheckApiServiceFactory(RegisterCheckModule module) {
    this.module = module;
  }

  @Override
  public RegisterCheckApiService get() {
    // A provider returning null fails here instead of handing a null service to the caller.
    return Preconditions.checkNotNull(module.providerRegisterCheckApiService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path equivalent to the constructor, holding the module for later get calls.
   */
  public static RegisterCheckModule_ProviderRegisterCheckApiServiceFactory create(RegisterCheckModule module) {
    return new RegisterCheckModule_ProviderRegisterCheckApiServiceFactory(module);
  }

  /** Proxies {@link RegisterCheckModule#providerRegisterCheckApiService()}. */
  public static RegisterCheckApiService proxyProviderRegisterCheckApiService(
      RegisterCheckModule instance) {
    return Preconditions.checkNotNull(instance.providerRegisterCheckApiService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
