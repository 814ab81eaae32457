/*
 * Implements SplashComponent by keeping the single SplashModule taken from its builder and, on
 * each inject call, assigning every dependency field of the presenter from that module's provider
 * methods. Nothing is cached here, so each injected presenter triggers fresh provider calls. Calls
 * must go builder(), then splashModule(...), then build(); build throws if the module was never
 * set.
 */
package com.veldafen.splashlib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBaseApiServiceFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.splashlib.base.SplashBasePresenter;
import com.veldafen.splashlib.components.inject.model.SplashModule;
import com.veldafen.splashlib.components.inject.model.SplashModule_ProviderSplashApiServiceFactory;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerSplashComponent implements SplashComponent {
    private SplashModule splashModule;

    private DaggerSplashComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.splashModule = builder.splashModule;
    }

    /**
     * Sets the six dependencies in this order, calling the module each time; the splash API proxy
     * throws NullPointerException if the module returns null.
     */
    private SplashBasePresenter<MvpView> injectSplashBasePresenter(SplashBasePresenter<MvpView> instance) {
        // The context goes through PresenterInjector, while every other dependency is written
        // straight into a public field.
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(splashModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(splashModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(splashModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(splashModule);
        instance.splashApiService = SplashModule_ProviderSplashApiServiceFactory.proxyProviderSplashApiService(splashModule);
        instance.baseApiService = BaseModule_ProviderBaseApiServiceFactory.proxyProviderBaseApiService(splashModule);
        return instance;
    }

    @Override
    public final void inject(SplashBasePresenter<MvpView> splashBasePresenter) {
        injectSplashBasePresenter(splashBasePresenter);
    }

    public static final class Builder {
        private SplashModule splashModule;

        private Builder() {
        }

        public final SplashComponent build() {
            // Fails at build time so a component can never exist without its module; the message
            // carries the module's canonical class name.
            if (splashModule == null) {
                throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerSplashComponent(this);
        }

        public final Builder splashModule(SplashModule splashModule) {
            // A null module is rejected here, before build is reached.
            this.splashModule = Preconditions.checkNotNull(splashModule);
            return this;
        }
    }
}
