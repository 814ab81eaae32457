/*
 * Implements SignComponent by filling the fields of a SignActivity or a SignBasePresenter from one
 * SignModule. The Builder checks that a module was given, and the component keeps only that
 * module. Each inject call asks the module's provider methods, through static factory helpers, for
 * every dependency at that moment, so the component itself caches no values.
 */
package com.veldafen.signlib.components.inject.component;

import dagger.internal.Preconditions;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBusFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.signlib.components.inject.module.SignModule;
import com.veldafen.signlib.components.inject.module.SignModule_ProviderSignApiServiceFactory;
import com.veldafen.signlib.mvp.SignBasePresenter;
import com.veldafen.signlib.sign.SignActivity;

public final class DaggerSignComponent implements SignComponent {
    /**
     * The only state, and every injected value is drawn from this module on demand.
     */
    private SignModule signModule;

    private DaggerSignComponent(Builder builder) {
        this.initialize(builder);
    }

    private void initialize(final Builder builder) {
        this.signModule = builder.signModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SignActivity activity) {
        this.injectSignActivity(activity);
    }

    @Override
    public void inject(SignBasePresenter<MvpView> basePresenter) {
        this.injectSignBasePresenter(basePresenter);
    }

    private SignActivity injectSignActivity(SignActivity instance) {
        // An activity receives only the event bus, taken from the BaseModule providers that
        // SignModule inherits.
        instance.eventBus = BaseModule_ProviderBusFactory.proxyProviderBus(this.signModule);
        return instance;
    }

    private SignBasePresenter<MvpView> injectSignBasePresenter(SignBasePresenter<MvpView> instance) {
        // The context goes in through PresenterInjector and the remaining dependencies by direct
        // field writes. The base-library values come from inherited BaseModule providers, and
        // signApiService comes from SignModule itself.
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(this.signModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(this.signModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(this.signModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(this.signModule);
        // providerSignApiService calls Retrofit's create on every injection, so each presenter
        // gets its own SignApiService proxy.
        instance.signApiService = SignModule_ProviderSignApiServiceFactory.proxyProviderSignApiService(this.signModule);
        return instance;
    }

    public static final class Builder {
        private SignModule signModule;

        private Builder() {
        }

        public SignComponent build() {
            // Building without a module fails here with IllegalStateException, before any inject
            // call can run against a missing module.
            if (signModule == null) {
                throw new IllegalStateException(SignModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerSignComponent(this);
        }

        public Builder signModule(SignModule signModule) {
            // A null module is refused at once, because checkNotNull throws NullPointerException.
            this.signModule = Preconditions.checkNotNull(signModule);
            return this;
        }
    }
}
