package com.lorrara.android.cafeteria.printer.sunmivm;

public final class R {
    private R() {
    }
}
