/*
 * Payment slip request body; @SerializedName makes Gson write sourceTypeCode under the key
 * sourceType.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.SerializedName

data class PaymentSlipRequest(
    val orderNo: Long,
    val totalOrderAmount: Int,
    val codeType: String,
    val code: String,
    @SerializedName("sourceType")
    val sourceTypeCode: Int,
)
