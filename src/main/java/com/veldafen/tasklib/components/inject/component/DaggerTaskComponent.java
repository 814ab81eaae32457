/*
 * Implements TaskComponent by field injection. Each inject overload fills the target's fields from
 * provider methods on a single TaskModule, through Dagger factory proxies that reject null
 * results. Nothing is cached, so each injection calls the module again for every field, for
 * example a new task API service each time. Instances are built only through Builder, which
 * requires a module.
 */
package com.veldafen.tasklib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBusFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.tasklib.components.inject.model.TaskModule;
import com.veldafen.tasklib.components.inject.model.TaskModule_ProviderTaskApiServiceFactory;
import com.veldafen.tasklib.service.TaskService;
import com.veldafen.tasklib.task.TaskExecuteActivity;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

public final class DaggerTaskComponent implements TaskComponent {
    /**
     * Set once in initialize and read by every inject helper; the Builder guarantees it is
     * non-null.
     */
    private TaskModule taskModule;

    private DaggerTaskComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.taskModule = builder.taskModule;
    }

    /**
     * Fills the presenter's context, DAO helper, preference store, Gson and task API service. The
     * context is set through PresenterInjector rather than by a direct field assignment.
     */
    private BaseTaskPresenter<MvpView> injectTaskBasePresenter(
            BaseTaskPresenter<MvpView> instance) {
        PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(taskModule));
        instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(taskModule);
        instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(taskModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(taskModule);
        instance.apiService = TaskModule_ProviderTaskApiServiceFactory.proxyProviderTaskApiService(taskModule);
        return instance;
    }

    private TaskExecuteActivity injectTaskExecuteActivity(TaskExecuteActivity instance) {
        instance.eventBus = BaseModule_ProviderBusFactory.proxyProviderBus(taskModule);
        instance.database = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(taskModule);
        return instance;
    }

    /**
     * The service gets the DAO helper as patrolDatabase and the preference provider as
     * accountManager, so it shares providers with the presenter's daoHelper and guardPreference.
     */
    private TaskService injectTaskService(TaskService instance) {
        instance.patrolDatabase = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(taskModule);
        instance.accountManager = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(taskModule);
        instance.eventBus = BaseModule_ProviderBusFactory.proxyProviderBus(taskModule);
        instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(taskModule);
        instance.apiService = TaskModule_ProviderTaskApiServiceFactory.proxyProviderTaskApiService(taskModule);
        return instance;
    }

    @Override
    public final void inject(TaskService instance) {
        injectTaskService(instance);
    }

    @Override
    public final void inject(TaskExecuteActivity instance) {
        injectTaskExecuteActivity(instance);
    }

    @Override
    public final void inject(BaseTaskPresenter<MvpView> instance) {
        injectTaskBasePresenter(instance);
    }

    public static final class Builder {
        private TaskModule taskModule;

        private Builder() {
        }

        public final TaskComponent build() {
            // Fails at build time, instead of later inside an inject call that would use a null
            // module.
            if (taskModule == null) {
                throw new IllegalStateException(TaskModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerTaskComponent(this);
        }

        public final Builder taskModule(TaskModule taskModule) {
            // checkNotNull already rejects null here, so the check in build only catches a module
            // that was never set.
            this.taskModule = dagger.internal.Preconditions.checkNotNull(taskModule);
            return this;
        }
    }
}
