/*
 * Injects a LinearLayoutManager into the adapter field of a PaymentResultController, reading its
 * single provider once per injectMembers call.
 */
package com.lorrara.cafeteria.bot.payment;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentResultController_MembersInjector implements MembersInjector<PaymentResultController> {
  private final Provider<LinearLayoutManager> adapterProvider;

  public PaymentResultController_MembersInjector(Provider<LinearLayoutManager> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<PaymentResultController> create(
      Provider<LinearLayoutManager> adapterProvider) {
    return new PaymentResultController_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(PaymentResultController instance) {
    // Resolved when injection runs, not when the injector is built.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(PaymentResultController instance,
      LinearLayoutManager adapter) {
    // Direct assignment that replaces any earlier value, so the field must be visible in this
    // package.
    instance.adapter = adapter;
  }
}
