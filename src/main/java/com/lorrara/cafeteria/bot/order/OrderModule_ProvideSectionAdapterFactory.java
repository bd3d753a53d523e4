/*
 * Supplies the library's SectionedRecyclerViewAdapter by calling OrderModule.provideSectionAdapter
 * on each get(). That module method takes no arguments, so nothing is pulled from other providers.
 */
package com.lorrara.cafeteria.bot.order;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public final class OrderModule_ProvideSectionAdapterFactory implements Factory<SectionedRecyclerViewAdapter> {
  private final OrderModule module;

  public OrderModule_ProvideSectionAdapterFactory(OrderModule module) {
    this.module = module;
  }

  @Override
  public SectionedRecyclerViewAdapter get() {
    return provideSectionAdapter(module);
  }

  public static OrderModule_ProvideSectionAdapterFactory create(OrderModule module) {
    return new OrderModule_ProvideSectionAdapterFactory(module);
  }

  public static SectionedRecyclerViewAdapter provideSectionAdapter(OrderModule instance) {
    // A null from the module is rejected with NullPointerException before it reaches a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSectionAdapter());
  }
}
