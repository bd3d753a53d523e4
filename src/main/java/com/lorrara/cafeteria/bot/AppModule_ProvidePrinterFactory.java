/*
 * Supplies a BasePrinter by passing the Context from its provider to AppModule.providePrinter. The
 * context is fetched inside get(), not in the constructor, so the provider is first used on the
 * first request.
 */
package com.lorrara.cafeteria.bot;

import android.content.Context;

import com.lorrara.android.cafeteria.printer.base.BasePrinter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePrinterFactory implements Factory<BasePrinter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePrinterFactory(
      AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BasePrinter get() {
    return providePrinter(module, contextProvider.get());
  }

  public static AppModule_ProvidePrinterFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePrinterFactory(module, contextProvider);
  }

  /**
   * Fails with NullPointerException when the module returns no printer, keeping null out of
   * anything built from this BasePrinter.
   */
  public static BasePrinter providePrinter(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePrinter(context));
  }
}
