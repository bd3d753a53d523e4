/*
 * Supplies a HomeController by delegating to HomeModule.provideController each time get() is
 * called.
 */
package com.lorrara.cafeteria.bot.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideControllerFactory implements Factory<HomeController> {
  private final HomeModule module;

  public HomeModule_ProvideControllerFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeController get() {
    return provideController(module);
  }

  public static HomeModule_ProvideControllerFactory create(HomeModule module) {
    return new HomeModule_ProvideControllerFactory(module);
  }

  public static HomeController provideController(HomeModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null controller never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.provideController());
  }
}
