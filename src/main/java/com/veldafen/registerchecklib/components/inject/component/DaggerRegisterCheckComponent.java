/*
 * Implements the injection component through direct calls. The builder requires a
 * RegisterCheckModule and the component keeps it. inject sets a presenter's context, DAO helper,
 * preference store, Gson and API service by calling the module's providers through static proxy
 * methods. No value is cached, so each injected presenter gets whatever the providers return on
 * that call; for the API service that means a new create call per injection.
 */
package com.veldafen.registerchecklib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.registerchecklib.base.RegisterCheckPresenter;
import com.veldafen.registerchecklib.components.inject.model.RegisterCheckModule;
import com.veldafen.registerchecklib.components.inject.model.RegisterCheckModule_ProviderRegisterCheckApiServiceFactory;

import dagger.internal.Preconditions;

public final class DaggerRegisterCheckComponent implements RegisterCheckComponent {
    /**
     * Set once from the builder; every provider call during injection reads this module.
     */
    private RegisterCheckModule registerCheckModule;

    private DaggerRegisterCheckComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.registerCheckModule = builder.registerCheckModule;
    }

    /**
     * Delegates to the private helper; the instance it returns is not needed here because the
     * fields are set in place.
     */
    @Override
    public void inject(RegisterCheckPresenter<MvpView> registerCheckBasePresenter) {
        injectRegisterCheckBasePresenter(registerCheckBasePresenter);
    }

    private RegisterCheckPresenter<MvpView> injectRegisterCheckBasePresenter(
            RegisterCheckPresenter<MvpView> instance) {
        // Context is set through PresenterInjector rather than a direct field write; the other
        // four fields are assigned directly on the presenter.
        PresenterInjector.injectContext(instance,
                BaseModule_ProviderContextFactory.proxyProviderContext(registerCheckModule));
        instance.daoHelper =
                BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(registerCheckModule);
        instance.guardPreference =
                BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(
                        registerCheckModule);
        instance.gson =
                BaseModule_ProviderGsonFactory.proxyProviderGson(registerCheckModule);
        // The API service goes through the proxy's null check, so a null from the module fails
        // here instead of leaving the field null.
        instance.apiService =
                RegisterCheckModule_ProviderRegisterCheckApiServiceFactory.proxyProviderRegisterCheckApiService(
                        registerCheckModule);
        return instance;
    }

    public static final class Builder {
        private RegisterCheckModule registerCheckModule;

        private Builder() {
        }

        public RegisterCheckComponent build() {
            // Building without calling registerCheckModule fails here with IllegalStateException
            // naming the module class, instead of later during injection.
            if (registerCheckModule == null) {
                throw new IllegalStateException(
                        RegisterCheckModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerRegisterCheckComponent(this);
        }

        public Builder registerCheckModule(RegisterCheckModule registerCheckModule) {
            // A null module is rejected at once by checkNotNull, so the check in build only
            // catches the case where this setter was never called.
            this.registerCheckModule = Preconditions.checkNotNull(registerCheckModule);
            return this;
        }
    }
}
