/*
 * Wraps UploadModule.providerUploadApiService for injection, either through an instance bound to
 * one module or through the static proxy that the component calls. Both paths call the module each
 * time and turn a null result into a NullPointerException with a fixed message.
 */
package com.veldafen.uploadlib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.uploadlib.network.api.UploadApiService;

public final class UploadModule_ProviderUploadApiServiceFactory
    {
  private final UploadModule module;

  public UploadModule_ProviderUploadApiServiceFactory(UploadModule module) {
    this.module = module;
  }

  public UploadApiService get() {
    return Preconditions.checkNotNull(module.providerUploadApiService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UploadModule_ProviderUploadApiServiceFactory create(UploadModule module) {
    return new UploadModule_ProviderUploadApiServiceFactory(module);
  }

  public static UploadApiService proxyProviderUploadApiService(UploadModule instance) {
    return Preconditions.checkNotNull(instance.providerUploadApiService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
