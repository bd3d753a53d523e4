/*
 * Supplies the LinearLayoutManager that OrderModule builds from a Context. Each get asks the
 * context provider first, then hands that Context to the module's provideLinearLayoutManager.
 */
package com.lorrara.cafeteria.bot.order;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvideLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final OrderModule module;

  private final Provider<Context> contextProvider;

  public OrderModule_ProvideLinearLayoutManagerFactory(OrderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LinearLayoutManager get() {
    // The context is fetched on every get and not stored, so the manager is built from whatever
    // Context the provider gives at that moment.
    return provideLinearLayoutManager(module, contextProvider.get());
  }

  public static OrderModule_ProvideLinearLayoutManagerFactory create(OrderModule module,
      Provider<Context> contextProvider) {
    return new OrderModule_ProvideLinearLayoutManagerFactory(module, contextProvider);
  }

  public static LinearLayoutManager provideLinearLayoutManager(OrderModule instance,
      Context context) {
    // A null return from the module throws here rather than reaching the injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideLinearLayoutManager(context));
  }
}
