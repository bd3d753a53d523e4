/*
 * Converts SourceType into integer codes: IDENTITY is 1, PAYMENT is 2.
 */
@file:JvmName("PaymentSlipRequestKt")

package com.lorrara.cafeteria.bot.repo.data

import com.lorrara.checkout.android.identity.model.SourceType

private const val SOURCE_TYPE_IDENTITY: Int = 1
private const val SOURCE_TYPE_PAYMENT: Int = 2

/**
 * With no else branch, a new SourceType constant breaks compilation until it is mapped here.
 */
fun SourceType.toCode(): Int {
    return when (this) {
        SourceType.IDENTITY -> SOURCE_TYPE_IDENTITY
        SourceType.PAYMENT -> SOURCE_TYPE_PAYMENT
    }
}
