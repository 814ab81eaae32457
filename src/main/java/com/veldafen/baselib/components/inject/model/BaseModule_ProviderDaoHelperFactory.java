/*
 * Supplies the DaoHelper from BaseModule.providerDaoHelper, which DaggerBaseComponent assigns to a
 * presenter's daoHelper field. The static proxy method and the instance get method differ only in
 * where the module comes from. Both throw NullPointerException on a null result and call the
 * provider afresh each time.
 */
package com.veldafen.baselib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.baselib.database.DaoHelper;

/**
 * dagger factory.
 *
 */
public final class BaseModule_ProviderDaoHelperFactory {
    private final BaseModule module;

    public BaseModule_ProviderDaoHelperFactory(BaseModule module) {
        this.module = module;
    }

    public static BaseModule_ProviderDaoHelperFactory create(BaseModule module) {
        return new BaseModule_ProviderDaoHelperFactory(module);
    }

    public static DaoHelper proxyProviderDaoHelper(BaseModule instance) {
        return Preconditions.checkNotNull(instance.providerDaoHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public DaoHelper get() {
        return Preconditions.checkNotNull(module.providerDaoHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
