/*
 * Response with a non-null PaymentSlipData payload on the shared Response base.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class PaymentSlipResponse(
    val data: PaymentSlipData
) : Response(), Serializable
