/*
 * Implements CarComponent by taking the CarModule from a Builder and then, on each inject, setting
 * every ApiPresenter dependency from that module through static provider helpers. The Builder
 * rejects a null module at once, and build refuses to run if none was set, so carModule is
 * non-null in every built component. Each inject call asks the module again, and the component
 * stores no provided value of its own.
 */
package com.veldafen.carlib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.carlib.base.ApiPresenter;
import com.veldafen.carlib.components.inject.model.CarModule;
import com.veldafen.carlib.components.inject.model.CarModule_ProviderCarApiServiceFactory;

import dagger.internal.Preconditions;

public final class DaggerCarComponent implements CarComponent {
    private CarModule carModule;

    private DaggerCarComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        carModule = builder.carModule;
    }

    @Override
    public final void inject(ApiPresenter<MvpView> presenter) {
        injectCarBasePresenter(presenter);
    }

    /**
     * Context is set through PresenterInjector rather than by assigning a field. The other four
     * values are assigned straight to the presenter's fields, and the same instance is returned.
     */
    private ApiPresenter<MvpView> injectCarBasePresenter(ApiPresenter<MvpView> instance) {
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(carModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(carModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(carModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(carModule);
        instance.apiService = CarModule_ProviderCarApiServiceFactory.proxyProviderCarApiService(carModule);
        return instance;
    }

    public static final class Builder {
        private CarModule carModule;

        private Builder() {
        }

        public final Builder carModule(CarModule carModule) {
            // checkNotNull throws at once for a null module, before build is ever reached.
            this.carModule = Preconditions.checkNotNull(carModule);
            return this;
        }

        public final CarComponent build() {
            // Reached when carModule was never called on this Builder.
            if (carModule == null) {
                throw new IllegalStateException(CarModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerCarComponent(this);
        }
    }
}
