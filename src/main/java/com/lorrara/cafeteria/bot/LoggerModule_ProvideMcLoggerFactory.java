/*
 * Supplies MCLogger by passing the current Context and PrefHelper to LoggerModule.provideMcLogger.
 * get() resolves both providers and calls the module every time, so the factory caches nothing
 * itself. The app component wraps it in DoubleCheck so that one logger is shared.
 */
package com.lorrara.cafeteria.bot;

import android.content.Context;

import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.cafeteria.bot.common.PrefHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggerModule_ProvideMcLoggerFactory implements Factory<MCLogger> {
  private final LoggerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  public LoggerModule_ProvideMcLoggerFactory(LoggerModule module,
      Provider<Context> contextProvider, Provider<PrefHelper> prefHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefHelperProvider = prefHelperProvider;
  }

  @Override
  public MCLogger get() {
    return provideMcLogger(module, contextProvider.get(), prefHelperProvider.get());
  }

  public static LoggerModule_ProvideMcLoggerFactory create(LoggerModule module,
      Provider<Context> contextProvider, Provider<PrefHelper> prefHelperProvider) {
    return new LoggerModule_ProvideMcLoggerFactory(module, contextProvider, prefHelperProvider);
  }

  public static MCLogger provideMcLogger(LoggerModule instance, Context context,
      PrefHelper prefHelper) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null logger.
    return Preconditions.checkNotNullFromProvides(instance.provideMcLogger(context, prefHelper));
  }
}
