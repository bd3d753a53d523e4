/*
 * Pairs an account id with an Amount in one value that kotlinx.serialization can encode and
 * decode.
 */
package com.lorrara.checkout.android.model.recharge

import kotlinx.serialization.Serializable

@Serializable
data class RefundRequest(val accountId: String, val amount: Amount)
