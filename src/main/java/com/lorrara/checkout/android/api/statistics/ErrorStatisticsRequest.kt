/*
 * Carries a slipId and msg string, both required, serializable through kotlinx.serialization.
 */
package com.lorrara.checkout.android.api.statistics

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorStatisticsRequest(
    val slipId: String,
    val msg: String
)
