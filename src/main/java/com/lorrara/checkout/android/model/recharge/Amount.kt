/*
 * Serializable money value: a whole count of cents plus a currency code.
 */
package com.lorrara.checkout.android.model.recharge

import kotlinx.serialization.Serializable

@Serializable
data class Amount(
    val amountInCent: Long,
    val currencyCode: String
)
