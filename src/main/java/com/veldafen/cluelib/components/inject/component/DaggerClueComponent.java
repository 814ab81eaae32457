/*
 * Implements the clue component from a ClueModule. The builder requires a module and the component
 * keeps it. Presenter injection fills the presenter's context, DAO helper, preference, Gson and
 * clue API service from the module's providers through static proxy methods. The two activity
 * inject methods leave their activities unchanged.
 */
package com.veldafen.cluelib.components.inject.component;

import dagger.internal.Preconditions;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.cluelib.clue.AddClueActivity;
import com.veldafen.cluelib.clue.ClueDetailActivity;
import com.veldafen.cluelib.components.inject.model.ClueModule;
import com.veldafen.cluelib.components.inject.model.ClueModule_ProviderClueApiServiceFactory;
import com.veldafen.cluelib.presenter.ClueBasePresenter;

public final class DaggerClueComponent implements ClueComponent{
    private ClueModule clueModule;

    private DaggerClueComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        this.clueModule = builder.clueModule;
    }

    @Override
    public final void inject(ClueBasePresenter<MvpView> presenter) {
        injectClueBasePresenter(presenter);
    }

    private ClueBasePresenter<MvpView> injectClueBasePresenter(ClueBasePresenter<MvpView> clueBasePresenter) {
        // Context is set through PresenterInjector while the other four values are assigned
        // straight to fields. The clue API service proxy asks the module on each injection and
        // throws if it returns null.
        PresenterInjector.injectContext(clueBasePresenter, BaseModule_ProviderContextFactory.proxyProviderContext(clueModule));
        clueBasePresenter.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(clueModule);
        clueBasePresenter.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(clueModule);
        clueBasePresenter.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(clueModule);
        clueBasePresenter.apiService = ClueModule_ProviderClueApiServiceFactory.proxyProviderClueApiService(clueModule);
        return clueBasePresenter;
    }

    @Override
    public final void inject(AddClueActivity activity) {
    }

    @Override
    public final void inject(ClueDetailActivity activity) {

    }

    public static final class Builder {
        private ClueModule clueModule;

        private Builder() {
        }

        public final ClueComponent build() {
            // build fails fast when no module was given. The clueModule setter already rejects
            // null, so a module that has been set is never null here.
            if (clueModule == null) {
                throw new IllegalStateException(ClueModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerClueComponent(this);
        }

        public final Builder clueModule(ClueModule clueModule) {
            this.clueModule = Preconditions.checkNotNull(clueModule);
            return this;
        }
    }
}
