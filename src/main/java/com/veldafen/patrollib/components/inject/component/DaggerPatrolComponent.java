/*
 * Implements PatrolComponent by filling fields of a patrol presenter or the self-patrol map
 * activity with objects taken from one PatrolModule. The Builder must receive a non-null module
 * before build, and build hands it to the private constructor, where initialize keeps it. Each
 * inject call goes to a private helper that asks the provider factories for values and assigns
 * them to the target. Every injection asks the module again, so whether two targets share an
 * object depends on the module's provider methods.
 */
package com.veldafen.patrollib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBusFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.patrollib.presenter.PatrolBasePresenter;
import com.veldafen.patrollib.components.inject.model.PatrolModule;
import com.veldafen.patrollib.components.inject.model.PatrolModule_ProviderPatrolApiServiceFactory;
import com.veldafen.patrollib.patrol.SelfPatrolMapActivity;

import dagger.internal.Preconditions;

public final class DaggerPatrolComponent implements PatrolComponent {
    private PatrolModule patrolModule;

    private DaggerPatrolComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The builder has already rejected a null module, so patrolModule is non-null from here on.
     */
    private void initialize(final Builder builder) {
        this.patrolModule = builder.patrolModule;
    }

    /**
     * Context is set through PresenterInjector rather than by direct assignment. The dao helper,
     * preference, Gson and patrol API service are then assigned in turn; only the API service
     * comes from PatrolModule's own factory.
     */
    private PatrolBasePresenter<MvpView> injectPatrolBasePresenter(PatrolBasePresenter<MvpView> instance) {
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(patrolModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(patrolModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(patrolModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(patrolModule);
        instance.patrolApiService = PatrolModule_ProviderPatrolApiServiceFactory.proxyProviderPatrolApiService(patrolModule);
        return instance;
    }

    /**
     * database receives the same dao helper provider's value that presenters get as daoHelper.
     */
    private SelfPatrolMapActivity injectSelfPatrolMapActivity(SelfPatrolMapActivity instance) {
        instance.eventBus = BaseModule_ProviderBusFactory.proxyProviderBus(patrolModule);
        instance.database = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(patrolModule);
        return instance;
    }

    @Override
    public final void inject(PatrolBasePresenter<MvpView> instance) {
        injectPatrolBasePresenter(instance);
    }

    @Override
    public final void inject(SelfPatrolMapActivity instance) {
        injectSelfPatrolMapActivity(instance);
    }

    public static final class Builder {
        private PatrolModule patrolModule;

        private Builder() {
        }

        public final PatrolComponent build() {
            // Fails at build time, naming the module class, when patrolModule(...) was never
            // called.
            if (patrolModule == null) {
                throw new IllegalStateException(PatrolModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerPatrolComponent(this);
        }

        public final Builder patrolModule(PatrolModule patrolModule) {
            // checkNotNull already rejects a null argument here, so build's check only trips when
            // this setter was skipped.
            this.patrolModule = Preconditions.checkNotNull(patrolModule);
            return this;
        }
    }
}
