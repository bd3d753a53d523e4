/*
 * Supplies a GridLayoutManager by passing a context from its provider to
 * OrderModule.provideGridLayoutManager on each get(). Any span count or orientation is set inside
 * that module method.
 */
package com.lorrara.cafeteria.bot.order;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvideGridLayoutManagerFactory implements Factory<GridLayoutManager> {
  private final OrderModule module;

  private final Provider<Context> contextProvider;

  public OrderModule_ProvideGridLayoutManagerFactory(OrderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GridLayoutManager get() {
    // The context is fetched anew on each call; a null result from the module throws in
    // checkNotNullFromProvides.
    return provideGridLayoutManager(module, contextProvider.get());
  }

  public static OrderModule_ProvideGridLayoutManagerFactory create(OrderModule module,
      Provider<Context> contextProvider) {
    return new OrderModule_ProvideGridLayoutManagerFactory(module, contextProvider);
  }

  public static GridLayoutManager provideGridLayoutManager(OrderModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGridLayoutManager(context));
  }
}
