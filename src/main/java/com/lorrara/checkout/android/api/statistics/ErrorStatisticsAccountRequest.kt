/*
 * Serializable request body pairing an account id with an error message.
 */
package com.lorrara.checkout.android.api.statistics

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorStatisticsAccountRequest(
    val accountId: String,
    val msg: String
)
