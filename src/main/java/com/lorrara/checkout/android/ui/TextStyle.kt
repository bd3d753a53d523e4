/*
 * Mutable text size and weight pair, defaulting to 12f regular.
 */
package com.lorrara.checkout.android.ui

data class TextStyle(
    var textSize: Float = 12f,
    var fontWeight: FontWeight = FontWeight.REGULAR
)
