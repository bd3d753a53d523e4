/*
 * Maps pay-mode integers: only 1 gives Checkout, and any other value, such as 7, gives Default.
 */
package com.lorrara.cafeteria.bot.repo.data

enum class PayMode(private val mode: Int) {
    Default(0),
    Checkout(1);

    companion object {
        fun fromInt(modelInt: Int) = if (modelInt == Checkout.mode) Checkout else Default
    }
}
