/*
 * Holds the fields of a manual payment request in a serializable data class.
 */
package com.lorrara.checkout.android.model.pay.request

import kotlinx.serialization.Serializable

/**
 * Callers may omit paymentCode, which then stays null.
 */
@Serializable
data class ManualPayRequestBody(
    val paymentSlipId: String,
    val paymentMethodId: String,
    val paymentMethodType: String,
    val paymentScene: String,
    val paymentCode: String? = null
)
