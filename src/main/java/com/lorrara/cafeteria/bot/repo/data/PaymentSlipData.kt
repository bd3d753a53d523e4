/*
 * Serializable holder of the slip fields, all strings, returned inside PaymentSlipResponse.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class PaymentSlipData(
    val slipID: String,
    val mchID: String,
    val nonceStr: String,
    val timestamp: String,
    val signature: String,
    val paymentSlipToken: String,
) : Serializable
