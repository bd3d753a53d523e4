/*
 * Builds the Retrofit instance by collecting a PrefHelper, an MCLogger and an EnvironmentBean from
 * their providers and passing all three to AppModule.provideRetrofit. Because this class keeps no
 * result, each get() resolves all three providers again and asks the module for a new value.
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean;
import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.cafeteria.bot.common.PrefHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<PrefHelper> prefHelperProvider;

  private final Provider<MCLogger> mcLoggerProvider;

  private final Provider<EnvironmentBean> environmentBeanProvider;

  public AppModule_ProvideRetrofitFactory(
      AppModule module,
      Provider<PrefHelper> prefHelperProvider,
      Provider<MCLogger> mcLoggerProvider,
      Provider<EnvironmentBean> environmentBeanProvider) {
    this.module = module;
    this.prefHelperProvider = prefHelperProvider;
    this.mcLoggerProvider = mcLoggerProvider;
    this.environmentBeanProvider = environmentBeanProvider;
  }

  /**
   * Providers are read left to right: preferences, then logger, then environment. If an earlier
   * one throws, the later ones are never called.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, prefHelperProvider.get(), mcLoggerProvider.get(), environmentBeanProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(AppModule module,
      Provider<PrefHelper> prefHelperProvider, Provider<MCLogger> mcLoggerProvider,
      Provider<EnvironmentBean> environmentBeanProvider) {
    return new AppModule_ProvideRetrofitFactory(module, prefHelperProvider, mcLoggerProvider, environmentBeanProvider);
  }

  /**
   * The parameter named apiEnvironment receives the EnvironmentBean. A null Retrofit from the
   * module throws NullPointerException rather than being returned.
   */
  public static Retrofit provideRetrofit(AppModule instance, PrefHelper prefHelper,
      MCLogger mcLogger, EnvironmentBean apiEnvironment) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(prefHelper, mcLogger, apiEnvironment));
  }
}
