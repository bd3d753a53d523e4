/*
 * Exposes AppModule.providePrefHelper as a Dagger Factory that takes only the module. Nothing is
 * held between calls, so every get() asks the module again.
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.cafeteria.bot.common.PrefHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePrefHelperFactory implements Factory<PrefHelper> {
  private final AppModule module;

  public AppModule_ProvidePrefHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PrefHelper get() {
    return providePrefHelper(module);
  }

  public static AppModule_ProvidePrefHelperFactory create(AppModule module) {
    return new AppModule_ProvidePrefHelperFactory(module);
  }

  /**
   * A null returned by the module throws NullPointerException here.
   */
  public static PrefHelper providePrefHelper(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePrefHelper());
  }
}
