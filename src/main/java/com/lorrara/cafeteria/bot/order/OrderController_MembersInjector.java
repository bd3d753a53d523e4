/*
 * Fills seven dependency fields of an OrderController that already exists: home presenter,
 * resources helper, order presenter, cart adapter, cart layout manager, toast helper and logger.
 * injectMembers pulls one value from each provider in that fixed order and writes it through a
 * static setter that assigns the field directly. In this codebase the OrderPresenter is itself
 * built from a HomePresenter, and the cart adapter from an OrderPresenter. The controller's own
 * copies therefore match those inner references only when the providers hand out shared instances.
 * Nothing here checks for null.
 */
package com.lorrara.cafeteria.bot.order;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.cafeteria.bot.common.ResourcesHelper;
import com.lorrara.cafeteria.bot.common.ToastHelper;
import com.lorrara.cafeteria.bot.home.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderController_MembersInjector implements MembersInjector<OrderController> {
  /**
   * This is kept apart from presenterProvider below: this one yields a HomePresenter, that one an
   * OrderPresenter.
   */
  private final Provider<HomePresenter> homePresenterProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  private final Provider<OrderPresenter> presenterProvider;

  private final Provider<CartAdapter> cartAdapterProvider;

  /**
   * RecyclerView throws if it is given a layout manager already attached to another list, which
   * matters if this provider hands out a shared instance.
   */
  private final Provider<LinearLayoutManager> cartLayoutManagerProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<MCLogger> mcLoggerProvider;

  public OrderController_MembersInjector(
      Provider<HomePresenter> homePresenterProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<OrderPresenter> presenterProvider,
      Provider<CartAdapter> cartAdapterProvider,
      Provider<LinearLayoutManager> cartLayoutManagerProvider,
      Provider<ToastHelper> toastHelperProvider, Provider<MCLogger> mcLoggerProvider) {
    this.homePresenterProvider = homePresenterProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.cartAdapterProvider = cartAdapterProvider;
    this.cartLayoutManagerProvider = cartLayoutManagerProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  public static MembersInjector<OrderController> create(
      Provider<HomePresenter> homePresenterProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<OrderPresenter> presenterProvider, Provider<CartAdapter> cartAdapterProvider,
      Provider<LinearLayoutManager> cartLayoutManagerProvider,
      Provider<ToastHelper> toastHelperProvider, Provider<MCLogger> mcLoggerProvider) {
    return new OrderController_MembersInjector(homePresenterProvider, resourcesHelperProvider, presenterProvider, cartAdapterProvider, cartLayoutManagerProvider, toastHelperProvider, mcLoggerProvider);
  }

  @Override
  public void injectMembers(OrderController instance) {
    // Providers are queried in this order; if one throws, the fields set before it are already
    // written while the later ones stay unset.
    injectHomePresenter(instance, homePresenterProvider.get());
    injectResourcesHelper(instance, resourcesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectCartAdapter(instance, cartAdapterProvider.get());
    injectCartLayoutManager(instance, cartLayoutManagerProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectMcLogger(instance, mcLoggerProvider.get());
  }

  public static void injectHomePresenter(OrderController instance, HomePresenter homePresenter) {
    instance.homePresenter = homePresenter;
  }

  public static void injectResourcesHelper(OrderController instance,
      ResourcesHelper resourcesHelper) {
    instance.resourcesHelper = resourcesHelper;
  }

  public static void injectPresenter(OrderController instance, OrderPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCartAdapter(OrderController instance, CartAdapter cartAdapter) {
    instance.cartAdapter = cartAdapter;
  }

  public static void injectCartLayoutManager(OrderController instance,
      LinearLayoutManager cartLayoutManager) {
    instance.cartLayoutManager = cartLayoutManager;
  }

  public static void injectToastHelper(OrderController instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectMcLogger(OrderController instance, MCLogger mcLogger) {
    instance.mcLogger = mcLogger;
  }
}
