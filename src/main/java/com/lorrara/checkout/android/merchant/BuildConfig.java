package com.lorrara.checkout.android.merchant;

/**
 * The merchant module's build constants, as its release build had them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
