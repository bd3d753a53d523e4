/*
 * Response subclass carrying the payment slip sync data in a single field.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class SyncPaymentSlipResponse(
    val data: SyncPaymentSlipData
): Response(), Serializable
