/*
 * Builds the Service API for Dagger. Each get pulls a Retrofit from its provider and passes it to
 * AppModule.provideService, so the Service is made from whatever Retrofit that provider yields at
 * that call.
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.cafeteria.bot.repo.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideServiceFactory implements Factory<Service> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Service get() {
    return provideService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideServiceFactory(module, retrofitProvider);
  }

  public static Service provideService(AppModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so code that receives a Service
    // never gets null.
    return Preconditions.checkNotNullFromProvides(instance.provideService(retrofit));
  }
}
