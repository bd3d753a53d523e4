/*
 * Payment slip sync result, defaulting to 0 and an empty status.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class SyncPaymentSlipData(
    val syncStatus: Int = 0,
    val paymentSlipStatus: String = ""
): Serializable
