/*
 * Fills the four dependency fields of a HomeController that already exists: presenter, preference
 * helper, printer and toast helper. injectMembers asks each provider for one value, in that order,
 * and each static setter writes its value straight into the field, so those fields must be
 * reachable from this package. The setters can also be called one at a time to replace a single
 * field. Nothing here checks for null; whatever a provider returns is stored.
 */
package com.lorrara.cafeteria.bot.home;

import com.lorrara.android.cafeteria.printer.base.BasePrinter;
import com.lorrara.cafeteria.bot.common.PrefHelper;
import com.lorrara.cafeteria.bot.common.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeController_MembersInjector implements MembersInjector<HomeController> {
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  private final Provider<BasePrinter> printerProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  public HomeController_MembersInjector(
      Provider<HomePresenter> presenterProvider,
      Provider<PrefHelper> prefHelperProvider,
      Provider<BasePrinter> printerProvider,
      Provider<ToastHelper> toastHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.prefHelperProvider = prefHelperProvider;
    this.printerProvider = printerProvider;
    this.toastHelperProvider = toastHelperProvider;
  }

  public static MembersInjector<HomeController> create(
      Provider<HomePresenter> presenterProvider,
      Provider<PrefHelper> prefHelperProvider,
      Provider<BasePrinter> printerProvider,
      Provider<ToastHelper> toastHelperProvider) {
    return new HomeController_MembersInjector(presenterProvider, prefHelperProvider, printerProvider, toastHelperProvider);
  }

  @Override
  public void injectMembers(HomeController instance) {
    // Each provider's get() runs once per injectMembers call, so whether this controller shares a
    // presenter or printer with other objects depends on how each provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectPrefHelper(instance, prefHelperProvider.get());
    injectPrinter(instance, printerProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
  }

  public static void injectPresenter(HomeController instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPrefHelper(HomeController instance, PrefHelper prefHelper) {
    instance.prefHelper = prefHelper;
  }

  public static void injectPrinter(HomeController instance, BasePrinter printer) {
    instance.printer = printer;
  }

  public static void injectToastHelper(HomeController instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }
}
