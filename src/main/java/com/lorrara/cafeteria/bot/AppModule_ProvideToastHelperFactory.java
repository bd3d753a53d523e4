/*
 * Turns AppModule.provideToastHelper into a Dagger Factory for ToastHelper. The module is the sole
 * input, and each get() calls it again.
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.cafeteria.bot.common.ToastHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideToastHelperFactory implements Factory<ToastHelper> {
  private final AppModule module;

  public AppModule_ProvideToastHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ToastHelper get() {
    return provideToastHelper(module);
  }

  public static AppModule_ProvideToastHelperFactory create(AppModule module) {
    return new AppModule_ProvideToastHelperFactory(module);
  }

  /**
   * Static entry point that returns the module's helper or throws NullPointerException if it is
   * null.
   */
  public static ToastHelper provideToastHelper(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideToastHelper());
  }
}
