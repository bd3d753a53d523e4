/*
 * Request body pairing an order number with a payment slip ID.
 */
package com.lorrara.cafeteria.bot.repo.data

data class SyncPaymentSlipRequest(
    val orderNo: String = "",
    val paymentSlipID: String = ""
)
