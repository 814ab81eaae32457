/*
 * Builds the person injection component from a required PersonModule. inject fills a
 * PersonBasePresenter's context, DAO helper, guard preference, Gson and person API service by
 * passing the module to static provider helpers. Nothing is cached in this class, so each inject
 * call asks the module afresh for every value.
 */
package com.veldafen.personlib.components.inject.component;

import dagger.internal.Preconditions;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.personlib.components.inject.module.PersonModule;
import com.veldafen.personlib.components.inject.module.PersonModule_ProviderPersonApiServiceFactory;
import com.veldafen.personlib.presenter.PersonBasePresenter;

public final class DaggerPersonComponent implements PersonComponent {
    private PersonModule personModule;

    private DaggerPersonComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.personModule = builder.personModule;
    }

    @Override
    public final void inject(PersonBasePresenter<MvpView> basePresenter) {
        injectPersonBasePresenter(basePresenter);
    }

    /**
     * The context goes through PresenterInjector, while the other four values are assigned
     * straight to the presenter's fields.
     */
    private PersonBasePresenter<MvpView> injectPersonBasePresenter(PersonBasePresenter<MvpView> instance) {
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(personModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(personModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(personModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(personModule);
        // Only this value comes from PersonModule's own provider; the others come from BaseModule
        // providers, which PersonModule inherits.
        instance.personApiService = PersonModule_ProviderPersonApiServiceFactory.proxyProviderPersonApiService(personModule);
        return instance;
    }

    public static final class Builder {
        private PersonModule personModule;

        private Builder() {
        }

        public final PersonComponent build() {
            // Calling build without first setting a module fails here with a message naming the
            // module class.
            if (personModule == null) {
                throw new IllegalStateException(PersonModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerPersonComponent(this);
        }

        public final Builder personModule(PersonModule  personModule) {
            // A null module is rejected at once with a NullPointerException rather than at build
            // time.
            this.personModule = Preconditions.checkNotNull(personModule);
            return this;
        }
    }
}
