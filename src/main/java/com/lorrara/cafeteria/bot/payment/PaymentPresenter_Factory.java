/*
 * Creates PaymentPresenter instances for Dagger from five dependency providers. get resolves every
 * provider and passes the results to newInstance, which calls the presenter constructor. The
 * factory keeps no instance, so each get call builds a new presenter.
 */
package com.lorrara.cafeteria.bot.payment;

import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.android.cafeteria.printer.ticket.UserTicketPrinter;
import com.lorrara.cafeteria.bot.common.PrefHelper;
import com.lorrara.cafeteria.bot.order.OrderPresenter;
import com.lorrara.cafeteria.bot.repo.Service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
  /**
   * Kept unresolved; a provider is only read when get runs.
   */
  private final Provider<Service> serviceProvider;

  private final Provider<OrderPresenter> orderPresenterProvider;

  private final Provider<UserTicketPrinter> ticketPrinterProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  private final Provider<MCLogger> mcLoggerProvider;

  public PaymentPresenter_Factory(Provider<Service> serviceProvider,
      Provider<OrderPresenter> orderPresenterProvider,
      Provider<UserTicketPrinter> ticketPrinterProvider, Provider<PrefHelper> prefHelperProvider,
      Provider<MCLogger> mcLoggerProvider) {
    this.serviceProvider = serviceProvider;
    this.orderPresenterProvider = orderPresenterProvider;
    this.ticketPrinterProvider = ticketPrinterProvider;
    this.prefHelperProvider = prefHelperProvider;
    this.mcLoggerProvider = mcLoggerProvider;
  }

  @Override
  public PaymentPresenter get() {
    // Providers are resolved left to right, and the arguments follow the constructor's parameter
    // order: service, orderPresenter, ticketPrinter, prefHelper, mcLogger. Each has a distinct
    // type, so a reordering here would not compile.
    return newInstance(serviceProvider.get(), orderPresenterProvider.get(), ticketPrinterProvider.get(), prefHelperProvider.get(), mcLoggerProvider.get());
  }

  public static PaymentPresenter_Factory create(Provider<Service> serviceProvider,
      Provider<OrderPresenter> orderPresenterProvider,
      Provider<UserTicketPrinter> ticketPrinterProvider, Provider<PrefHelper> prefHelperProvider,
      Provider<MCLogger> mcLoggerProvider) {
    return new PaymentPresenter_Factory(serviceProvider, orderPresenterProvider, ticketPrinterProvider, prefHelperProvider, mcLoggerProvider);
  }

  /**
   * Builds a presenter from values already in hand, without going through any provider.
   */
  public static PaymentPresenter newInstance(Service service, OrderPresenter orderPresenter,
      UserTicketPrinter ticketPrinter, PrefHelper prefHelper, MCLogger mcLogger) {
    return new PaymentPresenter(service, orderPresenter, ticketPrinter, prefHelper, mcLogger);
  }
}
