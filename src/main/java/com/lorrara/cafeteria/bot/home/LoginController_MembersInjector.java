/*
 * Sets the presenter, toast helper and preference helper fields on a LoginController that already
 * exists. injectMembers reads one value from each provider and writes it through the matching
 * static setter: presenter first, then toast helper, then preference helper. The setters assign
 * the field directly with no null check, and each can be used on its own to replace one field.
 */
package com.lorrara.cafeteria.bot.home;

import com.lorrara.cafeteria.bot.common.PrefHelper;
import com.lorrara.cafeteria.bot.common.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginController_MembersInjector implements MembersInjector<LoginController> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  public LoginController_MembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<ToastHelper> toastHelperProvider, Provider<PrefHelper> prefHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.prefHelperProvider = prefHelperProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<LoginController> create(
      Provider<LoginPresenter> presenterProvider, Provider<ToastHelper> toastHelperProvider,
      Provider<PrefHelper> prefHelperProvider) {
    return new LoginController_MembersInjector(presenterProvider, toastHelperProvider, prefHelperProvider);
  }

  @Override
  public void injectMembers(LoginController instance) {
    // The instance is already constructed when this runs, so its constructor cannot see these
    // fields set.
    injectPresenter(instance, presenterProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectPrefHelper(instance, prefHelperProvider.get());
  }

  public static void injectPresenter(LoginController instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectToastHelper(LoginController instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectPrefHelper(LoginController instance, PrefHelper prefHelper) {
    instance.prefHelper = prefHelper;
  }
}
