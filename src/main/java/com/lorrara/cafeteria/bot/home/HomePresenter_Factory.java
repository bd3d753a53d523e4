/*
 * Creates HomePresenter instances from six providers: context, preference helper, service,
 * environment bean, Sentry config and logger. get() pulls one value from each provider and passes
 * them to newInstance, which calls the HomePresenter constructor with the arguments in the same
 * order. Every get() call builds a new presenter, so any sharing of presenters has to come from
 * how this factory is wrapped. create and the constructor only store the providers; no dependency
 * is fetched until get() runs.
 */
package com.lorrara.cafeteria.bot.home;

import android.content.Context;

import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean;
import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.cafeteria.bot.common.PrefHelper;
import com.lorrara.cafeteria.bot.common.SentryConfig;
import com.lorrara.cafeteria.bot.repo.Service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  private final Provider<Service> serviceProvider;

  private final Provider<EnvironmentBean> environmentBeanProvider;

  private final Provider<SentryConfig> sentryConfigProvider;

  private final Provider<MCLogger> mcLoggerProvider;

  public HomePresenter_Factory(Provider<Context> contextProvider,
      Provider<PrefHelper> prefHelperProvider, Provider<Service> serviceProvider,
      Provider<EnvironmentBean> environmentBeanProvider,
      Provider<SentryConfig> sentryConfigProvider, Provider<MCLogger> mcLoggerProvider) {
    this.contextProvider = contextProvider;
    this.prefHelperProvider = prefHelperProvider;
    this.serviceProvider = serviceProvider;
    this.environmentBeanProvider = environmentBeanProvider;
    this.sentryConfigProvider = sentryConfigProvider;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  @Override
  public HomePresenter get() {
    // Providers are read left to right, context first; if one of them throws, construction stops
    // before any presenter exists.
    return newInstance(contextProvider.get(), prefHelperProvider.get(), serviceProvider.get(), environmentBeanProvider.get(), sentryConfigProvider.get(), mcLoggerProvider.get());
  }

  public static HomePresenter_Factory create(Provider<Context> contextProvider,
      Provider<PrefHelper> prefHelperProvider, Provider<Service> serviceProvider,
      Provider<EnvironmentBean> environmentBeanProvider,
      Provider<SentryConfig> sentryConfigProvider, Provider<MCLogger> mcLoggerProvider) {
    return new HomePresenter_Factory(contextProvider, prefHelperProvider, serviceProvider, environmentBeanProvider, sentryConfigProvider, mcLoggerProvider);
  }

  /**
   * Can be called directly with ready objects, bypassing the providers.
   */
  public static HomePresenter newInstance(Context context, PrefHelper prefHelper, Service service,
      EnvironmentBean environmentBean, SentryConfig sentryConfig, MCLogger mcLogger) {
    return new HomePresenter(context, prefHelper, service, environmentBean, sentryConfig, mcLogger);
  }
}
