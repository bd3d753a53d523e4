/*
 * Wraps AppModule.provideKeyboardHelper as a Dagger Factory with no further dependencies. Each
 * get() goes straight through the static helper to the module.
 */
package com.lorrara.cafeteria.bot;

import com.lorrara.android.cafeteria.utils.KeyboardHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideKeyboardHelperFactory implements Factory<KeyboardHelper> {
  private final AppModule module;

  public AppModule_ProvideKeyboardHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public KeyboardHelper get() {
    return provideKeyboardHelper(module);
  }

  public static AppModule_ProvideKeyboardHelperFactory create(AppModule module) {
    return new AppModule_ProvideKeyboardHelperFactory(module);
  }

  /**
   * Static, so a caller holding a module can obtain the helper without a factory instance. A null
   * result throws NullPointerException.
   */
  public static KeyboardHelper provideKeyboardHelper(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideKeyboardHelper());
  }
}
