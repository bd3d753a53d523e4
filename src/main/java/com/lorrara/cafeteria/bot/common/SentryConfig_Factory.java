/*
 * Builds a SentryConfig from a PrefHelper. get() asks its provider for a fresh PrefHelper on each
 * call and passes it through newInstance, which can also be called directly with an existing
 * helper.
 */
package com.lorrara.cafeteria.bot.common;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SentryConfig_Factory implements Factory<SentryConfig> {
  private final Provider<PrefHelper> prefHelperProvider;

  public SentryConfig_Factory(Provider<PrefHelper> prefHelperProvider) {
    this.prefHelperProvider = prefHelperProvider;
  }

  @Override
  public SentryConfig get() {
    return newInstance(prefHelperProvider.get());
  }

  public static SentryConfig_Factory create(Provider<PrefHelper> prefHelperProvider) {
    return new SentryConfig_Factory(prefHelperProvider);
  }

  public static SentryConfig newInstance(PrefHelper prefHelper) {
    return new SentryConfig(prefHelper);
  }
}
