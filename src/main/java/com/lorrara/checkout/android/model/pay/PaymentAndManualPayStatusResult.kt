/*
 * Serializable pairing of a payment slip status with a manual pay status, which may be null when
 * absent.
 */
package com.lorrara.checkout.android.model.pay

import kotlinx.serialization.Serializable

@Serializable
data class PaymentAndManualPayStatusResult(
    val paymentSlip: PaymentStatusResult,
    val manualPay: ManualPayStatusResult?,
)
