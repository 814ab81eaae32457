/*
 * Implements MineComponent by assigning fields straight from a single MineModule. The builder
 * refuses to build without that module, and each inject call reads the module's providers through
 * the generated factory proxies. TransferActivity receives the DAO helper and the event bus. Each
 * minelib presenter receives the context, DAO helper, preferences, Gson and the mine API service.
 * BaseModule's factories are given the MineModule directly because MineModule extends BaseModule.
 */
package com.veldafen.minelib.components.inject.component;

import dagger.internal.Preconditions;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBusFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.minelib.base.BasePresenter;
import com.veldafen.minelib.components.inject.module.MineModule;
import com.veldafen.minelib.components.inject.module.MineModule_ProviderMineApiServiceFactory;
import com.veldafen.minelib.mine.TransferActivity;

/**
 * Built around one MineModule. Each injection asks the module's providers again, and nothing is
 * cached in this class.
 */
public final class DaggerMineComponent implements MineComponent {
    /**
     * Set once from the builder and never replaced. Every inject call reads from it.
     */
    private MineModule mineModule;

    private DaggerMineComponent(Builder builder) {
        this.mineModule = builder.mineModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(TransferActivity activity) {
        // TransferActivity reads the upload records itself and listens for their progress events.
        activity.dbManager = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(mineModule);
        activity.eventBusManager = BaseModule_ProviderBusFactory.proxyProviderBus(mineModule);
    }

    @Override
    public void inject(BasePresenter<MvpView> instance) {
        // The context goes through PresenterInjector (and into mContext), the rest are set as fields.
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(mineModule));
        // The context provider is called a second time instead of reusing the value handed to
        // PresenterInjector, so mContext holds whatever this second call returns.
        instance.mContext = BaseModule_ProviderContextFactory.proxyProviderContext(mineModule);
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(mineModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(mineModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(mineModule);
        // Every injected presenter gets its service from a fresh providerMineApiService call.
        instance.mApi = MineModule_ProviderMineApiServiceFactory.proxyProviderMineApiService(mineModule);
    }

    public static final class Builder {
        private MineModule mineModule;

        private Builder() {
        }

        public MineComponent build() {
            // Calling build without mineModule(...) fails here with an IllegalStateException
            // naming MineModule, instead of failing later inside an inject call.
            if (mineModule == null) {
                throw new IllegalStateException(MineModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerMineComponent(this);
        }

        public Builder mineModule(MineModule mineModule) {
            // A null module is rejected at once by checkNotNull with a NullPointerException.
            this.mineModule = Preconditions.checkNotNull(mineModule);
            return this;
        }
    }
}
