/*
 * Supplies an OrderController by calling OrderModule.provideController on each get().
 */
package com.lorrara.cafeteria.bot.order;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderModule_ProvideControllerFactory implements Factory<OrderController> {
  private final OrderModule module;

  public OrderModule_ProvideControllerFactory(OrderModule module) {
    this.module = module;
  }

  @Override
  public OrderController get() {
    return provideController(module);
  }

  public static OrderModule_ProvideControllerFactory create(OrderModule module) {
    return new OrderModule_ProvideControllerFactory(module);
  }

  public static OrderController provideController(OrderModule instance) {
    // A null from the module method is turned into a NullPointerException here rather than being
    // handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.provideController());
  }
}
