/*
 * Formats an amount counted in hundredths as a decimal string with exactly two fraction digits.
 */
package com.lorrara.checkout.android

import java.math.BigDecimal
import java.util.Locale

// e.g., 1999 -> 19.99, 100 -> 1.00
fun Long.asPriceText(): String {
    val priceInYuan = this / 100.0
    // Below 100 the digit string is too short to split, so float formatting pads it, e.g. 5 ->
    // 0.05.
    return if (this < 100) {
        String.format(Locale.ROOT, "%.2f", priceInYuan)
    } else {
        val bd = BigDecimal.valueOf(this).toPlainString()
        val decimalFormatPriceText = bd.substring(0, bd.length - 2)
        val decimalPlacesPriceText = bd.substring(bd.length - 2)
        "$decimalFormatPriceText.$decimalPlacesPriceText"
    }
}
