/*
 * Wires an UpdatePresenter's dependencies by hand from a single UpdateModule. The Builder takes
 * the module, rejecting null as soon as it is set, and refuses to build if no module was ever set.
 * The component keeps that module. Each inject call asks the module's provider methods, through
 * the static proxy helpers, for a fresh set of values and writes them straight into the
 * presenter's fields.
 */
package com.veldafen.updatelib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBaseApiServiceFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.updatelib.components.inject.model.UpdateModule;
import com.veldafen.updatelib.components.inject.model.UpdateModule_ProviderUpdateApiServiceFactory;
import com.veldafen.updatelib.presenter.UpdatePresenter;

import dagger.internal.Preconditions;

public final class DaggerUpdateComponent implements UpdateComponent {
    private UpdateModule updateModule;

    private void initialize(Builder builder) {
        this.updateModule = builder.updateModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    private DaggerUpdateComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The context goes through PresenterInjector and the rest are assigned directly, so those
     * presenter fields must stay reachable from this package. Every call re-invokes the module's
     * providers, and nothing is cached here.
     */
    private UpdatePresenter<MvpView> injectUpdateBasePresenter(UpdatePresenter<MvpView> updatePresenter) {
        PresenterInjector.injectContext(updatePresenter, BaseModule_ProviderContextFactory.proxyProviderContext(this.updateModule));
        updatePresenter.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(this.updateModule);
        updatePresenter.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(this.updateModule);
        updatePresenter.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(this.updateModule);
        updatePresenter.updateApiService = UpdateModule_ProviderUpdateApiServiceFactory.proxyProviderUpdateApiService(this.updateModule);
        updatePresenter.baseApiService = BaseModule_ProviderBaseApiServiceFactory.proxyProviderBaseApiService(this.updateModule);
        return updatePresenter;
    }

    @Override // com.veldafen.updatelib.components.inject.component.UpdateComponent
    public final void inject(UpdatePresenter<MvpView> updatePresenter) {
        injectUpdateBasePresenter(updatePresenter);
    }

    public static final class Builder {
        private UpdateModule updateModule;

        private Builder() {
        }

        public final Builder updateModule(UpdateModule updateModule) {
            // Null is rejected at this point, so the check in build only catches a module that was
            // never set.
            this.updateModule = Preconditions.checkNotNull(updateModule);
            return this;
        }

        /**
         * Throws IllegalStateException naming UpdateModule when updateModule was never called.
         */
        public final UpdateComponent build() {
            if (this.updateModule != null) {
                return new DaggerUpdateComponent(this);
            }
            throw new IllegalStateException(UpdateModule.class.getCanonicalName() + " must be set");
        }
    }
}
