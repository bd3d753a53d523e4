/*
 * Supplies MCLogging by resolving Context, PrefHelper and MCLogger and passing them to
 * LoggerModule.provideMcLogging. Each get() resolves all three providers and calls the module
 * again, so reuse of the result is up to whatever wraps this factory.
 */
package com.lorrara.cafeteria.bot;

import android.content.Context;

import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.android.cafeteria.logger.MCLogging;
import com.lorrara.cafeteria.bot.common.PrefHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggerModule_ProvideMcLoggingFactory implements Factory<MCLogging> {
  private final LoggerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  /**
   * The stored reference is used only inside get(), so a null provider passed in here fails with a
   * NullPointerException at that point, not at construction.
   */
  private final Provider<MCLogger> mcLoggerProvider;

  public LoggerModule_ProvideMcLoggingFactory(LoggerModule module,
      Provider<Context> contextProvider, Provider<PrefHelper> prefHelperProvider,
      Provider<MCLogger> mcLoggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefHelperProvider = prefHelperProvider;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  @Override
  public MCLogging get() {
    return provideMcLogging(module, contextProvider.get(), prefHelperProvider.get(), mcLoggerProvider.get());
  }

  public static LoggerModule_ProvideMcLoggingFactory create(LoggerModule module,
      Provider<Context> contextProvider, Provider<PrefHelper> prefHelperProvider,
      Provider<MCLogger> mcLoggerProvider) {
    return new LoggerModule_ProvideMcLoggingFactory(module, contextProvider, prefHelperProvider, mcLoggerProvider);
  }

  public static MCLogging provideMcLogging(LoggerModule instance, Context context,
      PrefHelper prefHelper, MCLogger mcLogger) {
    // A null result from the module is rejected with a NullPointerException rather than passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideMcLogging(context, prefHelper, mcLogger));
  }
}
