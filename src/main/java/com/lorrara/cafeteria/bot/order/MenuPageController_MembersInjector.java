/*
 * Fills the sectioned list adapter, order presenter and logger fields of a MenuPageController that
 * already exists. injectMembers reads each provider once, in that order, and stores each result
 * through a static setter that writes the field directly. The adapter type comes from the
 * sectioned RecyclerView library and is passed through unchanged.
 */
package com.lorrara.cafeteria.bot.order;

import com.lorrara.android.cafeteria.logger.MCLogger;

import dagger.MembersInjector;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import javax.inject.Provider;

public final class MenuPageController_MembersInjector implements MembersInjector<MenuPageController> {
  /**
   * This class fetches a fresh value on each injectMembers call, so whether the adapter is the
   * same one used elsewhere depends on the provider's scope.
   */
  private final Provider<SectionedRecyclerViewAdapter> sectionedAdapterProvider;

  private final Provider<OrderPresenter> presenterProvider;

  private final Provider<MCLogger> mcLoggerProvider;

  public MenuPageController_MembersInjector(
      Provider<SectionedRecyclerViewAdapter> sectionedAdapterProvider,
      Provider<OrderPresenter> presenterProvider, Provider<MCLogger> mcLoggerProvider) {
    this.sectionedAdapterProvider = sectionedAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  public static MembersInjector<MenuPageController> create(
      Provider<SectionedRecyclerViewAdapter> sectionedAdapterProvider,
      Provider<OrderPresenter> presenterProvider, Provider<MCLogger> mcLoggerProvider) {
    return new MenuPageController_MembersInjector(sectionedAdapterProvider, presenterProvider, mcLoggerProvider);
  }

  @Override
  public void injectMembers(MenuPageController instance) {
    injectSectionedAdapter(instance, sectionedAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMcLogger(instance, mcLoggerProvider.get());
  }

  /**
   * There is no null check here; a null adapter from the caller is stored as is.
   */
  public static void injectSectionedAdapter(MenuPageController instance,
      SectionedRecyclerViewAdapter sectionedAdapter) {
    instance.sectionedAdapter = sectionedAdapter;
  }

  public static void injectPresenter(MenuPageController instance, OrderPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMcLogger(MenuPageController instance, MCLogger mcLogger) {
    instance.mcLogger = mcLogger;
  }
}
