/*
 * Fills the sentryConfig, prefHelper and mcLogger fields of an existing App instance, taking each
 * value from its Provider. injectMembers resolves and assigns them in a fixed order: Sentry
 * configuration first, then preferences, then logger. The static inject methods let callers set
 * one field at a time. The fields must be visible to this package for the direct assignments to
 * compile.
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.cafeteria.bot.common.PrefHelper;
import com.lorrara.cafeteria.bot.common.SentryConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<SentryConfig> sentryConfigProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  private final Provider<MCLogger> mcLoggerProvider;

  public App_MembersInjector(
      Provider<SentryConfig> sentryConfigProvider,
      Provider<PrefHelper> prefHelperProvider,
      Provider<MCLogger> mcLoggerProvider) {
    this.sentryConfigProvider = sentryConfigProvider;
    this.prefHelperProvider = prefHelperProvider;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  public static MembersInjector<App> create(
      Provider<SentryConfig> sentryConfigProvider,
      Provider<PrefHelper> prefHelperProvider,
      Provider<MCLogger> mcLoggerProvider) {
    return new App_MembersInjector(sentryConfigProvider, prefHelperProvider, mcLoggerProvider);
  }

  /**
   * Overwrites any values already in the three fields. If a provider throws, the fields after it
   * keep their previous values.
   */
  @Override
  public void injectMembers(App instance) {
    injectSentryConfig(instance, sentryConfigProvider.get());
    injectPrefHelper(instance, prefHelperProvider.get());
    injectMcLogger(instance, mcLoggerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null argument is stored as is.
   */
  public static void injectSentryConfig(App instance, SentryConfig sentryConfig) {
    instance.sentryConfig = sentryConfig;
  }

  public static void injectPrefHelper(App instance, PrefHelper prefHelper) {
    instance.prefHelper = prefHelper;
  }

  public static void injectMcLogger(App instance, MCLogger mcLogger) {
    instance.mcLogger = mcLogger;
  }
}
