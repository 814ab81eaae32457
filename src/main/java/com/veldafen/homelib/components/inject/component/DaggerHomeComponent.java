/*
 * Implements HomeComponent by filling the fields of each target from the HomeModule that the
 * Builder hands over. Builder.homeModule must be called before build, which refuses to run without
 * a module. Each inject overload calls the module's provider methods through static proxy calls at
 * the moment of injection. The component keeps none of their results, so values are only shared
 * between targets if the module methods themselves return shared objects.
 */
package com.veldafen.homelib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.homelib.mvp.HomeBasePresenter;
import com.veldafen.homelib.components.inject.model.HomeModule;
import com.veldafen.homelib.components.inject.model.HomeModule_ProviderHomeApiServiceFactory;
import com.veldafen.homelib.home.AllServiceActivity;

import dagger.internal.Preconditions;

/**
 * Home Component 实现
 */
public final class DaggerHomeComponent implements HomeComponent {
    private HomeModule homeModule;

    private DaggerHomeComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        this.homeModule = builder.homeModule;
    }

    /**
     * Sets the context through PresenterInjector, then writes the dao helper, guard preference,
     * Gson and HomeApiService into the presenter's fields. Each value comes from a module provider
     * call made during this injection.
     */
    private HomeBasePresenter<MvpView> injectHomeBasePresenter(HomeBasePresenter<MvpView> instance) {
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(homeModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(homeModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(homeModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(homeModule);
        instance.apiService = HomeModule_ProviderHomeApiServiceFactory.proxyProviderHomeApiService(homeModule);
        return instance;
    }

    /**
     * Only the activity's presenter field is filled here, and its value comes from the
     * guard-preference provider proxy of the module.
     */
    private AllServiceActivity injectAllServiceActivity(AllServiceActivity instance) {
        instance.presenter = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(homeModule);
        return instance;
    }

    /**
     * The overload is picked by the argument's declared type, so a presenter has to be passed as
     * HomeBasePresenter<MvpView> to reach this method.
     */
    @Override
    public void inject(HomeBasePresenter<MvpView> basePresenter) {
        injectHomeBasePresenter(basePresenter);
    }

    @Override
    public void inject(AllServiceActivity allServiceActivity) {
        injectAllServiceActivity(allServiceActivity);
    }

    public static final class Builder {

        private HomeModule homeModule;

        private Builder() {
        }

        public Builder homeModule(HomeModule homeModule) {
            // checkNotNull rejects null at once with a NullPointerException. Because of this, the
            // null check in build only catches the case where this setter was never called.
            this.homeModule = Preconditions.checkNotNull(homeModule);
            return this;
        }

        public HomeComponent build() {
            // Fails with IllegalStateException naming HomeModule's canonical class name when the
            // module was never supplied.
            if (homeModule == null) {
                throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerHomeComponent(this);
        }
    }
}
