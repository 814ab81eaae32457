/*
 * Implements BaseComponent by assigning each target's dependencies directly. A Builder takes a
 * non-null BaseModule, and build checks that one was set. Each inject call forwards to a private
 * method that pulls values from the module through the static proxy method of the matching factory
 * and hands them to the target. No value is cached here, so every inject call asks the module
 * again for each dependency, and whether that yields the same instance each time is up to
 * BaseModule. Some targets get public fields set, while others are filled through injector helper
 * classes.
 */
package com.veldafen.baselib.components.inject.component;

import dagger.internal.Preconditions;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderARouterFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBaseApiServiceFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBusFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.components.service.BaseService;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.network.observer.ObserverInjector;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.baselib.widget.gridimage.contract.GridImageContract;
import com.veldafen.baselib.widget.gridimage.contract.GridImageInjector;

/**
 * Dagger implementation of BaseComponent
 *
 */

public final class DaggerBaseComponent implements BaseComponent {
    /**
     * Set once from the Builder and read by every inject method; it is never null after build
     * because build rejects a missing module.
     */
    private BaseModule baseModule;

    private DaggerBaseComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.baseModule = builder.baseModule;
    }

    @Override
    public void inject(BasePresenter<MvpView> basePresenter) {
        injectBasePresenter(basePresenter);
    }

    @Override
    public void inject(BaseService baseService) {
        injectBaseService(baseService);
    }

    @Override
    public void inject(BaseRequestObserver<Object> observer) {
        injectResponseSubscriber(observer);
    }

    @Override
    public void inject(GridImageContract.GridImagePresenter<GridImageContract.GridImageModel> presenter) {
        injectPresenter(presenter);
    }

    /**
     * Sets the service's apiService and bus fields directly. Both provider methods run anew on
     * each call, and a null return from either throws NullPointerException from the factory check.
     */
    private BaseService injectBaseService(BaseService instance) {
        instance.apiService = BaseModule_ProviderBaseApiServiceFactory.proxyProviderBaseApiService(baseModule);
        instance.bus = BaseModule_ProviderBusFactory.proxyProviderBus(baseModule);
        return instance;
    }

    /**
     * Context goes through PresenterInjector, while daoHelper, guardPreference and gson are
     * assigned as fields. The providers run in this order, so a failure in a later one leaves the
     * earlier values already set on the presenter.
     */
    private BasePresenter<MvpView> injectBasePresenter(BasePresenter<MvpView> instance) {
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(baseModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(baseModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(baseModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(baseModule);
        return instance;
    }

    /**
     * The grid-image presenter receives only a Context and an API service, both through
     * GridImageInjector helpers.
     */
    private GridImageContract.GridImagePresenter<GridImageContract.GridImageModel> injectPresenter(GridImageContract.GridImagePresenter<GridImageContract.GridImageModel> instance) {
        GridImageInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(baseModule));
        GridImageInjector.injectApiService(instance, BaseModule_ProviderBaseApiServiceFactory.proxyProviderBaseApiService(baseModule));
        return instance;
    }

    /**
     * Reached from inject(BaseRequestObserver); gives the observer a Context and an ARouter
     * through ObserverInjector setters, in that order.
     */
    private BaseRequestObserver<Object> injectResponseSubscriber(BaseRequestObserver<Object> instance) {
        ObserverInjector.setContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(baseModule));
        ObserverInjector.setRouter(instance, BaseModule_ProviderARouterFactory.proxyProviderARouter(baseModule));
        return instance;
    }

    /**
     * Collects the module before the component exists; its constructor is private, so builder() is
     * the only way to get one.
     */
    public static final class Builder {
        private BaseModule baseModule;

        private Builder() {
        }

        public Builder baseModule(BaseModule baseModule) {
            // Rejects null at once with NullPointerException, so a null module fails here rather
            // than at build.
            this.baseModule = Preconditions.checkNotNull(baseModule);
            return this;
        }

        public BaseComponent build() {
            // Covers the case where baseModule was never called; the message is the module's
            // canonical class name followed by "must be set".
            if (baseModule == null) {
                throw new IllegalStateException(BaseModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerBaseComponent(this);
        }
    }
}
