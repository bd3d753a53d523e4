/*
 * Supplies an AlarmLampManager to the Dagger graph by resolving a Context and an MCLogger from
 * their providers and passing them to AppModule.provideAlarmLampManager. The class keeps no
 * instance, so each get() resolves both dependencies again and calls the module method again.
 */
package com.lorrara.cafeteria.bot;

import android.content.Context;

import com.lorrara.android.cafeteria.alarmlamp.AlarmLampManager;
import com.lorrara.android.cafeteria.logger.MCLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAlarmLampManagerFactory implements Factory<AlarmLampManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MCLogger> mcLoggerProvider;

  public AppModule_ProvideAlarmLampManagerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<MCLogger> mcLoggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  /**
   * Resolves the providers at call time, not at construction. Java evaluates arguments left to
   * right, so the context is fetched before the logger.
   */
  @Override
  public AlarmLampManager get() {
    return provideAlarmLampManager(module, contextProvider.get(), mcLoggerProvider.get());
  }

  public static AppModule_ProvideAlarmLampManagerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<MCLogger> mcLoggerProvider) {
    return new AppModule_ProvideAlarmLampManagerFactory(module, contextProvider, mcLoggerProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so callers never receive a null
   * manager.
   */
  public static AlarmLampManager provideAlarmLampManager(AppModule instance, Context context,
      MCLogger mcLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlarmLampManager(context, mcLogger));
  }
}
