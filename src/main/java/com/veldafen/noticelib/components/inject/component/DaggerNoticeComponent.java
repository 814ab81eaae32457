/*
 * Implements NoticeComponent by filling a NoticePresenter's fields from one NoticeModule. The
 * Builder must receive the module before build. Each inject call goes through the static proxy
 * methods to the module's provider methods, and the component keeps only the module itself.
 */
package com.veldafen.noticelib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.noticelib.presenter.NoticePresenter;
import com.veldafen.noticelib.components.inject.model.NoticeModule;
import com.veldafen.noticelib.components.inject.model.NoticeModule_ProviderNoticeApiServiceFactory;
import com.veldafen.noticelib.notice.AddNoticeActivity;

import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerNoticeComponent implements NoticeComponent {
    // Set once in initialize, and read by every provider call in injectNoticeBasePresenter.
    private NoticeModule noticeModule;

    private DaggerNoticeComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new DaggerNoticeComponent.Builder();
    }

    private void initialize(final Builder builder) {
        this.noticeModule = builder.noticeModule;
    }

    // Assigns context, daoHelper, guardPreference, gson and noticeApiService on the given
    // presenter and returns that same instance. The context goes through PresenterInjector rather
    // than a field assignment.
    private NoticePresenter<MvpView> injectNoticeBasePresenter(
            NoticePresenter<MvpView> instance) {
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(this.noticeModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(this.noticeModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(this.noticeModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(this.noticeModule);
        instance.noticeApiService = NoticeModule_ProviderNoticeApiServiceFactory.proxyProviderNoticeApiService(this.noticeModule);
        return instance;
    }

    @Override
    public final void inject(NoticePresenter<MvpView> presenter) {
        // The helper's return value is dropped because the presenter is filled in place.
        this.injectNoticeBasePresenter(presenter);
    }

    @Override
    public final void inject(AddNoticeActivity activity) {
    }

    public static final class Builder {
        private NoticeModule noticeModule;

        private Builder() {
        }

        public final Builder noticeModule(NoticeModule module) {
            // Rejects a null module here, so build only has to check whether this setter was
            // called at all.
            this.noticeModule = Preconditions.checkNotNull(module);
            return this;
        }

        public final NoticeComponent build() {
            // Building without calling noticeModule fails at once with an IllegalStateException
            // naming the module class.
            if (this.noticeModule == null) {
                throw new IllegalStateException(NoticeModule.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerNoticeComponent(this);
            }
        }
    }
}
