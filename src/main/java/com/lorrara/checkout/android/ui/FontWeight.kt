/*
 * Weights for TextStyle; Typography also maps semibold roles to BOLD.
 */
package com.lorrara.checkout.android.ui

enum class FontWeight {
    REGULAR,
    BOLD
}
