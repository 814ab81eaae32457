/*
 * Implements LoginComponent by holding one LoginModule and copying objects from its provider
 * methods into login presenters. Builder.build requires the module, and the constructor passes it
 * to initialize. Each presenter inject call asks the module again through the static proxy methods
 * of the provider factories. The four activity inject methods assign nothing.
 */
package com.veldafen.loginlib.components.inject.component;

import com.veldafen.baselib.components.inject.model.BaseModule_ProviderBaseApiServiceFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderContextFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderDaoHelperFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGsonFactory;
import com.veldafen.baselib.components.inject.model.BaseModule_ProviderGuardPreferenceFactory;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.ui.mvp.PresenterInjector;
import com.veldafen.loginlib.components.inject.model.LoginModule;
import com.veldafen.loginlib.components.inject.model.LoginModule_ProviderCtidApiServiceFactory;
import com.veldafen.loginlib.components.inject.model.LoginModule_ProviderLoginApiServiceFactory;
import com.veldafen.loginlib.login.LoginActivity;
import com.veldafen.loginlib.login.RegisterActivity;
import com.veldafen.loginlib.login.RegisterInfoActivity;
import com.veldafen.loginlib.login.VisitorLoginActivity;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
  private LoginModule loginModule;

  private DaggerLoginComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Only stores the module. Nothing is built ahead of time, so every inject call invokes the
   * providers afresh.
   */
  private void initialize(final Builder builder) {  
    this.loginModule = builder.loginModule;
  
  }

  /**
   * Takes no action. The activity receives no fields from this component.
   */
  @Override
  public void inject(LoginActivity activity) {
  }

  @Override
  public void inject(RegisterInfoActivity activity) {
  }

  @Override
  public void inject(RegisterActivity activity) {
  }

  @Override
  public void inject(VisitorLoginActivity activity) {
  }

  /**
   * Fills the presenter's context, DAO helper, preferences, Gson and three API services, one
   * provider call each. The BaseModule factories accept loginModule because LoginModule extends
   * BaseModule. A provider that returns null makes its proxy's checkNotNull throw, and the
   * presenter is left partly filled.
   */
  private LoginBasePresenter<MvpView> injectLoginBasePresenter(LoginBasePresenter<MvpView> instance) {  
    PresenterInjector.injectContext(instance, BaseModule_ProviderContextFactory.proxyProviderContext(loginModule));
    instance.daoHelper = BaseModule_ProviderDaoHelperFactory.proxyProviderDaoHelper(loginModule);
    instance.guardPreference = BaseModule_ProviderGuardPreferenceFactory.proxyProviderGuardPreference(loginModule);
    instance.gson = BaseModule_ProviderGsonFactory.proxyProviderGson(loginModule);
    instance.loginApiService = LoginModule_ProviderLoginApiServiceFactory.proxyProviderLoginApiService(loginModule);
    instance.ctidApiService = LoginModule_ProviderCtidApiServiceFactory.proxyProviderCtidApiService(loginModule);
    instance.baseApiService = BaseModule_ProviderBaseApiServiceFactory.proxyProviderBaseApiService(loginModule);
    return instance;
  }

  @Override
  public void inject(LoginBasePresenter<MvpView> mvpViewLoginBasePresenter) {
    // Called from LoginBasePresenter's constructor, so this runs before the subclass constructor
    // body.
    injectLoginBasePresenter(mvpViewLoginBasePresenter);
  }

  public static final class Builder {
    private LoginModule loginModule;
  
    private Builder() {
    }
  
    /**
     * Fails with IllegalStateException naming LoginModule when loginModule was never called.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }
  
    public Builder loginModule(LoginModule loginModule) {
      // A null module is rejected here, not later in build.
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }
}
