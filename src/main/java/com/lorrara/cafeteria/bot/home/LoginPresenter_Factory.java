/*
 * Builds a LoginPresenter from a service, a preference helper and an environment bean, each taken
 * from its own provider. get() fetches the three values in that order and hands them to
 * newInstance, which calls the constructor, so every call yields a new presenter. newInstance can
 * also be used directly when the dependencies are already at hand.
 */
package com.lorrara.cafeteria.bot.home;

import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean;
import com.lorrara.cafeteria.bot.common.PrefHelper;
import com.lorrara.cafeteria.bot.repo.Service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<Service> serviceProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  private final Provider<EnvironmentBean> environmentBeanProvider;

  public LoginPresenter_Factory(Provider<Service> serviceProvider,
      Provider<PrefHelper> prefHelperProvider,
      Provider<EnvironmentBean> environmentBeanProvider) {
    // The providers are only stored here; none is asked for a value until get() runs.
    this.serviceProvider = serviceProvider;
    this.prefHelperProvider = prefHelperProvider;
    this.environmentBeanProvider = environmentBeanProvider;
  }

  @Override
  public LoginPresenter get() {
    return newInstance(serviceProvider.get(), prefHelperProvider.get(), environmentBeanProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<Service> serviceProvider,
      Provider<PrefHelper> prefHelperProvider,
      Provider<EnvironmentBean> environmentBeanProvider) {
    return new LoginPresenter_Factory(serviceProvider, prefHelperProvider, environmentBeanProvider);
  }

  public static LoginPresenter newInstance(Service service, PrefHelper prefHelper,
      EnvironmentBean environmentBean) {
    return new LoginPresenter(service, prefHelper, environmentBean);
  }
}
