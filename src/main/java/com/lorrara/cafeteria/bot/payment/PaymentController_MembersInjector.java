/*
 * Sets the five injected fields of a PaymentController from Dagger providers. The constructor and
 * create only store the providers, and nothing is resolved until injectMembers runs. injectMembers
 * then calls get on each provider once and passes each result to the matching static inject
 * method. Each inject method writes one field directly, so those fields must be visible in this
 * package, and each method can also be called on its own to set a single field.
 */
package com.lorrara.cafeteria.bot.payment;

import com.lorrara.android.cafeteria.utils.KeyboardHelper;
import com.lorrara.android.sunmimifare.SunmiMiFareHelper;
import com.lorrara.cafeteria.bot.common.ToastHelper;
import com.lorrara.cafeteria.bot.home.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentController_MembersInjector implements MembersInjector<PaymentController> {
  /**
   * There is one provider per target field; they are kept for the injector's lifetime and read
   * again on every injectMembers call.
   */
  private final Provider<HomePresenter> homePresenterProvider;

  private final Provider<PaymentPresenter> presenterProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<SunmiMiFareHelper> sunmiMiFareHelperProvider;

  private final Provider<KeyboardHelper> keyboardHelperProvider;

  public PaymentController_MembersInjector(Provider<HomePresenter> homePresenterProvider,
      Provider<PaymentPresenter> presenterProvider, Provider<ToastHelper> toastHelperProvider,
      Provider<SunmiMiFareHelper> sunmiMiFareHelperProvider,
      Provider<KeyboardHelper> keyboardHelperProvider) {
    this.homePresenterProvider = homePresenterProvider;
    this.presenterProvider = presenterProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.sunmiMiFareHelperProvider = sunmiMiFareHelperProvider;
    this.keyboardHelperProvider = keyboardHelperProvider;
  }

  public static MembersInjector<PaymentController> create(
      Provider<HomePresenter> homePresenterProvider, Provider<PaymentPresenter> presenterProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<SunmiMiFareHelper> sunmiMiFareHelperProvider,
      Provider<KeyboardHelper> keyboardHelperProvider) {
    return new PaymentController_MembersInjector(homePresenterProvider, presenterProvider, toastHelperProvider, sunmiMiFareHelperProvider, keyboardHelperProvider);
  }

  @Override
  public void injectMembers(PaymentController instance) {
    // Fields are filled in declaration order. Whether get yields a new or a shared object depends
    // on how that binding is scoped, and a provider that returns null leaves its field null
    // because the inject methods do not check.
    injectHomePresenter(instance, homePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectSunmiMiFareHelper(instance, sunmiMiFareHelperProvider.get());
    injectKeyboardHelper(instance, keyboardHelperProvider.get());
  }

  /**
   * Plain field assignment that overwrites any earlier value, so calling injectMembers twice
   * replaces all five fields.
   */
  public static void injectHomePresenter(PaymentController instance, HomePresenter homePresenter) {
    instance.homePresenter = homePresenter;
  }

  public static void injectPresenter(PaymentController instance, PaymentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectToastHelper(PaymentController instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectSunmiMiFareHelper(PaymentController instance,
      SunmiMiFareHelper sunmiMiFareHelper) {
    instance.sunmiMiFareHelper = sunmiMiFareHelper;
  }

  public static void injectKeyboardHelper(PaymentController instance,
      KeyboardHelper keyboardHelper) {
    instance.keyboardHelper = keyboardHelper;
  }
}
