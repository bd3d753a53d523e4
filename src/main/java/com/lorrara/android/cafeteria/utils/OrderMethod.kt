/*
 * Order channel codes, each paired with the integer value that obtainOrderSourceRes compares
 * against.
 */
package com.lorrara.android.cafeteria.utils

enum class OrderMethod(val value: Int) {
    UNKNOWN(0),
    WEB(1),
    CAFETERIA_POS(2),
    CAFETERIA_VM(3),
    SMART_TABLE(4),
    WX_MINI_PROGRAM(7),
    ALIPAY_MINI_PROGRAM(8),
    MCT_MOBILE(10),
    WALL_MOUNTED_MACHINE(11),
}
