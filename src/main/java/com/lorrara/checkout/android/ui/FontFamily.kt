/*
 * Two font families UI styling can select from.
 */
package com.lorrara.checkout.android.ui

enum class FontFamily {
    SANS_SERIF, DIN_PRO
}
