package com.lorrara.checkout.android.model.pay

import kotlinx.serialization.Serializable

/**
 * The slip part of show-status: what comes next (NextStep) and the slip's status (PayStatus).
 */
@Serializable
data class PaymentStatusResult(
    val paymentSlipId: String = "",
    val status: String = "",
    val nextStep: String
)
