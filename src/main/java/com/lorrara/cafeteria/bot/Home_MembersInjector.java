/*
 * Sets the six helper fields of a Home instance. A caller either builds it with six providers and
 * calls injectMembers, which pulls each provider once and assigns the fields in a fixed order, or
 * calls the static setters directly with ready values, as the app component's injectHome does. The
 * setters write the fields directly, so those fields on Home must be reachable from this package,
 * and a null value is stored as given.
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.android.cafeteria.alarmlamp.AlarmLampManager;
import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.android.cafeteria.utils.KeyboardHelper;
import com.lorrara.cafeteria.bot.common.PrefHelper;
import com.lorrara.cafeteria.bot.common.ResourcesHelper;
import com.lorrara.cafeteria.bot.common.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Home_MembersInjector implements MembersInjector<Home> {
  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<KeyboardHelper> keyboardHelperProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  private final Provider<AlarmLampManager> alarmLampManagerProvider;

  private final Provider<MCLogger> mcLoggerProvider;

  public Home_MembersInjector(Provider<ToastHelper> toastHelperProvider,
      Provider<KeyboardHelper> keyboardHelperProvider, Provider<PrefHelper> prefHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<AlarmLampManager> alarmLampManagerProvider, Provider<MCLogger> mcLoggerProvider) {
    this.toastHelperProvider = toastHelperProvider;
    this.keyboardHelperProvider = keyboardHelperProvider;
    this.prefHelperProvider = prefHelperProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.alarmLampManagerProvider = alarmLampManagerProvider;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  /**
   * Same as the constructor, but returns the result typed as MembersInjector.
   */
  public static MembersInjector<Home> create(Provider<ToastHelper> toastHelperProvider,
      Provider<KeyboardHelper> keyboardHelperProvider, Provider<PrefHelper> prefHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<AlarmLampManager> alarmLampManagerProvider, Provider<MCLogger> mcLoggerProvider) {
    return new Home_MembersInjector(toastHelperProvider, keyboardHelperProvider, prefHelperProvider, resourcesHelperProvider, alarmLampManagerProvider, mcLoggerProvider);
  }

  /**
   * Each provider's get runs on every call, so the provider decides whether Home receives a new or
   * a shared object. With the app component's DoubleCheck providers, repeated injections give the
   * same instances.
   */
  @Override
  public void injectMembers(Home instance) {
    injectToastHelper(instance, toastHelperProvider.get());
    injectKeyboardHelper(instance, keyboardHelperProvider.get());
    injectPrefHelper(instance, prefHelperProvider.get());
    injectResourcesHelper(instance, resourcesHelperProvider.get());
    injectAlarmLampManager(instance, alarmLampManagerProvider.get());
    injectMcLogger(instance, mcLoggerProvider.get());
  }

  /**
   * A plain field write with no checks; injecting again overwrites the previous value.
   */
  public static void injectToastHelper(Home instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectKeyboardHelper(Home instance, KeyboardHelper keyboardHelper) {
    instance.keyboardHelper = keyboardHelper;
  }

  public static void injectPrefHelper(Home instance, PrefHelper prefHelper) {
    instance.prefHelper = prefHelper;
  }

  public static void injectResourcesHelper(Home instance, ResourcesHelper resourcesHelper) {
    instance.resourcesHelper = resourcesHelper;
  }

  public static void injectAlarmLampManager(Home instance, AlarmLampManager alarmLampManager) {
    instance.alarmLampManager = alarmLampManager;
  }

  public static void injectMcLogger(Home instance, MCLogger mcLogger) {
    instance.mcLogger = mcLogger;
  }
}
