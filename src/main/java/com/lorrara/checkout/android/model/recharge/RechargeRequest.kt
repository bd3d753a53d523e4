/*
 * Holds one recharge payment's data: account, Amount, scene and payment method, plus optional
 * slip, code and URLs.
 */
package com.lorrara.checkout.android.model.recharge

import kotlinx.serialization.Serializable

/**
 * When decoding, the four nullable fields may be missing and then default to null.
 */
@Serializable
data class RechargeRequest(
    val accountId: String,
    val amount: Amount,
    val paymentScene: String,
    val paymentMethodId: String,
    val paymentMethodType: String,
    val rechargeSlipId: String? = null,
    val paymentCode: String? = null,
    val quitUrl: String? = null,
    val returnUrl: String? = null
)
