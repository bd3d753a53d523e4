/*
 * Holds a request URL and exception text as strings, serializable through kotlinx.serialization.
 */
package com.lorrara.checkout.android.api.statistics

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorStatisticsNetwork (
    val requestUrl: String,
    val exception: String
)
