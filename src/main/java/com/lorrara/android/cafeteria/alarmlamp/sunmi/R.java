package com.lorrara.android.cafeteria.alarmlamp.sunmi;

public final class R {
  private R() {
  }
}
