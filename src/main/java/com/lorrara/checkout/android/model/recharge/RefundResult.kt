/*
 * Wraps a single balance refund slip id string as a value that kotlinx.serialization can encode
 * and decode.
 */
package com.lorrara.checkout.android.model.recharge

import kotlinx.serialization.Serializable

@Serializable
data class RefundResult(val balanceRefundSlipId: String)
