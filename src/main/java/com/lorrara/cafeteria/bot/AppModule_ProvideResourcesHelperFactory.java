/*
 * Supplies a ResourcesHelper by handing AppModule.provideResourcesHelper the Context drawn from
 * contextProvider on each request. No result is kept between calls.
 */
package com.lorrara.cafeteria.bot;

import android.content.Context;

import com.lorrara.cafeteria.bot.common.ResourcesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesHelperFactory implements Factory<ResourcesHelper> {
  private final AppModule module;

  /**
   * Held as a Provider rather than a Context, so the value is looked up when get() runs and not
   * when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideResourcesHelperFactory(
      AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesHelper get() {
    return provideResourcesHelper(module, contextProvider.get());
  }

  public static AppModule_ProvideResourcesHelperFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideResourcesHelperFactory(module, contextProvider);
  }

  /**
   * A null from the module becomes a NullPointerException; a non-null helper is returned
   * unchanged.
   */
  public static ResourcesHelper provideResourcesHelper(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesHelper(context));
  }
}
