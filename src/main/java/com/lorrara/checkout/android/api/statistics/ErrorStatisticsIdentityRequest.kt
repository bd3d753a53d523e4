/*
 * Serializable error report keyed by merchant id; isBff defaults to false when omitted.
 */
package com.lorrara.checkout.android.api.statistics

import kotlinx.serialization.Serializable

@Serializable
data class ErrorStatisticsIdentityRequest(
    val merchantId: String,
    val msg: String,
    val isBff: Boolean = false
)
