package com.lorrara.android.cafeteria.printer.ticket;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_lorrara_print_logo = 0x7f07009c;

        private drawable() {
        }
    }
}
