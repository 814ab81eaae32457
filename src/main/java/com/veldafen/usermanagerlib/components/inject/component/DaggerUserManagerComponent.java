/*
 * Builds a UserManagerComponent around a UserManagerModule and fills a UserManagerPresenter's
 * fields from that module. The Builder demands a module before build, the component keeps it, and
 * each inject call asks the module's providers for context, DAO helper, preferences, Gson and the
 * API service, then assigns them to the presenter.
 */
package com.veldafen.usermanagerlib.components.inject.component;

import dagger.internal.Preconditions;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.usermanagerlib.components.inject.model.UserManagerModule;
import com.veldafen.usermanagerlib.components.inject.model.UserManagerModule_ProviderUserManagerApiServiceFactory;
import com.veldafen.usermanagerlib.presenter.UserManagerPresenter;

public final class DaggerUserManagerComponent implements UserManagerComponent{

    private UserManagerModule userManagerModule;

    private DaggerUserManagerComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        this.userManagerModule = builder.userManagerModule;
    }

    /**
     * Context goes through PresenterInjector, while the other values are assigned straight to the
     * presenter's fields. The API service provider is called again on each injection, and this
     * component stores no result between calls.
     */
    private UserManagerPresenter<MvpView> injectUserManagerBasePresenter(UserManagerPresenter<MvpView> instance){
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(userManagerModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(userManagerModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(userManagerModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(userManagerModule);
        instance.apiService = UserManagerModule_ProviderUserManagerApiServiceFactory.proxyProviderUserManagerApiService(userManagerModule);
        return instance;
    }

    @Override
    public final void inject(UserManagerPresenter<MvpView> presenter){
        // Nothing is returned; the presenter passed in is changed in place.
        injectUserManagerBasePresenter(presenter);
    }

    public static final class Builder{
        private UserManagerModule userManagerModule;

        private Builder(){}

        public final UserManagerComponent build(){
            // Fails with IllegalStateException naming the module class when userManagerModule was
            // never called.
            if (this.userManagerModule == null){
                throw new IllegalStateException(UserManagerModule.class.getCanonicalName()+ " must be set");
            }else {
                return new DaggerUserManagerComponent(this);
            }
        }

        public final Builder userManagerModule(UserManagerModule userManagerModule){
            // A null module is rejected here with a NullPointerException, so build's own check
            // only catches the setter never being called.
            this.userManagerModule = Preconditions.checkNotNull(userManagerModule);
            return this;
        }
    }
}
