/*
 * Supplies an OrderPresenter by delegating to OrderModule.providePresenter with a service,
 * preference helper, HomePresenter and logger, each fetched from its provider on every get() call.
 * The module method, not this class, decides how the presenter is built and whether it returns a
 * shared object. Because the presenter needs a HomePresenter, resolving an OrderPresenter also
 * resolves a HomePresenter through homePresenterProvider.
 */
package com.lorrara.cafeteria.bot.order;

import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.cafeteria.bot.common.PrefHelper;
import com.lorrara.cafeteria.bot.home.HomePresenter;
import com.lorrara.cafeteria.bot.repo.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvidePresenterFactory implements Factory<OrderPresenter> {
  private final OrderModule module;

  private final Provider<Service> serviceProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  /**
   * This links the order presenter to a HomePresenter; the same type is also injected directly
   * into OrderController.
   */
  private final Provider<HomePresenter> homePresenterProvider;

  private final Provider<MCLogger> mcLoggerProvider;

  public OrderModule_ProvidePresenterFactory(OrderModule module, Provider<Service> serviceProvider,
      Provider<PrefHelper> prefHelperProvider, Provider<HomePresenter> homePresenterProvider,
      Provider<MCLogger> mcLoggerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.prefHelperProvider = prefHelperProvider;
    this.homePresenterProvider = homePresenterProvider;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  @Override
  public OrderPresenter get() {
    return providePresenter(module, serviceProvider.get(), prefHelperProvider.get(), homePresenterProvider.get(), mcLoggerProvider.get());
  }

  public static OrderModule_ProvidePresenterFactory create(OrderModule module,
      Provider<Service> serviceProvider, Provider<PrefHelper> prefHelperProvider,
      Provider<HomePresenter> homePresenterProvider, Provider<MCLogger> mcLoggerProvider) {
    return new OrderModule_ProvidePresenterFactory(module, serviceProvider, prefHelperProvider, homePresenterProvider, mcLoggerProvider);
  }

  public static OrderPresenter providePresenter(OrderModule instance, Service service,
      PrefHelper prefHelper, HomePresenter homePresenter, MCLogger mcLogger) {
    // A null return from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(service, prefHelper, homePresenter, mcLogger));
  }
}
