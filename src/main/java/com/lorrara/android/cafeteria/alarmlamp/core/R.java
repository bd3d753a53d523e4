package com.lorrara.android.cafeteria.alarmlamp.core;

public final class R {
  private R() {
  }
}
