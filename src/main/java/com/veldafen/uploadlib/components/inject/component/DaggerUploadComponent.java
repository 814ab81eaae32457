/*
 * Implements UploadComponent by assigning each target's dependency fields directly from one
 * UploadModule. The Builder requires that module and the component stores it. Each inject call
 * forwards to a private method that calls the module's provider methods through static factory
 * proxies. Because UploadModule extends BaseModule, the same module instance serves both the
 * base-library factories and the upload API factory. Nothing is cached here, so every injection
 * asks the module again.
 */
package com.veldafen.uploadlib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBusFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.uploadlib.components.inject.model.UploadModule;
import com.veldafen.uploadlib.components.inject.model.UploadModule_ProviderUploadApiServiceFactory;
import com.veldafen.uploadlib.network.callback.FormUpload;
import com.veldafen.uploadlib.network.callback.UploadManager;
import com.veldafen.uploadlib.service.UploadService;
import com.veldafen.uploadlib.ui.cache.CacheActivity;
import com.veldafen.uploadlib.dialog.UploadDialog;

import dagger.internal.Preconditions;

/**
 * 上传模块Component
 */
public final class DaggerUploadComponent implements UploadComponent {
    /**
     * Set once in initialize and never null, since Builder.build refuses to construct without it.
     */
    private UploadModule uploadModule;

    private DaggerUploadComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only copies the module out of the builder; the builder itself is not kept.
     */
    private void initialize(final Builder builder) {
        this.uploadModule = builder.uploadModule;
    }

    @Override
    public void inject(UploadDialog uploadDialog) {
        injectUploadDialog(uploadDialog);
    }

    @Override
    public void inject(FormUpload formUpload) {
        injectFormUpload(formUpload);
    }

    @Override
    public void inject(UploadManager uploadManager) {
        injectUploadManager(uploadManager);
    }

    @Override
    public void inject(UploadService uploadService) {
        injectUploadService(uploadService);
    }

    @Override
    public void inject(CacheActivity cacheActivity) {
        injectCacheActivity(cacheActivity);
    }

    /**
     * Fills bus and daoHelper on a CacheActivity; direct assignment needs those fields to be
     * accessible from this class, and the instance comes back changed only in those fields.
     */
    private CacheActivity injectCacheActivity(CacheActivity instance) {
        instance.bus = BaseModule_ProviderBusFactory.proxyProviderBus(this.uploadModule);
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(this.uploadModule);
        return instance;
    }

    /**
     * Only the DAO is injected into the dialog, which needs it before it queries its record in its
     * own constructor.
     */
    private UploadDialog injectUploadDialog(UploadDialog uploadDialog) {
        uploadDialog.dao = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(this.uploadModule);
        return uploadDialog;
    }

    /**
     * FormUpload gets six dependencies, including the Retrofit-backed UploadApiService, and each
     * field is filled by a separate provider call on the module.
     */
    private FormUpload injectFormUpload(FormUpload instance) {
        instance.context = BaseModule_ProviderContextFactory.proxyProviderContext(this.uploadModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(this.uploadModule);
        instance.bus = BaseModule_ProviderBusFactory.proxyProviderBus(this.uploadModule);
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(this.uploadModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(this.uploadModule);
        instance.uploadApiService = UploadModule_ProviderUploadApiServiceFactory.proxyProviderUploadApiService(this.uploadModule);
        return instance;
    }

    /**
     * UploadManager receives the same base dependencies as the service but no Gson and no API
     * service.
     */
    private UploadManager injectUploadManager(UploadManager instance) {
        instance.context = BaseModule_ProviderContextFactory.proxyProviderContext(this.uploadModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(this.uploadModule);
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(this.uploadModule);
        instance.bus = BaseModule_ProviderBusFactory.proxyProviderBus(this.uploadModule);
        return instance;
    }

    /**
     * UploadService gets the same six dependencies as FormUpload in a different order; the order
     * has no effect because each assignment stands alone.
     */
    private UploadService injectUploadService(UploadService instance) {
        instance.context = BaseModule_ProviderContextFactory.proxyProviderContext(this.uploadModule);
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(this.uploadModule);
        instance.bus = BaseModule_ProviderBusFactory.proxyProviderBus(this.uploadModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(this.uploadModule);
        instance.uploadApiService = UploadModule_ProviderUploadApiServiceFactory.proxyProviderUploadApiService(this.uploadModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(this.uploadModule);
        return instance;
    }

    /**
     * Has a private constructor, so it is reached only through builder().
     */
    public static final class Builder {
        private UploadModule uploadModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming UploadModule when uploadModule was never called.
         */
        public UploadComponent build() {
            if (this.uploadModule == null) {
                throw new IllegalStateException(UploadModule.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerUploadComponent(this);
            }
        }

        /**
         * Rejects null through checkNotNull, which throws NullPointerException, so build can never
         * receive a null module from this path.
         */
        public Builder uploadModule(UploadModule uploadModule) {
            this.uploadModule = Preconditions.checkNotNull(uploadModule);
            return this;
        }
    }
}
