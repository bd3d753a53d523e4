/*
 * Builds a UserTicketPrinter on top of a BasePrinter: get() asks printerProvider for the printer
 * and hands it to AppModule.provideUserTicketPrinter. Which BasePrinter arrives depends on how
 * printerProvider is bound, not on this class.
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.android.cafeteria.printer.base.BasePrinter;
import com.lorrara.android.cafeteria.printer.ticket.UserTicketPrinter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserTicketPrinterFactory implements Factory<UserTicketPrinter> {
  private final AppModule module;

  /**
   * Resolved on each get(), so a ticket printer built later receives whatever this provider yields
   * at that time.
   */
  private final Provider<BasePrinter> printerProvider;

  public AppModule_ProvideUserTicketPrinterFactory(
      AppModule module,
      Provider<BasePrinter> printerProvider) {
    this.module = module;
    this.printerProvider = printerProvider;
  }

  @Override
  public UserTicketPrinter get() {
    return provideUserTicketPrinter(module, printerProvider.get());
  }

  public static AppModule_ProvideUserTicketPrinterFactory create(AppModule module,
      Provider<BasePrinter> printerProvider) {
    return new AppModule_ProvideUserTicketPrinterFactory(module, printerProvider);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static UserTicketPrinter provideUserTicketPrinter(AppModule instance,
      BasePrinter printer) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserTicketPrinter(printer));
  }
}
