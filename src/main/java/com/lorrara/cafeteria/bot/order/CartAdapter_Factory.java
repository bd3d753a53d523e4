/*
 * Creates a CartAdapter from a context and an OrderPresenter, taking each from its provider on
 * every get() call and passing them to newInstance. Because the presenter comes through a
 * provider, the adapter shares an OrderPresenter with other classes only if that provider returns
 * the same object.
 */
package com.lorrara.cafeteria.bot.order;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartAdapter_Factory implements Factory<CartAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<OrderPresenter> presenterProvider;

  public CartAdapter_Factory(Provider<Context> contextProvider,
      Provider<OrderPresenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CartAdapter get() {
    return newInstance(contextProvider.get(), presenterProvider.get());
  }

  public static CartAdapter_Factory create(Provider<Context> contextProvider,
      Provider<OrderPresenter> presenterProvider) {
    return new CartAdapter_Factory(contextProvider, presenterProvider);
  }

  public static CartAdapter newInstance(Context context, OrderPresenter presenter) {
    return new CartAdapter(context, presenter);
  }
}
