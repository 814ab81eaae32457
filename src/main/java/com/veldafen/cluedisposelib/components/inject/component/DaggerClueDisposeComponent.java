/*
 * Fills a ClueDisposePresenter's context, DAO helper, guard preference, Gson and API service,
 * using the one ClueDisposeModule passed to the builder. The builder refuses a null module at
 * once, and refuses to build if no module was set. Each inject call asks the module for every
 * value again. The component caches nothing itself, so whether two presenters share an instance
 * depends on the module's provider methods.
 */
package com.veldafen.cluedisposelib.components.inject.component;

import dagger.internal.Preconditions;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.cluedisposelib.components.inject.model.ClueDisposeModule;
import com.veldafen.cluedisposelib.components.inject.model.ClueDisposeModule_ProviderClueDisposeApiServiceFactory;
import com.veldafen.cluedisposelib.presenter.ClueDisposePresenter;

public final class DaggerClueDisposeComponent implements ClueDisposeComponent {

    /**
     * The module is set once from the builder and read on every injection.
     */
    private ClueDisposeModule clueDisposeModule;

    private DaggerClueDisposeComponent(DaggerClueDisposeComponent.Builder builder) {
        initialize(builder);
    }

    public static DaggerClueDisposeComponent.Builder builder() {
        return new DaggerClueDisposeComponent.Builder();
    }

    private void initialize(final Builder builder) {

        this.clueDisposeModule = builder.clueDisposeModule;
    }

    @Override
    public void inject(ClueDisposePresenter<MvpView> clueDisposePresenter) {
        // The returned instance is ignored. The presenter passed in is filled in place.
        injectClueDisposeBasePresenter(clueDisposePresenter);
    }

    private ClueDisposePresenter<MvpView> injectClueDisposeBasePresenter(
            ClueDisposePresenter<MvpView> instance) {
        // The context goes through PresenterInjector rather than a direct field write like the
        // others.
        PresenterInjector.injectContext(instance,
                BaseModule_ProviderContextFactory.proxyProviderContext(clueDisposeModule));
        instance.daoHelper =
                BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(clueDisposeModule);
        instance.guardPreference =
                BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(
                        clueDisposeModule);
        instance.gson =
                BaseModule_ProviderGsonFactory.proxyProviderGson(clueDisposeModule);
        // Each call reaches providerClueDisposeApiService, which builds a fresh Retrofit
        // implementation every time.
        instance.apiService =
                ClueDisposeModule_ProviderClueDisposeApiServiceFactory.proxyProviderClueDisposeApiService(
                        clueDisposeModule);
        return instance;
    }

    public static final class Builder {

        private ClueDisposeModule clueDisposeModule;

        private Builder() {
        }

        public ClueDisposeComponent build() {
            // A builder with no module fails here with IllegalStateException naming the module
            // class, not later during injection.
            if (clueDisposeModule == null) {
                throw new IllegalStateException(
                        ClueDisposeModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerClueDisposeComponent(this);
        }

        public DaggerClueDisposeComponent.Builder clueDisposeModule(
                ClueDisposeModule clueDisposeModule) {
            // Passing null throws NullPointerException immediately, so build only sees a non-null
            // module or none at all.
            this.clueDisposeModule = Preconditions.checkNotNull(clueDisposeModule);
            return this;
        }
    }
}
