/*
 * Adapts AppModule.provideApiEnvironment into a Dagger Factory for EnvironmentBean. It needs only
 * the module, and every get() calls that method afresh because nothing is cached here.
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApiEnvironmentFactory implements Factory<EnvironmentBean> {
  private final AppModule module;

  public AppModule_ProvideApiEnvironmentFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EnvironmentBean get() {
    return provideApiEnvironment(module);
  }

  public static AppModule_ProvideApiEnvironmentFactory create(AppModule module) {
    return new AppModule_ProvideApiEnvironmentFactory(module);
  }

  /**
   * A null result from the module fails with NullPointerException instead of reaching the places
   * that inject it.
   */
  public static EnvironmentBean provideApiEnvironment(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiEnvironment());
  }
}
