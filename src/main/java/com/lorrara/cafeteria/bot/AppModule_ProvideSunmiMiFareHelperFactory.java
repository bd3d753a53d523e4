/*
 * Provides a SunmiMiFareHelper by pulling an MCLogger from its provider and passing it to
 * AppModule.provideSunmiMiFareHelper. The logger is the only dependency besides the module, and it
 * is fetched fresh on every get().
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.android.sunmimifare.SunmiMiFareHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSunmiMiFareHelperFactory implements Factory<SunmiMiFareHelper> {
  private final AppModule module;

  /**
   * Looked up lazily inside get(), so constructing the factory does not need a logger yet.
   */
  private final Provider<MCLogger> mcLoggerProvider;

  public AppModule_ProvideSunmiMiFareHelperFactory(
      AppModule module,
      Provider<MCLogger> mcLoggerProvider) {
    this.module = module;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  @Override
  public SunmiMiFareHelper get() {
    return provideSunmiMiFareHelper(module, mcLoggerProvider.get());
  }

  public static AppModule_ProvideSunmiMiFareHelperFactory create(AppModule module,
      Provider<MCLogger> mcLoggerProvider) {
    return new AppModule_ProvideSunmiMiFareHelperFactory(module, mcLoggerProvider);
  }

  /**
   * Throws NullPointerException if the module yields null.
   */
  public static SunmiMiFareHelper provideSunmiMiFareHelper(AppModule instance, MCLogger mcLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideSunmiMiFareHelper(mcLogger));
  }
}
